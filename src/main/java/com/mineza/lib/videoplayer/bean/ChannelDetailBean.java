/*
 * Live-broadcast detail record whose string fields mirror the commented sample object, plus a
 * nested user, and which can be passed between components as a Parcelable. It defines no equals or
 * hashCode, so comparisons are by reference. Fields are written and read in declaration order,
 * with the user last.
 */
package com.mineza.lib.videoplayer.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ChannelDetailBean implements  Parcelable{
//    "id": "2",//直播ID
//            "carname": "凤凰卫视中文台",//
//            "uid": "2",//
//            "subnum": "131314",//
//            "livename": "凤凰卫视中文",//
//            "status": "1",//100 关闭状态 1进行状态
//            "streamkey": "",//
//            "chatid": "",//
//            "livestatus": "0",//0是即将直播 1是正在直播 2是直播结束
//            "cid": "0",//
//            "issub": "0",//0是等待预约 1是已经预约
//            "user": {...}
    public String id;
    public String carname;
    public String uid;
    public String subnum;
    public String livename;
    public String status;
    public String streamkey;
    public String chatid;
    public String livestatus;
    public String cid;
    public String issub;
    public UserBean user;

    /**
     * Prints every field for logging, including the nested user through its own toString.
     */
    @Override
    public String toString() {
        return "ChannelDetailBean{" +
                "id='" + id + '\'' +
                ", carname='" + carname + '\'' +
                ", uid='" + uid + '\'' +
                ", subnum='" + subnum + '\'' +
                ", livename='" + livename + '\'' +
                ", status='" + status + '\'' +
                ", streamkey='" + streamkey + '\'' +
                ", chatid='" + chatid + '\'' +
                ", livestatus='" + livestatus + '\'' +
                ", cid='" + cid + '\'' +
                ", issub='" + issub + '\'' +
                ", user=" + user +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor exactly, because Parcel values are
        // positional; inserting a field on one side only misaligns every field after it.
        dest.writeString(this.id);
        dest.writeString(this.carname);
        dest.writeString(this.uid);
        dest.writeString(this.subnum);
        dest.writeString(this.livename);
        dest.writeString(this.status);
        dest.writeString(this.streamkey);
        dest.writeString(this.chatid);
        dest.writeString(this.livestatus);
        dest.writeString(this.cid);
        dest.writeString(this.issub);
        dest.writeParcelable(this.user, flags);
    }

    /**
     * The no-arg constructor leaves every field null, which toString prints as "null".
     */
    public ChannelDetailBean() {
    }

    protected ChannelDetailBean(Parcel in) {
        this.id = in.readString();
        this.carname = in.readString();
        this.uid = in.readString();
        this.subnum = in.readString();
        this.livename = in.readString();
        this.status = in.readString();
        this.streamkey = in.readString();
        this.chatid = in.readString();
        this.livestatus = in.readString();
        this.cid = in.readString();
        this.issub = in.readString();
        // user is read with UserBean's class loader so the nested Parcelable can be instantiated;
        // it is null if null was written.
        this.user = in.readParcelable(UserBean.class.getClassLoader());
    }

    /**
     * Used by the platform to recreate instances from a Parcel and to size typed arrays.
     */
    public static final Parcelable.Creator<ChannelDetailBean> CREATOR = new Parcelable.Creator<ChannelDetailBean>() {
        @Override
        public ChannelDetailBean createFromParcel(Parcel source) {
            return new ChannelDetailBean(source);
        }

        @Override
        public ChannelDetailBean[] newArray(int size) {
            return new ChannelDetailBean[size];
        }
    };
}
