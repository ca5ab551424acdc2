package com.mineza.fui.usercenter.data.local.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The logged-in user as the 3.0 user center hands it over (BaseInfoUtil), under the user center's
 * own class name so the parcel can be read on this side. is_vip "1" means VIP.
 */
public class UserInfo implements Parcelable {

    private String uid;
    private String token;
    private String user_name;
    private String nick_name;
    private String avatar;
    private String is_vip;

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected UserInfo(Parcel in) {
        uid = in.readString();
        token = in.readString();
        user_name = in.readString();
        nick_name = in.readString();
        avatar = in.readString();
        is_vip = in.readString();
    }

    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(token);
        dest.writeString(user_name);
        dest.writeString(nick_name);
        dest.writeString(avatar);
        dest.writeString(is_vip);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getIs_vip() {
        return is_vip;
    }

    @Override
    public String toString() {
        return "UserInfo{uid='" + uid + "', user_name='" + user_name + "', nick_name='" + nick_name
                + "', is_vip='" + is_vip + "'}";
    }
}
