/*
 * Holds one channel's fields as public strings plus a UserBean owner, and carries them between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must agree field by
 * field, and equality and hashing depend on id alone.
 */
package com.mineza.fui.videocarousel.lunboapi.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.mineza.lib.videoplayer.bean.UserBean;

public class TVRecommendChannel implements Parcelable {

    public String id;
    public String name;
    public String cid;
    public String livestatus;
    public String chatid;
    public String issub;
    public String cover;
    public String showname;
    public UserBean user;


    @Override
    public String toString() {
        return "TVRecommendChannel{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", cid='" + cid + '\'' +
                ", livestatus='" + livestatus + '\'' +
                ", chatid='" + chatid + '\'' +
                ", issub='" + issub + '\'' +
                ", cover='" + cover + '\'' +
                ", showname='" + showname + '\'' +
                ", user=" + user +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed order that the Parcel constructor reads back in the same
        // order; adding, removing or reordering a field here without the matching change there
        // shifts every later value.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.cid);
        dest.writeString(this.livestatus);
        dest.writeString(this.chatid);
        dest.writeString(this.issub);
        dest.writeString(this.cover);
        dest.writeString(this.showname);
        dest.writeParcelable(this.user, flags);
    }

    public TVRecommendChannel() {
    }

    protected TVRecommendChannel(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.cid = in.readString();
        this.livestatus = in.readString();
        this.chatid = in.readString();
        this.issub = in.readString();
        this.cover = in.readString();
        this.showname = in.readString();
        // The UserBean class loader is passed so the nested Parcelable can be rebuilt even where
        // the default loader does not know that type.
        this.user = in.readParcelable(UserBean.class.getClassLoader());
    }

    /**
     * Android looks up this public static CREATOR to rebuild instances; createFromParcel delegates
     * to the Parcel constructor.
     */
    public static final Parcelable.Creator<TVRecommendChannel> CREATOR = new Parcelable.Creator<TVRecommendChannel>() {
        @Override
        public TVRecommendChannel createFromParcel(Parcel source) {
            return new TVRecommendChannel(source);
        }

        @Override
        public TVRecommendChannel[] newArray(int size) {
            return new TVRecommendChannel[size];
        }
    };

    @Override
    public int hashCode() {
        // Only id feeds the hash, matching equals, so id must be set to a non-null value before an
        // instance is hashed or compared.
        return id.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        boolean ret = false;
        if (this == o) {
            ret = true;
        } else {
            // The exact class comparison means a subclass instance never equals a
            // TVRecommendChannel; two plain instances with id "5" are equal whatever their names
            // or covers.
            if (o != null && o.getClass() == TVRecommendChannel.class) {
                TVRecommendChannel obj = (TVRecommendChannel) o;
                ret = obj.id.equals(id);
            }
        }
        return ret;
    }
}
