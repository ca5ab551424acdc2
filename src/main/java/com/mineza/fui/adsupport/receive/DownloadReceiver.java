package com.mineza.fui.adsupport.receive;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import com.cyveto.houyi.count.HouyiCountEngine;
import com.cyveto.houyi.utils.L;
import com.mineza.fui.adsupport.download.DownloadService;
import com.mineza.fui.adsupport.download.HouyiSdkManager;
import com.mineza.fui.adsupport.download.PreDownloadVo;

/**
 * Receives DownloadService's result for one material. A failed download is started once more
 * (PreDownloadVo's retry flag marks the second attempt); when that fails too, the pre-download
 * is counted as failed. Success is counted by DownloadService itself.
 */
public class DownloadReceiver extends ResultReceiver {

    private final Context mContext;

    public DownloadReceiver(Context context, Handler handler) {
        super(handler);
        mContext = context;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        if (resultCode != DownloadService.DOWNLOAD_RESULT_CODE || resultData == null) {
            return;
        }
        resultData.setClassLoader(PreDownloadVo.class.getClassLoader());
        PreDownloadVo pdv = resultData.getParcelable(DownloadService.DOWNLOAD_VO_KEY);
        if (pdv == null) {
            return;
        }
        if (pdv.isDownloadSuccess()) {
            L.d("DownloadReceiver 下载成功: " + pdv.getDownloadPath());
        } else if (!pdv.isNeededRetry()) {
            L.d("DownloadReceiver 下载失败，重试一次: " + pdv.getDownloadUrl());
            pdv.setNeededRetry(true);
            HouyiSdkManager.getInstance(mContext).startDownloadService(pdv);
        } else {
            L.d("DownloadReceiver 重试仍失败: " + pdv.getDownloadUrl());
            if (pdv.getAdId() != null) {
                HouyiCountEngine.countAppPreLoadFail(pdv.getAdId());
            }
        }
    }
}
