/*
 * A bound service that answers one kind of Messenger request with the channel details it last
 * received through a start command. A caller starts the service with a "lunboInfoModel"
 * parcelable, which is kept in a field. A bound client then sends what 1 with a replyTo messenger
 * and gets back a message with the same what, carrying three strings. Until a model has been
 * delivered, requests get no reply.
 */
package com.mineza.fui.videocarousel.lunboapi.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.mineza.fui.videocarousel.lunboapi.model.entity.LunboInfoModel;

public class MessengerService extends Service{

    public static final String TAG = "MessengerService";
    /**
     * The request code and the reply code share this value.
     */
    private static final int MSG_OBTAIN_LUNBO_INFO = 1;

    private LunboInfoModel lunboInfoModel = null;

    private Messenger mMessenger = new Messenger(new Handler(){
        @Override
        public void handleMessage(Message msgfromClient) {
            Message msgToClient = new Message();
            // Only code 1 is handled; any other code passes through without a reply.
            switch (msgfromClient.what) {
                case MSG_OBTAIN_LUNBO_INFO:
                    msgToClient.what = MSG_OBTAIN_LUNBO_INFO;
                    try {
                        if (lunboInfoModel != null){
                            android.util.Log.d("MessengerService","远程正在获取频道信息--------" + lunboInfoModel.lunboChannelTitle);
                            Bundle bundle = new Bundle();
                            // Reply keys are channel_id, channel_title and channel_chat_id, and
                            // clients must read these exact strings from the bundle.
                            bundle.putString("channel_id",lunboInfoModel.lunboChannelId);
                            bundle.putString("channel_title",lunboInfoModel.lunboChannelTitle);
                            bundle.putString("channel_chat_id",lunboInfoModel.lunboChannelChatId);
                            msgToClient.setData(bundle);
                            msgfromClient.replyTo.send(msgToClient);
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    break;
            }
            super.handleMessage(msgfromClient);
        }
    });

    public MessengerService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mMessenger.getBinder();
    }

    @Override
    public ComponentName startService(Intent service) {
        return super.startService(service);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // A failed read, including the NullPointerException from a null intent, is only logged
            // and leaves the previous model in place.
            lunboInfoModel = intent.getParcelableExtra("lunboInfoModel");
        } catch (Exception e) {
            Log.e(this.getClass().getSimpleName(), e.toString());
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
