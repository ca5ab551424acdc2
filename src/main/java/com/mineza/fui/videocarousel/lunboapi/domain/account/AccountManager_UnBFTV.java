/*
 * Answers login questions from the user info held by UserInfoSP, which is created from the
 * constructor's context. Each query asks UserInfoSP for the user info again instead of caching it,
 * so a logout is seen by the next call.
 */
package com.mineza.fui.videocarousel.lunboapi.domain.account;

import android.content.Context;
import android.text.TextUtils;

import com.mineza.fui.videocarousel.lunboapi.model.entity.UserInfoEntity;
import com.mineza.fui.videocarousel.lunboapi.model.repository.UserInfoSP;

public class AccountManager_UnBFTV {

    private Context context;
    private UserInfoSP userInfoSP;
    private UserInfoEntity userInfo;

    public AccountManager_UnBFTV(Context context) {
        this.context = context;
        userInfoSP = new UserInfoSP(context);
    }

    public boolean isLogin() {
        // A null or empty token both count as logged out, because TextUtils.isEmpty treats null as
        // empty.
        if (TextUtils.isEmpty(userInfoSP.getUserInfo().getToken())) {
            return false;
        } else {
            return true;
        }
    }

    public String getLoginToken() {
        // Returns null, not "", when the user info is missing or its token is null or empty;
        // callers must check for null.
        if (userInfoSP.getUserInfo() != null && userInfoSP.getUserInfo().getToken() != null && !userInfoSP.getUserInfo().getToken().equals("")) {
            return userInfoSP.getUserInfo().getToken();
        } else {
            return null;
        }
    }

    public UserInfoEntity getUserInfo() {
        return userInfoSP.getUserInfo();
    }


    public void logout() {

        if (userInfoSP != null) {
            userInfoSP.clearUserInfo();
        }
    }


    public Context getContext() {
        return context;
    }


}
