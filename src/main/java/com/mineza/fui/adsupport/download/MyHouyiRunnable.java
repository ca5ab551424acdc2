/*
 * Reconciles a freshly fetched ad list for one position against the ads and pre-download records
 * stored in DBManager. It starts downloads through HouyiSdkManager for ads that are new, missing
 * on disk or failing the MD5 check. After that pass it builds the result from ads whose recorded
 * file exists and whose contents hash to the ad's urlMd5, points each one at its local file, and
 * posts the list to a MyHandler built from the caller's AdCallback. The runnable is single use,
 * because run() clears and drops the list, the handler and the context.
 */
package com.mineza.fui.adsupport.download;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.cyveto.houyi.ad.entity.AdEntity;
import com.cyveto.houyi.ad.entity.PreLoadEntity;
import com.cyveto.houyi.utils.L;
import com.mineza.fui.adsupport.db.DBManager;
import com.mineza.fui.adsupport.listener.AdCallback;
import com.mineza.fui.adsupport.utils.MD5Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public class MyHouyiRunnable implements Runnable {
    public final static String TAG = MyHouyiRunnable.class.getSimpleName();
    private Context mContext;
    /**
     * Holds the same list object the caller passed in, and run() empties it at the end.
     */
    private List<AdEntity> list;
    private MyHandler myHandler;
    private String mAdPositionId;

    public MyHouyiRunnable(String adPositionId, Context context, List<AdEntity> list,
                           AdCallback adCallback) {
        mAdPositionId = adPositionId;
        mContext = context;
        this.list = list;
        if (list != null) {
            L.d("MyHouyiRunnable list size:" + list.size());
        } else {
            L.d("MyHouyiRunnable list null");
        }
        myHandler = new MyHandler(adCallback);
    }

    @Override
    public void run() {
        // The worker thread gets its own Looper unless it already has one. At the end that looper
        // is quit before Looper.loop(), so loop() only runs what is queued and returns.
        boolean preparedHere = Looper.myLooper() == null;
        if (preparedHere) {
            Looper.prepare();
        }

        DBManager dbManager = DBManager.getInstance(mContext);
        // Ads already saved for this position; whether this is empty decides which branch runs
        // below.
        List<AdEntity> oldAdList = dbManager.queryLoadAd(mAdPositionId);

        if (oldAdList != null) {
            L.d("MyHouyiRunnable oldAdList size:" + oldAdList.size());
        } else {
            L.d("MyHouyiRunnable oldAdList null");
        }

        // With nothing saved, an ad is saved and queued only when it has a urlMd5 and no
        // pre-download record exists for it; ads that already have a record are left for the final
        // pass.
        if (oldAdList.isEmpty()) {//本地没有缓存
            L.d(TAG.concat(" 本地没有缓存协商的数据，开始检测SD卡是否有协商回来的url对应的文件，没有才会下载，有则直接返回"));
            for (AdEntity newAd : list) {
                PreDownloadVo pdvCache = dbManager.queryPreDownloadByUrlMd5(mAdPositionId, newAd.getUrlMd5());
                if (!TextUtils.isEmpty(newAd.getUrlMd5()) && pdvCache == null) {
                    L.d(TAG.concat(" 新协商的数据: newAd = " + newAd.toString()));
                    dbManager.saveSingleLoadAd(mAdPositionId, newAd);
                    tryDownloadData(newAd);
                } else {
                    L.d(TAG.concat("协商回来的数据在本地有缓存文件，直接返回本地的缓存文件"));
                }
            }
        } else {
            L.d(TAG.concat(" 协商 ：本地存在缓存数据，开始做无用的缓存清理，保存共有数据"));
            // The saved urlMd5 values go into a set so each new ad is matched with one lookup.
            TreeSet<String> treeSet = new TreeSet<>();
            for (AdEntity adEntity : oldAdList) {
                L.d(TAG.concat("print iterator treeSet : " + adEntity.getUrlMd5()));
                treeSet.add(adEntity.getUrlMd5());
            }
            // Example: saved {a, b}, new {b, c}. If b has a record, its file is kept when present
            // and its hash equals b; otherwise it is deleted and downloaded again. c is saved and
            // queued, and saved ad a is not removed here.
            for (AdEntity newAd : list) {
                boolean isContain = treeSet.contains(newAd.getUrlMd5());
                L.d(TAG.concat(" print newAd : " + newAd.getUrlMd5()));
                PreDownloadVo pdv = dbManager.queryPreDownloadByUrlMd5(mAdPositionId, newAd.getUrlMd5());
                L.d(TAG.concat("file isContain: " + isContain + " pdv:" + pdv));
                if (isContain && pdv != null) {
                    L.d(TAG.concat("file contain ==== "));
                    File localCache = new File(pdv.getDownloadPath());
                    if (!localCache.exists()) {
                        tryDownloadData(newAd);
                    } else {
                        // urlMd5 is compared with the hash of the file's contents, not of the URL.
                        String localCacheMd5 = MD5Utils.getFileMD5(localCache);
                        L.e("校验 ad md5:" + newAd.getUrlMd5() + " localCacheMd5 Md5:" + localCacheMd5);
                        if (!TextUtils.equals(newAd.getUrlMd5(), localCacheMd5)) {
                            //缓存不完整
                            L.d(TAG.concat(" 本地文件完整性校验失败"));
                            deleteFile(localCache);
                            tryDownloadData(newAd);
                        }
                    }
                } else {
                    // An ad missing from the saved set or lacking a record is saved again and
                    // queued, even when its urlMd5 is empty.
                    L.d(TAG.concat(" file not contain ====="));
                    dbManager.saveSingleLoadAd(mAdPositionId, newAd);
                    tryDownloadData(newAd);
                }
            }
        }

        //最终协商要返回的数据
        List<AdEntity> finalResult = new ArrayList<AdEntity>();

        //遍历
        for (AdEntity ad : list) {
            // Only stored records count here, so an ad whose download was just queued is returned
            // only if its complete file is already on disk.
            PreDownloadVo localCache = DBManager.getInstance(mContext).queryPreDownloadByUrlMd5(mAdPositionId, ad.getUrlMd5());

            if(localCache!=null&&!TextUtils.isEmpty(localCache.getDownloadPath())){

                File cache = new File(localCache.getDownloadPath());

                // The hash is taken before the exists check; that check then decides whether the
                // ad is used.
                String cacheMd5 = MD5Utils.getFileMD5(cache);

                L.e("download path::" + localCache.getDownloadPath());
                L.e("ad md5:" + ad.getUrlMd5() + " cache Md5:" + cacheMd5);

                if (cache.exists()) {
                    if (TextUtils.equals(ad.getUrlMd5(), cacheMd5)) {
                        L.d(TAG.concat(" 协商 ： 本地缓存文件存在，且是个完整的文件"));
                        // contentOrUrl is overwritten with a file URI of the cache, so the
                        // returned ad points at the local copy.
                        ad.setContentOrUrl(Uri.fromFile(cache).toString());
                        finalResult.add(ad);
                    }
                } else {
                    L.d(TAG.concat(" 协商 ：本地没有缓存文件，或者正在用服务下载"));
                }
            }
        }


        // The list is the caller's own object, so this empties it for the caller too; finalResult
        // keeps its own references to the chosen ads.
        list.clear();
        list = null;
        if (myHandler != null) {
            // MyHandler receives what = 1 with finalResult as obj, and it is the handler built in
            // the constructor from adCallback.
            Message msg = myHandler.obtainMessage();
            msg.what = 1;
            msg.obj = finalResult;
            msg.sendToTarget();
        }

        myHandler = null;
        mContext = null;

        if (preparedHere) {
            Looper.myLooper().quit();
            Looper.loop();
        }
    }

    /**
     * 尝试下载
     *
     * @param newAd
     */
    private void tryDownloadData(AdEntity newAd) {
        // A null ad is ignored. Otherwise the ad's contentOrUrl becomes the download URL and its
        // urlMd5 is carried along, tagged with this position's id.
        if (newAd != null) {
            PreDownloadVo pdv = new PreDownloadVo();
            pdv.setAdId(mAdPositionId);
            PreLoadEntity pld = new PreLoadEntity();
            pld.setUrl(newAd.getContentOrUrl());
            pld.setUrlMd5(newAd.getUrlMd5());
            pdv.setLoadEntity(pld);
            HouyiSdkManager.getInstance(mContext).startDownloadService(pdv);
        }
    }

    /**
     * A null or missing file is left alone. Otherwise the file is first renamed to its path plus
     * the current time in milliseconds, which frees the original path, and then the renamed file
     * is deleted.
     */
    private void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File to = new File(file.getAbsolutePath() + System.currentTimeMillis());
        file.renameTo(to);
        to.delete();
    }
}
