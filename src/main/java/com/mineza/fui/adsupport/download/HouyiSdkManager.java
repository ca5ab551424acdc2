/*
 * A process-wide singleton around the Houyi ad SDK. The static initHouyiSDK prepares directories,
 * debug logging and the SDK. The instance loads ads and starts pre-downloads through
 * HouyiAdLoader, using listeners from this package. It also starts DownloadService with a
 * PreDownloadVo and a DownloadReceiver. The instance keeps the Context from its first creation;
 * release tears down the DB and the task executor and clears the singleton, so the next
 * getInstance builds a new one.
 */
package com.mineza.fui.adsupport.download;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.cyveto.houyi.HouyiSDK;
import com.cyveto.houyi.ad.HouyiAdLoader;
import com.cyveto.houyi.count.HouyiCountEngine;
import com.cyveto.houyi.utils.L;
import com.cyveto.houyi.utils.LogHelper;
import com.mineza.fui.adsupport.db.DBManager;
import com.mineza.fui.adsupport.listener.AdCallback;
import com.mineza.fui.adsupport.listener.MyHouyiAdListener;
import com.mineza.fui.adsupport.listener.MyHouyiPreLoadListener;
import com.mineza.fui.adsupport.receive.DownloadReceiver;
import com.mineza.fui.adsupport.utils.FileUtil;
import com.mineza.fui.adsupport.utils.TaskUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class HouyiSdkManager {
    private Context mContext;
    /**
     * Declared volatile so that the double-checked locking in getInstance publishes a fully
     * constructed instance.
     */
    private static volatile HouyiSdkManager mInstance;

    /**
     * 构造函数
     *
     * @param context
     */
    private HouyiSdkManager(Context context) {
        this.mContext = context;
    }

    /**
     * 获得当前的实例化对象
     *
     * @return
     */
    public static HouyiSdkManager getInstance(Context context) {
        // The context is used only when the instance is first created; later calls return the
        // existing instance and ignore their argument.
        if (mInstance == null) {
            synchronized (HouyiSdkManager.class) {
                if (mInstance == null) {
                    mInstance = new HouyiSdkManager(context);
                }
            }
        }
        return mInstance;
    }


    /**
     * 初始化SDK
     *
     * @param context
     */
    public static void initHouyiSDK(final Context context, boolean debugEnable) {
        // This method is static and does not touch the singleton, so it can run before
        // getInstance.
        FileUtil.initDirectory(context);    // 初始化需要用到的文件夹
        LogHelper.setDebugEnable(debugEnable);           // 是否开启debugger功能
        HouyiSDK.init(context);             // 初始化, context传入全局的context对象
    }

    /**
     * 加载广告信息
     *
     * @param mAdPositionId   广告位id
     * @param customParams    自定义数据
     * @param adCallback
     */
    public void loadAd(String mAdPositionId, LinkedHashMap<String ,String> customParams, AdCallback adCallback) {
        /**
         * 加载广告
         *
         */
        loadAd(mAdPositionId, 0, customParams, adCallback);

    }

    /**
     * @param adPositionId     广告位ID
     * @param timeoutMillis   超时时间 ,毫秒
     * @param customParams     自定义参数
     * @param callback
     */
    public void loadAd(String adPositionId, int timeoutMillis, LinkedHashMap<String ,String> customParams, AdCallback callback) {
        // Defaults isRedirectTalk to false. The shorter overload also passes a timeout of 0
        // straight to the SDK.
        loadAd(adPositionId, timeoutMillis, customParams, callback, false);
    }


    /**
     * @param adPositionId 广告位ID
     * @param timeoutMillis 超时时间 ,毫秒
     * @param customParams  自定义参数
     * @param callback
     */
    public void loadAd(String adPositionId, int timeoutMillis, LinkedHashMap<String ,String> customParams, AdCallback callback, boolean isRedirectTalk) {
        // Each call creates a new listener that carries the position id, the stored context, the
        // callback and the redirect flag.
        MyHouyiAdListener houyiAdListener = new MyHouyiAdListener(adPositionId, mContext, callback, isRedirectTalk);
        HouyiAdLoader.loadAd(adPositionId, houyiAdListener, customParams, timeoutMillis);
    }


    /**
     * 预加载广告信息集合
     *
     * @param preLoadAdPositionIds
     */
    public void preDownload(ArrayList<String> preLoadAdPositionIds) {
        preDownload(preLoadAdPositionIds, 0);
    }

    /**
     * 预加载广告信息集合
     *
     * @param preLoadAdPositionIds
     */
    public void preDownload(ArrayList<String> preLoadAdPositionIds, int timeoutMillis) {
        // A null or empty list does nothing. Each id goes through the single-id overload, which
        // skips empty ids.
        if (preLoadAdPositionIds != null && !preLoadAdPositionIds.isEmpty()) {
            for (String adPositionId : preLoadAdPositionIds) {
                preDownload(adPositionId, timeoutMillis);
            }
        }
    }

    /**
     * 预加载广告信息
     *
     * @param preLoadAdPositionId  专注预下载
     */
    public void preDownload(String preLoadAdPositionId) {
        preDownload(preLoadAdPositionId, 0);
    }


    public void preDownload(String preLoadAdPositionId, int timeoutMillis) {
        L.e("preDownload AdPositionId:" +preLoadAdPositionId + " timeoutMillis：" + timeoutMillis);
        if (!TextUtils.isEmpty(preLoadAdPositionId)) {
            // The try count is recorded for each non-empty id before the pre-download request is
            // made.
            HouyiCountEngine.countAppPreLoadTry(preLoadAdPositionId);
            HouyiAdLoader.preDownload(preLoadAdPositionId, new MyHouyiPreLoadListener(mContext, preLoadAdPositionId), timeoutMillis);
        }
    }
    /**
     * 开启下载服务
     */
    public void startDownloadService(PreDownloadVo pdv) {
        // 1. 开启服务进行下载操作
        Intent service = new Intent(mContext, DownloadService.class);
        // The extra keys here, DOWNLOAD_VO_KEY and "receiver", must match the ones DownloadService
        // reads.
        service.putExtra(DownloadService.DOWNLOAD_VO_KEY, pdv);
        // The receiver's Handler runs on the main looper, so download results are delivered on the
        // main thread.
        DownloadReceiver downloadReceiver = new DownloadReceiver(mContext, new Handler(mContext.getMainLooper()));
        service.putExtra("receiver", downloadReceiver);
        mContext.startService(service);
    }

    /**
     * 释放资源前销毁sdk
     */
    public void release() {
        // Releases the DB and the executor, clears the singleton under the class lock, then drops
        // the context. A released instance must not be used again.
        DBManager.getInstance(mContext).release();
        TaskUtils.releaseExecutor();
        synchronized (HouyiSdkManager.class) {
            mInstance = null;
        }
        mContext = null;
    }
}
