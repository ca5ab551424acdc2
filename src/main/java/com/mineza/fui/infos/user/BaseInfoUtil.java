package com.mineza.fui.infos.user;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.mineza.fui.infos.constant.InfoConstant;
import com.mineza.fui.usercenter.data.local.db.entity.UserInfo;

/**
 * Reads and updates the logged-in user held by the 3.0 user center, through its provider's
 * call(): GET_BASE_USER_INFO answers a Bundle with the UserInfo under PARCELABLE_USER_INFO.
 * Without the user center (or when it fails) there is no user.
 */
public class BaseInfoUtil {

    private static final Uri USER_CENTER_URI = Uri.parse("content://com.mineza.fui.usercenter.provider.user");
    private static final String METHOD_SET_TV5_ID = "setTv5Id";

    public static UserInfo getUserInfo(Context context) {
        try {
            Bundle bundle = context.getContentResolver()
                    .call(USER_CENTER_URI, InfoConstant.GET_BASE_USER_INFO, null, null);
            if (bundle == null) {
                return null;
            }
            bundle.setClassLoader(UserInfo.class.getClassLoader());
            return bundle.getParcelable(InfoConstant.PARCELABLE_USER_INFO);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Logged in means the user center has a user with a token.
     */
    public static boolean isLogin(Context context) {
        UserInfo userInfo = getUserInfo(context);
        return userInfo != null && !TextUtils.isEmpty(userInfo.getToken());
    }

    /**
     * Hands the tv5 id checked by the server to the user center; ignored when it is absent.
     */
    public static void setTv5Id(Context context, String tv5Id) {
        try {
            context.getContentResolver().call(USER_CENTER_URI, METHOD_SET_TV5_ID, tv5Id, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
