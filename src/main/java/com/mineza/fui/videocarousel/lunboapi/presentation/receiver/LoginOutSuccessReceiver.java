/*
 * Handles the logout-success broadcast: it switches player statistics to the visitor user type,
 * logs the account out through AccountManager_UnBFTV, and then tells an optional listener.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.mineza.fui.videocarousel.lunboapi.domain.account.AccountManager_UnBFTV;
import com.mineza.lib.player.statistics.PlayerStatisticsManager;
import com.mineza.lib.player.statistics.UserType;

public class LoginOutSuccessReceiver extends BaseBroadcastReceiver {
    public static final String TAG = "LoginOutSuccessReceiver";

    /**
     * Optional listener that stays null until setCallBack is called. Without it the broadcast
     * still updates statistics and the account, but no one is notified.
     */
    private CallBack callBack;

    public interface CallBack{
        public void loginOutSuccessCallBack();
    }

    public void setCallBack(CallBack callBack){
        this.callBack = callBack;
    }


    @Override
    public IntentFilter getIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("lunbo_user_login_out_success");
        return intentFilter;
    }

    /**
     * Statistics and account state change before the callback runs, so the listener already sees
     * the logged-out state. Intents with any other action are ignored.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("lunbo_user_login_out_success".equals(action)){
            Log.d(TAG, "LoginOutSuccessReceiver------------登出成功，，广播");
            PlayerStatisticsManager.getInstance().addUserType(UserType.VISITOR);
            AccountManager_UnBFTV accountManager_unBFTV = new AccountManager_UnBFTV(context);
            accountManager_unBFTV.logout();
            if (callBack!=null){
                callBack.loginOutSuccessCallBack();
            }
        }
    }
}
