package com.cyveto.houyi.ad.net;

import android.content.Context;
import android.text.TextUtils;

import com.cyveto.houyi.ad.entity.ConfigEntity;
import com.cyveto.houyi.ad.parse.XmlParserUtil;
import com.cyveto.houyi.constants.UrlConstant;
import com.cyveto.houyi.utils.L;
import com.cyveto.houyi.utils.NetworkUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches UrlConstant.CONFIG_URL and applies the answer: a non-empty &lt;xs&gt; replaces
 * BASE_AD_URL, a non-empty &lt;download&gt; replaces PRE_DOWNLOAD_URL, and &lt;switch&gt; sets
 * IS_SWITCH. Without network, or when the request or parse fails, the current values stay.
 */
public class LoadConfigRunnable implements Runnable {

    private static final int TIMEOUT_MILLIS = 10 * 1000;

    private final Context mContext;

    public LoadConfigRunnable(Context context) {
        mContext = context;
    }

    @Override
    public void run() {
        if (!NetworkUtil.isConnectInternet(mContext)) {
            L.d("网络暂不可用，使用默认配置");
            return;
        }
        HttpURLConnection connection = null;
        InputStream inputStream = null;
        try {
            connection = (HttpURLConnection) new URL(UrlConstant.CONFIG_URL).openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setRequestMethod("GET");
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                L.d("配置请求失败：" + connection.getResponseCode());
                return;
            }
            inputStream = connection.getInputStream();
            apply(XmlParserUtil.parseConfigXml(inputStream));
        } catch (Exception e) {
            L.d("配置加载失败：" + e);
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    static void apply(ConfigEntity config) {
        if (!TextUtils.isEmpty(config.getConsultUrl())) {
            UrlConstant.BASE_AD_URL = config.getConsultUrl().trim();
        }
        if (!TextUtils.isEmpty(config.getDownloadUrl())) {
            UrlConstant.PRE_DOWNLOAD_URL = config.getDownloadUrl().trim();
        }
        UrlConstant.IS_SWITCH = config.getIsSwitch();
        L.d("配置已更新：" + config);
    }
}
