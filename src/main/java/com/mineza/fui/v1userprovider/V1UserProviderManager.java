/*
 * Public entry points for the user provider, each forwarding one-to-one to V1UserProviderHelper
 * with no checks of its own. Null results and thrown exceptions pass through unchanged, so callers
 * must treat a null token or profile as "not available".
 */
package com.mineza.fui.v1userprovider;

import android.app.Activity;
import android.content.Context;

import com.mineza.fui.v1userprovider.entity.ThirdUserInfo;

/**
 * **************************************************
 * 系统对外接口
 * **************************************************
 */
public class V1UserProviderManager {

    /**
     * 获取用户登录态token
     */
    public static String getToken(Context context) throws Exception {
        // Null when the token provider returns no cursor or an empty one.
        return V1UserProviderHelper.queryToken(context);
    }

    /**
     * 获取用户信息
     */
    public static ThirdUserInfo getUserInfo(Context context) throws Exception {
        return V1UserProviderHelper.queryUserInfo(context);
    }

    /**
     * 启动登录界面
     */
    public static void goToLoginV1(Activity activity) throws Exception {
        // Launch failures are swallowed inside the helper, whereas goToUserCenterV1 lets them
        // reach the caller.
        V1UserProviderHelper.launchLogin(activity);
    }

    /**
     * 用户中心
     */
    public static void goToUserCenterV1(Activity activity) throws Exception {
        V1UserProviderHelper.launchUserCenter(activity);
    }
}
