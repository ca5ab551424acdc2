/*
 * Builds the fixed set of fields attached to REST requests and, when a user is logged in with a
 * token, adds that token. A lazily created singleton serves both methods, and the context passed
 * to getInstance is not stored by it.
 */
package com.mineza.fui.videocarousel.lunboapi.model.utils;

import android.content.Context;
import android.text.TextUtils;

import com.mineza.fui.utils.logging.L;
import com.mineza.fui.videocarousel.lunboapi.domain.account.AccountManager;
import com.mineza.fui.videocarousel.lunboapi.presentation.utils.DeviceUtil;

import java.util.HashMap;

/**
 * 请求额外字段
 */

public class RequestParamsUtils {


    private static RequestParamsUtils requestParamsUtils = null;
    private static DeviceUtil deviceUtil=null;

    private RequestParamsUtils() {
    }

    /**
     * synchronized ensures that concurrent first calls create just one instance.
     */
    public static synchronized RequestParamsUtils getInstance(Context context) {
        if (requestParamsUtils == null) {
            requestParamsUtils = new RequestParamsUtils();
        }
        return requestParamsUtils;
    }

    public HashMap<String, String> getExtraRequestParams() {
        // A fresh map is built on every call, so a token the caller adds below never leaks into
        // other requests that reuse these fields.
        HashMap<String , String > params = new HashMap<>();
        params.put("from","bftv_android");
        params.put("platform","android");
        params.put("sys_version","0.0.011");
        params.put("softid","00000000");
        params.put("uuid","other");
        return params;
    }
    public HashMap<String, String> getExExtraRequestParamsAddToken(Context context){
        HashMap<String, String > hashMap=getExtraRequestParams();
        AccountManager accountManager = AccountManager.getInstance();
        // The token is added only when logged in with a non-empty token; otherwise the request
        // carries just the fixed fields.
        if (accountManager.isLogin()&&!TextUtils.isEmpty(accountManager.getLoginToken())) {
            L.e("BaseRest", "用户token------------------------");
            hashMap.put("token",accountManager.getLoginToken());
        }
        return hashMap;
    }
}
