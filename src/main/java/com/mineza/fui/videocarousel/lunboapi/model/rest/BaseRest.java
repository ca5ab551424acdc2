package com.mineza.fui.videocarousel.lunboapi.model.rest;

import android.content.Context;
import android.text.TextUtils;

import com.mineza.fui.videocarousel.lunboapi.domain.account.AccountManager;
import com.mineza.fui.videocarousel.lunboapi.presentation.utils.DeviceUtil;

import java.util.HashMap;

/**
 * Base of the carousel API client. The API is RPC style: every call is a GET to the one address
 * API_REQUEST_URL + RestRxApi.API_PATH, and the query map says what to do in its "method" key,
 * next to the common parameters built here (from, platform, sys_version, softid, uuid, and the
 * token when a user is signed in).
 */
public class BaseRest {

    private static final String DEVELOP_API_URL = "http://api-dev.carousel.example/";
    private static final String RELEASE_API_URL = "http://api.carousel.example/";

    /**
     * Base URL of the API; VideoCarouselApplication picks it with setDevelopMode before any
     * client is made.
     */
    protected static String API_REQUEST_URL = RELEASE_API_URL;

    protected Context mContext;

    public BaseRest(Context context) {
        mContext = context;
    }

    /**
     * true: the development server, false: the release server.
     */
    public static void setDevelopMode(boolean developMode) {
        API_REQUEST_URL = developMode ? DEVELOP_API_URL : RELEASE_API_URL;
    }

    /**
     * The common parameters, without the token (the user calls add the token they are given).
     */
    protected HashMap<String, String> getBaseRequestParams_version2() {
        HashMap<String, String> params = new HashMap<>();
        DeviceUtil deviceUtil = DeviceUtil.getInstance();
        params.put("from", "bftv_android");
        params.put("platform", deviceUtil.getPlatform());
        params.put("sys_version", deviceUtil.getSys_version());
        params.put("softid", deviceUtil.getSoftid());
        params.put("uuid", deviceUtil.getUUId());
        return params;
    }

    /**
     * The common parameters plus the token of the signed-in user, if any.
     */
    protected HashMap<String, String> getUserRequestParams(Context context) {
        HashMap<String, String> params = getBaseRequestParams_version2();
        AccountManager accountManager = AccountManager.getInstance();
        if (accountManager != null && accountManager.isLogin()) {
            String token = accountManager.getLoginToken();
            if (!TextUtils.isEmpty(token)) {
                params.put("token", token);
            }
        }
        return params;
    }
}
