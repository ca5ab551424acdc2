/*
 * Holds one live source's stream addresses in public RTMP, HLS and HDL fields plus a snapshot
 * string, and makes them Parcelable so they can travel in Intents and Bundles.
 */
package com.mineza.lib.common;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveURL implements Parcelable {

    public String RTMP;
    public String HLS;
    public String HDL;
    public String SnapShot;

    @Override
    public String toString() {
        return "PlayingBean{" +
                "RTMP='" + RTMP + '\'' +
                ", HLS='" + HLS + '\'' +
                ", HDL='" + HDL + '\'' +
                ", SnapShot='" + SnapShot + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the contents flags are 0.
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order RTMP, HLS, HDL, SnapShot; the Parcel constructor reads in the same
        // order, and changing either side alone swaps field values.
        dest.writeString(this.RTMP);
        dest.writeString(this.HLS);
        dest.writeString(this.HDL);
        dest.writeString(this.SnapShot);
    }

    public LiveURL() {
    }

    protected LiveURL(Parcel in) {
        this.RTMP = in.readString();
        this.HLS = in.readString();
        this.HDL = in.readString();
        this.SnapShot = in.readString();
    }

    public static final Parcelable.Creator<LiveURL> CREATOR = new Parcelable.Creator<LiveURL>() {
        @Override
        public LiveURL createFromParcel(Parcel source) {
            return new LiveURL(source);
        }

        @Override
        public LiveURL[] newArray(int size) {
            return new LiveURL[size];
        }
    };
}
