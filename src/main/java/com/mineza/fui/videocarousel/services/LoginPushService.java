package com.mineza.fui.videocarousel.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The app's own push service handed to PushManager.initialize: the Getui SDK keeps its push
 * connection alive in this service. Messages arrive in GeTuiIntentService, not here.
 */
public class LoginPushService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
