/*
 * Holds one pv entry of an ad, a URL and an int time, and is Parcelable so that AdEntity can carry
 * a list of these entries inside its own parcel.
 */
package com.cyveto.houyi.ad.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Pv实体类
 */

public class PvEntity implements Parcelable {

    /**
     * pv URL
     */
    private String pvUrl;

    /**
     * pv时间
     */
    private int pvTime;

    public PvEntity(){

    }

    /**
     * Reads pvUrl then pvTime, the same order writeToParcel uses; changing one side without the
     * other misreads every later value in the enclosing AdEntity parcel.
     */
    protected PvEntity(Parcel in) {
        pvUrl = in.readString();
        pvTime = in.readInt();
    }

    public static final Creator<PvEntity> CREATOR = new Creator<PvEntity>() {
        @Override
        public PvEntity createFromParcel(Parcel in) {
            return new PvEntity(in);
        }

        @Override
        public PvEntity[] newArray(int size) {
            return new PvEntity[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pvUrl);
        dest.writeInt(pvTime);
    }

    /**
     * Returns 0 because neither field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }


    public String getPvUrl() {
        return pvUrl;
    }

    public void setPvUrl(String pvUrl) {
        this.pvUrl = pvUrl;
    }

    public int getPvTime() {
        return pvTime;
    }

    public void setPvTime(int pvTime) {
        this.pvTime = pvTime;
    }

    @Override
    public String toString() {
        return "PvEntity{" +
                "pvUrl='" + pvUrl + '\'' +
                ", pvTime=" + pvTime +
                '}';
    }
}
