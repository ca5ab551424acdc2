/*
 * Prepares the SDK in a fixed order: it rejects a null context, may install a cookie handler,
 * initializes the ad loader and the count engine, sends an activation count and queues loading of
 * the ad configuration on the SDK executor. It must run before HouyiAdLoader.loadAd or
 * preDownload, since those read the context and handler set here.
 */
package com.cyveto.houyi;

import android.content.Context;

import com.cyveto.houyi.ad.HouyiAdLoader;
import com.cyveto.houyi.ad.net.LoadConfigRunnable;
import com.cyveto.houyi.cookie.CookieUtil;
import com.cyveto.houyi.count.HouyiCountEngine;
import com.cyveto.houyi.utils.HouyiExecutor;

import java.net.CookieHandler;

/**
 * 厚益SDK主要的接口类
 *
 */
public class HouyiSDK {

    /**
     * 初始化HouyiSDK
     * @param context  android的上下文对象
     */
    public static void init(Context context) {
        init(context, true);
    }

    /**
     * 初始化HouyiSDK
     * @param context  android的上下文对象
     * @param isAllowCookie  是否允许开启Cookie功能，默认是允许开启的
     *
     *                       在Cookie可用的情况下，设置isAllowCookie参数为false，厚益SDK不开启Cookie功能，
     *                       但是Cookie功能仍需要使用，则需自行初始化CookieUtil类
     */
    public static void init(Context context, boolean isAllowCookie) {
        if (context == null) {
            throw new NullPointerException("Failed init HouyiSDK. The context is null.");
        }

        // 开启Cookie功能
        try {
            // An existing default CookieHandler is left in place, and errors here are caught so
            // the rest of setup still runs.
            if (isAllowCookie && CookieHandler.getDefault() == null) {
                CookieUtil.InitCookieHandler(context);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        // 初始化AdLoader类
        HouyiAdLoader.init(context);

        // 初始化HouyiCountEngine统计引擎类
        HouyiCountEngine.init(context);
        // 报活
        HouyiCountEngine.countActive();

        // 加载广告的配置信息
        LoadConfigRunnable configRunnable = new LoadConfigRunnable(context);
        HouyiExecutor.getInstance().execute(configRunnable);
    }

}
