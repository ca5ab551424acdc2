package com.mineza.fui.videocarousel.lunboapi.presentation.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

/**
 * Reports changes of the network connection; the callback checks itself whether the network is
 * now up or down.
 */
public class NetWorkChangeReceiver extends BaseBroadcastReceiver {

    private CallBack mCallBack;

    public interface CallBack {
        void netChange();
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    public IntentFilter getIntentFilter() {
        return new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A sticky broadcast is delivered right at registration; it reports no change.
        if (isInitialStickyBroadcast()) {
            return;
        }
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()) && mCallBack != null) {
            mCallBack.netChange();
        }
    }
}
