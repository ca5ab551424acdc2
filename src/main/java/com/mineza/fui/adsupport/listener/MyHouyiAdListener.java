/*
 * Bridges the SDK's ad-load callbacks to an AdCallback. Failures pass straight through. A
 * successful list goes directly to the callback when the redirect flag is set. Otherwise it is run
 * through MyHouyiRunnable on the single task executor, which checks it against the local cache
 * first.
 */
package com.mineza.fui.adsupport.listener;

import android.content.Context;

import com.cyveto.houyi.ad.entity.AdEntity;
import com.cyveto.houyi.interfaces.HouyiAdListener;
import com.cyveto.houyi.utils.L;
import com.mineza.fui.adsupport.download.MyHouyiRunnable;
import com.mineza.fui.adsupport.utils.TaskUtils;

import java.util.List;

public class MyHouyiAdListener implements HouyiAdListener {

    private Context mContext;
    private String mAdPositionId;

    private AdCallback adCallback;


    //是否重定向，重定向就直接返回
    private boolean isRedirectTalk;

    public MyHouyiAdListener(String adPositionId, Context context, AdCallback adCallback, boolean isRedirectTalk) {
        mAdPositionId = adPositionId;
        mContext = context;
        this.adCallback = adCallback;
        this.isRedirectTalk = isRedirectTalk;
    }

    @Override
    public void onAdFailed(String s, int type, Exception e) {
        L.e("loadAd failed AdPositionId:" + s + " type:" + type);
        e.printStackTrace();
        // The SDK's type value is what reaches loadAdFailed as the error code.
        if (adCallback != null) {
            adCallback.loadAdFailed(type);
        }
    }

    @Override
    public void onAdSuccess(String s, List<AdEntity> list) {
        L.e("loadAd success AdPositionId:" + s);
        L.e("loadAd success list:" + list);
        // A null or empty list ends here without calling either callback method.
        if (list == null || list.isEmpty()) {
            return;
        }

        // When the flag is set but there is no callback, the list still goes through
        // MyHouyiRunnable.
        if (isRedirectTalk && adCallback != null) {
            adCallback.loadAdSuccess(list);
        } else {
            MyHouyiRunnable runnable = new MyHouyiRunnable(mAdPositionId, mContext, list, adCallback);
            TaskUtils.getSingleTaskExecutor().execute(runnable);
        }
    }
}
