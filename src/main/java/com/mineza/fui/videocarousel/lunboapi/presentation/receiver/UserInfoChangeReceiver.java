package com.mineza.fui.videocarousel.lunboapi.presentation.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Told when the signed-in user changes outside the current screen: a login handed over to the
 * vendor's user center (GeTuiIntentService), or a logout.
 */
public class UserInfoChangeReceiver extends BaseBroadcastReceiver {

    public static final String ACTION_LOGIN = "com.mineza.fui.videocarousel.login";
    public static final String ACTION_LOGIN_OUT = "lunbo_user_login_out_success";

    private final CallBack mCallBack;

    public interface CallBack {
        void userInfoChange();
    }

    public UserInfoChangeReceiver(CallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    public IntentFilter getIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_LOGIN);
        filter.addAction(ACTION_LOGIN_OUT);
        return filter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ((ACTION_LOGIN.equals(action) || ACTION_LOGIN_OUT.equals(action)) && mCallBack != null) {
            mCallBack.userInfoChange();
        }
    }
}
