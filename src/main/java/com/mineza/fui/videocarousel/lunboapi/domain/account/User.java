/*
 * Plain holder for one user's profile and token. AccountManager builds it from the 1.0 provider,
 * the cached 3.0 info or the stored user, sets its public fields directly, and some fields may
 * stay null.
 */
package com.mineza.fui.videocarousel.lunboapi.domain.account;

public class User {
    public String userName;
    public String nickName;
    public String avatar;
    public String uid;
    public String token;
    public String userType;

    @Override
    public String toString() {
        // token is masked so logging a user does not leak it
        return "User{" +
                "userName='" + userName + '\'' +
                ", nickName='" + nickName + '\'' +
                ", avatar='" + avatar + '\'' +
                ", uid='" + uid + '\'' +
                ", token='" + (token == null ? null : "***") + '\'' +
                ", userType='" + userType + '\'' +
                '}';
    }
}
