package com.mineza.fui.videocarousel.lunboapi.model.repository;

import android.content.Context;
import android.content.SharedPreferences;

import com.mineza.fui.videocarousel.lunboapi.model.entity.UserInfoEntity;

/**
 * Keeps the user signed in on a non-vendor device in the private preferences file "user_info".
 */
public class UserInfoSP {
    public static final String PERFERENCE_NAME = "user_info";
    public static final String TOKEN = "token";
    public static final String UID = "uid";
    public static final String USER_NAME = "user_name";
    public static final String NICKNAME = "nickname";
    public static final String AVATAR = "avatar";
    private Context context;

    public UserInfoSP(Context context) {
        this.context = context;
    }

    public void saveUserInfo(UserInfoEntity userInfo) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(TOKEN, userInfo.token);
        editor.putString(UID, userInfo.uid);
        editor.putString(USER_NAME, userInfo.getUserName());
        editor.putString(NICKNAME, userInfo.getNickname());
        editor.putString(AVATAR, userInfo.avatar);
        editor.apply();
    }

    /**
     * Never null: with nobody signed in every field is null (so the token is empty).
     */
    public UserInfoEntity getUserInfo() {
        SharedPreferences sp = getSharedPreferences();
        UserInfoEntity userInfo = new UserInfoEntity();
        userInfo.token = sp.getString(TOKEN, null);
        userInfo.uid = sp.getString(UID, null);
        userInfo.userName = sp.getString(USER_NAME, null);
        userInfo.nickName = sp.getString(NICKNAME, null);
        userInfo.avatar = sp.getString(AVATAR, null);
        return userInfo;
    }

    public void clearUserInfo() {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.clear();
        editor.apply();
    }

    private SharedPreferences getSharedPreferences() {
        return context.getSharedPreferences(PERFERENCE_NAME, Context.MODE_PRIVATE);
    }
}
