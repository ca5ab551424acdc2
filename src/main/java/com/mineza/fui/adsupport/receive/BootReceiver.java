package com.mineza.fui.adsupport.receive;

import android.app.IntentService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.cyveto.houyi.utils.NetworkUtil;
import com.mineza.fui.adsupport.download.AdIds;
import com.mineza.fui.adsupport.download.HouyiSdkManager;

/**
 * 开启服务接受者
 */
public class BootReceiver extends BroadcastReceiver {

    /**
     * Shared by the receiver and the inner service, so both write under the same log tag.
     */
    public static final String TAG = BootReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent service = new Intent(context, BootService.class);
        // Work is handed to a service rather than done in onReceive.
        context.startService(service);
        Log.i(TAG, "开始服务成功启动....");
    }

    /**
     * 延迟开机后开始下载
     */
    public static class BootService extends IntentService {

        public BootService() {
            super(TAG);
        }

        /**
         * Waits 300000 ms (5 minutes) before pre-downloading; if there is no network at that
         * moment the task is dropped and never retried.
         */
        @Override
        protected void onHandleIntent(Intent intent) {
            //延迟开机后开始下载
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (NetworkUtil.isConnectInternet(getApplicationContext())) {
                        HouyiSdkManager.getInstance(getApplicationContext()).preDownload(AdIds.AD_HH_PREDOWNLOAD);
                        Log.i(TAG, "开始任务开始下载执行....");
                    }
                }
            }, 300000L);
        }

    }
}
