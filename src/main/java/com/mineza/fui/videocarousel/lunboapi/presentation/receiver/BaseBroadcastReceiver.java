package com.mineza.fui.videocarousel.lunboapi.presentation.receiver;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

/**
 * A receiver that names the broadcasts it wants, so callers can register it with
 * context.registerReceiver(receiver, receiver.getIntentFilter()).
 */
public abstract class BaseBroadcastReceiver extends BroadcastReceiver {

    public abstract IntentFilter getIntentFilter();
}
