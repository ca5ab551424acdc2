/*
 * Recommendation entry holding plain string fields plus a nested user, made Parcelable so it can
 * cross component or process boundaries through a Parcel. Its writeToParcel and Parcel constructor
 * move the same twelve fields in the same order, user last. No equals or hashCode is defined, so
 * instances compare by identity.
 */
package com.mineza.lib.videoplayer.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * {
 * "id": "10788",
 * "lid": "101",
 * "cid": "0",
 * "name": "",
 * "descword": "...",
 * "cover": "...",
 * "vid": "527",
 * "tid": "0",
 * "vname": "",
 * "playtime": "1487409778",
 * "user": {...},
 * "vaguecover": "",
 * "show": {...}
 *      }
 * <p>
 * ChannelRecommandBean
 */
@SuppressWarnings("unused")
public class ChannelRecommandBean implements Parcelable {
    public String id;
    public String lid;
    public String cid;
    public String name;
    public String descword;
    public String cover;
    public String vid;
    public String tid;
    public String vname;
    /**
     * playtime stays a raw string; nothing here parses it, so callers must convert it themselves.
     */
    public String playtime;
    public String vaguecover;
    public UserBean user;

    @Override
    public String toString() {
        // The user appears under the label userBean in this output, not under its field name.
        return "ChannelRecommandBean{" +
                "id='" + id + '\'' +
                ", lid='" + lid + '\'' +
                ", cid='" + cid + '\'' +
                ", name='" + name + '\'' +
                ", descword='" + descword + '\'' +
                ", cover='" + cover + '\'' +
                ", vid='" + vid + '\'' +
                ", tid='" + tid + '\'' +
                ", vname='" + vname + '\'' +
                ", playtime='" + playtime + '\'' +
                ", vaguecover='" + vaguecover + '\'' +
                ", userBean=" + user +
                '}';
    }

    public ChannelRecommandBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel format is positional: this order must stay identical to the constructor
        // below, or values land in the wrong fields.
        dest.writeString(this.id);
        dest.writeString(this.lid);
        dest.writeString(this.cid);
        dest.writeString(this.name);
        dest.writeString(this.descword);
        dest.writeString(this.cover);
        dest.writeString(this.vid);
        dest.writeString(this.tid);
        dest.writeString(this.vname);
        dest.writeString(this.playtime);
        dest.writeString(this.vaguecover);
        dest.writeParcelable(this.user, flags);
    }

    protected ChannelRecommandBean(Parcel in) {
        this.id = in.readString();
        this.lid = in.readString();
        this.cid = in.readString();
        this.name = in.readString();
        this.descword = in.readString();
        this.cover = in.readString();
        this.vid = in.readString();
        this.tid = in.readString();
        this.vname = in.readString();
        this.playtime = in.readString();
        this.vaguecover = in.readString();
        // The nested user is rebuilt with UserBean's class loader; a null written on the other
        // side reads back as null.
        this.user = in.readParcelable(UserBean.class.getClassLoader());
    }

    /**
     * Platform entry point for recreating instances and allocating typed arrays during
     * unparceling.
     */
    public static final Creator<ChannelRecommandBean> CREATOR = new Creator<ChannelRecommandBean>() {
        @Override
        public ChannelRecommandBean createFromParcel(Parcel source) {
            return new ChannelRecommandBean(source);
        }

        @Override
        public ChannelRecommandBean[] newArray(int size) {
            return new ChannelRecommandBean[size];
        }
    };
}
