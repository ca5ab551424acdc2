/*
 * Public entry for requesting video ads and pre-downloading opening or closing clips. Each request
 * is checked, then wrapped in a LoadAdRunnable or PreDownloadRunnable that runs on the shared
 * HouyiExecutor and is handed the static mHandler. HouyiHandler turns messages carrying the four
 * codes below into listener callbacks on its own thread. init must run first, because every
 * request reads the context and handler it stores.
 */
package com.cyveto.houyi.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.cyveto.houyi.ad.entity.AdErrorMsg;
import com.cyveto.houyi.ad.entity.AdSuccessMsg;
import com.cyveto.houyi.ad.entity.PreLoadErrorMsg;
import com.cyveto.houyi.ad.entity.PreLoadSuccessMsg;
import com.cyveto.houyi.ad.net.LoadAdRunnable;
import com.cyveto.houyi.ad.net.PreDownloadRunnable;
import com.cyveto.houyi.interfaces.HouyiAdListener;
import com.cyveto.houyi.interfaces.HouyiPreLoadListener;
import com.cyveto.houyi.utils.HouyiExecutor;
import com.cyveto.houyi.utils.L;

import java.util.LinkedHashMap;

/**
 * 加载广告的入口类
 */
public class HouyiAdLoader {
    /**
     * These are the what codes HouyiHandler dispatches on.
     */
    public static final int MSG_AD_SUCCESS = 0x0c;
    public static final int MSG_AD_FAILED = 0x0d;

    public static final int MSG_PRE_LOAD_SUCCESS = 0x0e;
    public static final int MSG_PRE_LOAD_FAILED = 0x0f;

    /**
     * Switch states passed on as adType; every public loadAd overload passes SWITCH_IS_OPNE.
     */
    public final static int SWITCH_IS_CLOSED = 0; // 广告没有开启
    public final static int SWITCH_IS_OPNE = 1; // 广告开启

    /**
     * Both are set only by init, so a request made earlier hands null to its runnable.
     */
    public static Context mContext;
    public static HouyiHandler mHandler;

    /**
     * 初始化
     * @param context
     */
    public static void init(Context context) {
        // The application context is kept so this static field does not hold on to an Activity.
        mContext = context.getApplicationContext();

        // The no-argument Handler constructor binds to the calling thread's Looper, so init needs
        // a thread with a Looper, and all listener callbacks arrive on that thread.
        mHandler = new HouyiHandler();
    }

    /**
     * 加载视频贴片广告的接口
     * @param adPositionId 广告的版位
     * @param adListener  广告加载的事件回调对象
     * @param customParams  自定义的参数，可选项
     */
    public static void loadAd(String adPositionId, HouyiAdListener adListener,
                              LinkedHashMap<String, String> customParams, int timeout) {
        // Delegates with the switch open; the shorter overloads fill in null customParams and a
        // timeout of 0 when those are left out.
        loadAd(SWITCH_IS_OPNE, adPositionId, adListener, customParams, timeout);
    }

    /**
     * 加载视频贴片广告的接口
     * @param adPositionId 广告的版位
     * @param adListener  广告加载的事件回调对象
     * @param customParams  自定义的参数，可选项
     */
    public static void loadAd(String adPositionId, HouyiAdListener adListener,
                              LinkedHashMap<String, String> customParams) {
        loadAd(SWITCH_IS_OPNE, adPositionId, adListener, customParams, 0);
    }

    /**
     * 加载视频贴片广告的接口
     * @param adPositionId 广告的版位
     * @param adListener  广告加载的事件回调对象
     */
    public static void loadAd(String adPositionId, HouyiAdListener adListener) {
        loadAd(SWITCH_IS_OPNE, adPositionId, adListener, null, 0);
    }

    /**
     * 加载视频贴片广告的接口
     * @param adPositionId 广告的版位
     * @param adListener  广告加载的事件回调对象
     */
    public static void loadAd(String adPositionId, HouyiAdListener adListener, int timeout) {
        loadAd(SWITCH_IS_OPNE, adPositionId, adListener, null, timeout);
    }

    /**
     * 加载视频贴片广告的接口
     * @param adType 广告的开关状态
     * @param adPositionId 广告的版位
     * @param adListener  广告加载的事件回调对象
     * @param customParams  自定义的参数，可选项
     * @param timeout  请求广告的超时时间
     */
    private static void loadAd(int adType, String adPositionId, HouyiAdListener adListener,
                               LinkedHashMap<String, String> customParams, int timeout) {

        // A null listener or an empty position id ends the request without queuing any work, so
        // the listener is never called.
        if (adListener == null || TextUtils.isEmpty(adPositionId)) {
            L.e("the params isn't match. " +
                    "please check the params of adPositionId and HouyiAdListener");
            return;
        }

        LoadAdRunnable runnable = new LoadAdRunnable(mContext, adType, adPositionId,
                adListener, mHandler, customParams, timeout);

        // This returns at once; the request itself runs on an executor thread.
        HouyiExecutor.getInstance().execute(runnable);
    }

