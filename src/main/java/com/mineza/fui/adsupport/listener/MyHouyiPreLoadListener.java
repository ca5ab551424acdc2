/*
 * Counts both SDK callbacks through HouyiCountEngine. On a non-empty success list, the sync runs
 * off the calling thread on the single task executor and compares the new entities with those
 * DBManager holds for the position. New URLs go to HouyiSdkManager.startDownloadService, and stale
 * records are removed with deletePreDownloadByUrlMd5.
 */
package com.mineza.fui.adsupport.listener;

import android.content.Context;
import android.text.TextUtils;

import com.cyveto.houyi.ad.entity.PreLoadEntity;
import com.cyveto.houyi.count.HouyiCountEngine;
import com.cyveto.houyi.interfaces.HouyiPreLoadListener;
import com.cyveto.houyi.utils.L;
import com.mineza.fui.adsupport.db.DBManager;
import com.mineza.fui.adsupport.download.HouyiSdkManager;
import com.mineza.fui.adsupport.download.PreDownloadVo;
import com.mineza.fui.adsupport.utils.TaskUtils;

import java.io.File;
import java.util.List;

/**
 * Keeps the stored pre-download records for one ad position in step with the URL list from the
 * SDK. It starts downloads for new URLs and drops records whose file is gone or whose URL is no
 * longer in the list.
 */
public class MyHouyiPreLoadListener implements HouyiPreLoadListener {

    private Context mContext;
    private String preLoadAdPositionId;

    public MyHouyiPreLoadListener(Context context, String adPositionId) {
        preLoadAdPositionId = adPositionId;
        mContext = context;
    }

    @Override
    public void onAdFailed(String s, int errorCode, Exception e) {
        L.e("preDownload onAdFailed s:" + s + " errorCode:" + errorCode);
        // Failures are counted under the position id given to the constructor, while successes are
        // counted under the id the SDK passes in.
        HouyiCountEngine.countAppPreLoadFail(preLoadAdPositionId);
    }

    @Override
    public void onAdSuccess(String s, final List<PreLoadEntity> downloadUrlList) {
        L.e("preDownload onAdSuccess s:" + s);
        L.e("preDownload onAdSuccess downloadUrlList:" + downloadUrlList);
        HouyiCountEngine.countAppPreLoadSuccess(s);
        // For a null or empty list nothing is synced or deleted, so old records stay until a
        // non-empty list arrives.
        if (downloadUrlList == null || downloadUrlList.isEmpty()) {
            return;
        }
        TaskUtils.getSingleTaskExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final DBManager mDBManager = DBManager.getInstance(mContext);

                final List<PreLoadEntity> preDownload = mDBManager.queryPreDownload(preLoadAdPositionId);

                // With no stored records, each new entity is queued once, provided it has a
                // non-empty urlMd5 and no record yet.
                if (preDownload.isEmpty()) {
                    L.d("本地没有旧数据，直接下载新数据");
                    for (PreLoadEntity newPle : downloadUrlList) {

                        if (!TextUtils.isEmpty(newPle.getUrlMd5()) && !mDBManager.queryIsExistPreDownload(preLoadAdPositionId, newPle.getUrlMd5())) {
                            PreDownloadVo pd = new PreDownloadVo();
                            pd.setAdId(preLoadAdPositionId);
                            pd.setLoadEntity(newPle);
                            HouyiSdkManager.getInstance(mContext).startDownloadService(pd);
                            L.d("新下载的数据: newPld = " + newPle.toString());
                        }
                    }
                } else {
                    L.d("本地存在缓存数据，开始做无用的缓存清理，保存共有数据");
                    // New entities are looked at only inside this loop, once per stored record.
                    // With N stored records each new entity is checked N times, and it can be
                    // queued on any pass where it is not yet recorded.
                    for (PreLoadEntity old : preDownload) {
                        boolean isExist = false;
                        // The record's download path is what shows the file is on disk, so a
                        // stored entity without a record is never kept.
                        PreDownloadVo pdv = mDBManager.queryPreDownloadByUrlMd5(preLoadAdPositionId, old.getUrlMd5());
                        for (PreLoadEntity newPle : downloadUrlList) {
                            // The old entry is kept only when its file exists and newPle has the
                            // same urlMd5.
                            if (pdv != null && new File(pdv.getDownloadPath()).exists()
                                    && TextUtils.equals(old.getUrlMd5(), newPle.getUrlMd5())) {
                                isExist = true;
                            } else {
                                // New entries not yet recorded are queued here.
                                // queryIsExistPreDownload keeps the same urlMd5 from being queued
                                // twice.
                                if (!TextUtils.isEmpty(newPle.getUrlMd5()) && !mDBManager.queryIsExistPreDownload(preLoadAdPositionId, newPle.getUrlMd5())) {
                                    PreDownloadVo pd = new PreDownloadVo();
                                    pd.setAdId(preLoadAdPositionId);
                                    pd.setLoadEntity(newPle);
                                    HouyiSdkManager.getInstance(mContext).startDownloadService(pd);
                                    L.d("下载旧数据中的新数据 : url = " + newPle.getUrl());
                                }
                            }
                        }

                        // Example: stored {a, x}, new {a, b}, with a's file present. a is kept, x
                        // matches nothing and its record is deleted, and b is queued if not yet
                        // recorded. If a's file were gone, a would still be recorded during the
                        // inner loop, so it would not be queued, and its record would then be
                        // deleted.
                        if (!isExist) {
                            mDBManager.deletePreDownloadByUrlMd5(preLoadAdPositionId, old.getUrlMd5());
                            L.d("删除缓存中的旧数据 : url = " + old.getUrl());
                        }
                    }

                }

                mContext = null;
            }
        });
    }
}
