package com.mineza.fui.videocarousel.lunboapi.model.entity;

import com.mineza.fui.videocarousel.lunboapi.domain.account.User;

/**
 * The signed-in user as the user API (bftv.user.info) returns it and UserInfoSP stores it. It is a
 * User, so AccountManager hands it out as one; the token is set locally after login. The API
 * names the nick name "nickname" and the user name "user_name"; uid, avatar and token map
 * straight onto User's fields.
 */
public class UserInfoEntity extends User {

    private String nickname;
    private String user_name;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNickname() {
        return nickName != null ? nickName : nickname;
    }

    public void setNickname(String nickname) {
        this.nickName = nickname;
    }

    /**
     * The user name, from User's field or else from the API's user_name.
     */
    public String getUserName() {
        return userName != null ? userName : user_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