    /**
     * 预加载视频片头或者片尾
     * @param adPositionId 广告版位
     * @param preLoadListener 回调对象
     */
    public static void preDownload(String adPositionId,
                                       HouyiPreLoadListener preLoadListener) {
        preDownload(adPositionId, preLoadListener, 0);
    }

    /**
     * 预加载视频片头或者片尾
     * @param adPositionId 广告版位
     * @param preLoadListener 回调对象
     */
    public static void preDownload(String adPositionId,
                                   HouyiPreLoadListener preLoadListener, int timeout) {
        // The same guard as loadAd: with a missing listener or position id nothing is queued and
        // no callback follows.
        if (preLoadListener == null || TextUtils.isEmpty(adPositionId)) {
            L.e("the params isn't match. " +
                    "please check the params of adPositionId and HouyiPreLoadListener");
            return;
        }

        PreDownloadRunnable runnable = new PreDownloadRunnable(mContext, adPositionId, preLoadListener, mHandler, timeout);
        HouyiExecutor.getInstance().execute(runnable);
    }

    /**
     * 内部的异步通信类
     */
    private static class HouyiHandler extends Handler {

        /**
         * Overriding dispatchMessage rather than handleMessage bypasses posted Runnables and any
         * Handler.Callback; only the what codes below are acted on.
         */
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case MSG_AD_SUCCESS:
                    // For this code msg.obj must be an AdSuccessMsg; a null payload or null
                    // listener drops the message silently.
                    AdSuccessMsg adSuccessMsg = (AdSuccessMsg)msg.obj;
                    if (adSuccessMsg == null) {
                        return;
                    }

                    HouyiAdListener adListener = adSuccessMsg.getAdListener();
                    if (adListener == null) {
                        return;
                    }

                    // onAdSuccess runs on the handler's thread, which is the thread init ran on.
                    adListener.onAdSuccess(
                            adSuccessMsg.getAdPositionId(),
                            adSuccessMsg.getAdEntityList());
                    break;

                case MSG_AD_FAILED:
                    // The failure payload carries the error code and exception for the listener; a
                    // null payload or null listener is dropped the same way as in the success
                    // case.
                    AdErrorMsg adErrorMsg = (AdErrorMsg)msg.obj;
                    if (adErrorMsg == null) {
                        return;
                    }

                    HouyiAdListener failedAdListener = adErrorMsg.getAdListener();
                    if (failedAdListener == null) {
                        return;
                    }

                    failedAdListener.onAdFailed(
                            adErrorMsg.getAdPositionId(),
                            adErrorMsg.getErrorCode(),
                            adErrorMsg.getException());
                    break;
                case MSG_PRE_LOAD_SUCCESS:
                    // Pre-download results reuse the onAdSuccess and onAdFailed names, but they go
                    // to the HouyiPreLoadListener held in the message, with download URLs instead
                    // of ad entities.
                    PreLoadSuccessMsg preLoadSuccessMsg = (PreLoadSuccessMsg)msg.obj;
                    if (preLoadSuccessMsg == null) {
                        return;
                    }
                    HouyiPreLoadListener preLoadListener = preLoadSuccessMsg.getPreLoadListener();
                    if (preLoadListener == null) {
                        return;
                    }
                    preLoadListener.onAdSuccess(
                            preLoadSuccessMsg.getAdPositionId(),
                            preLoadSuccessMsg.getDownloadUrlList());
                    break;
                case MSG_PRE_LOAD_FAILED:
                    // A failed pre-download follows the same pattern: with a null payload or null
                    // listener the failure is not reported.
                    PreLoadErrorMsg preLoadErrorMsg = (PreLoadErrorMsg)msg.obj;
                    if (preLoadErrorMsg == null) {
                        return;
                    }

                    HouyiPreLoadListener failedPreLoadListener = preLoadErrorMsg.getPreLoadListener();
                    if (failedPreLoadListener == null) {
                        return;
                    }

                    failedPreLoadListener.onAdFailed(
                            preLoadErrorMsg.getAdPositionId(),
                            preLoadErrorMsg.getErrorCode(),
                            preLoadErrorMsg.getException());
                    break;
                default:
                    break;
            }
        }
    }
}
