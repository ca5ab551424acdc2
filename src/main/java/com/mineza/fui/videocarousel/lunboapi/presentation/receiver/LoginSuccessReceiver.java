/*
 * Listens for the login-success broadcast, marks the player statistics user type as logged in, and
 * passes the event to an optional listener set through setCallBack.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.mineza.lib.player.statistics.PlayerStatisticsManager;
import com.mineza.lib.player.statistics.UserType;

public class LoginSuccessReceiver extends BaseBroadcastReceiver {
    public static final String TAG = "LoginSuccessReceiver";
    private CallBack callBack;

    public interface CallBack{
        public void loginSuccessCallBack();
    }

    public void setCallBack(CallBack callBack){
        this.callBack = callBack;
    }

    @Override
    public IntentFilter getIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("lunbo_user_login_success");
        return intentFilter;
    }

    /**
     * The LOGIN user type is recorded for every intent this receiver gets, before the action is
     * compared. Only the listener call depends on the action matching, and a null listener is
     * skipped.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "LoginSuccessReceiver------------登录成功，，广播");
        PlayerStatisticsManager.getInstance().addUserType(UserType.LOGIN);
        String action = intent.getAction();
        if ("lunbo_user_login_success".equals(action)){
            Log.d(TAG, "LoginSuccessReceiver------------登录成功，，广播");
            if (callBack!=null){
                callBack.loginSuccessCallBack();
            }
        }
    }
}
