package com.mineza.fui.v1userprovider.entity;

/**
 * The user as the 1.0 user center's provider reports it (USERNAME, NICKNAME, AVATAR).
 */
public class ThirdUserInfo {

    private final String userName;
    private final String nickName;
    private final String avatar;

    public ThirdUserInfo(String userName, String nickName, String avatar) {
        this.userName = userName;
        this.nickName = nickName;
        this.avatar = avatar;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    @Override
    public String toString() {
        return "ThirdUserInfo{userName='" + userName + "', nickName='" + nickName + "', avatar='" + avatar + "'}";
    }
}
