package com.mineza.fui.adsupport.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cyveto.houyi.ad.entity.AdEntity;
import com.cyveto.houyi.utils.L;
import com.mineza.fui.adsupport.listener.AdCallback;

import java.util.List;

/**
 * A main-thread Handler that turns two message codes into AdCallback calls. LOADAD_SUCCESS carries
 * a List<AdEntity> in obj, and LOADAD_FAILED carries an error type in arg1. Other codes are
 * ignored.
 */
public class MyHandler extends Handler {
    public final static int LOADAD_SUCCESS = 1;
    public final static int LOADAD_FAILED = 2;

    public final static String TAG = MyHandler.class.getSimpleName();

    private AdCallback adCallback;

    public MyHandler(AdCallback adCallback) {
        // The handler is bound to the main looper whatever thread builds it, so callback methods
        // always run on the main thread.
        super(Looper.getMainLooper());
        this.adCallback = adCallback;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case LOADAD_SUCCESS:
                // 加载成功, 回调广告数据
                List<AdEntity> adEntities = (List<AdEntity>) msg.obj;
                // A null or empty list returns without telling the callback anything, neither
                // success nor failure.
                if (adEntities == null || adEntities.isEmpty()) {
                    L.d("DisplayHandler 协商的数据为空....");
                    return;
                } else {
                    if (adCallback != null) {
                        adCallback.loadAdSuccess(adEntities);
                    }
                }
                break;

            case LOADAD_FAILED:
                // The error type comes from arg1 and is passed to the callback unchanged.
                int errorType = msg.arg1;
                if (adCallback != null) {
                    adCallback.loadAdFailed(errorType);
                }
                break;
        }
    }
}
