/*
 * Describes where a video plays from: a source type code, several address fields and a direct-link
 * URL. The is-methods classify a bean by its source code, and isDirectLink also accepts a usable
 * directLinkUrl. As a Parcelable it writes seven fields and reads them back in the same order.
 * equals and hashCode work on the same six fields, so equal beans hash alike.
 */
package com.mineza.fui.videocarousel.lunboapi.model.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 播放地址
 */
public class PlayerUrlBean implements Parcelable {
    /**
     * These are the source codes compared against the source field; each comparison calls equals
     * on the constant, so a null source simply gives false.
     */
    public static final String SOURCE_TYPE_BFCLOUD = "1";
    public static final String SOURCE_TYPE_BFYingYin = "3";
    public static final String SOURCE_TYPE_LIVE = "100";
    public static final String SOURCE_TYPE_DIRECT_LINE = "101";
    /**
     * 云播放地址
     */
    public String bfcloud;

    public String smStorm;

    public String smSize;

    public String smCid;

    public String source;

    public String isvr;
    /**
     * 直播串流的地址
     */
    public String directLinkUrl;

    /**
     * 是否是bfcloud的视频
     */
    public boolean isBFCloudSource() {
        return SOURCE_TYPE_BFCLOUD.equals(source);
    }
    /**
     * 是否是影音库
     */
    public boolean isBFYingYinSource() {
        return SOURCE_TYPE_BFYingYin.equals(source);
    }
    /**
     * 是否是直播串流
     */
    public boolean isDirectLink() {
        // Because && binds tighter than ||, this is true when source is "101", or when
        // directLinkUrl is non-empty and is neither "0" nor "null". Example: source "1" with
        // directLinkUrl "0" gives false; with "abc" it gives true.
        return SOURCE_TYPE_DIRECT_LINE.equals(source) || !TextUtils.isEmpty(directLinkUrl)  && !"0".equals(directLinkUrl) && !("null".equals(directLinkUrl));
    }

    @Override
    public String toString() {
        return "PlayerUrlBean{" +
                "bfcloud='" + bfcloud + '\'' +
                ", smStorm='" + smStorm + '\'' +
                ", smSize='" + smSize + '\'' +
                ", smCid='" + smCid + '\'' +
                ", source='" + source + '\'' +
                ", directLinkUrl='" + directLinkUrl + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The protected constructor must read in exactly this order.
        dest.writeString(this.directLinkUrl);
        dest.writeString(this.bfcloud);
        dest.writeString(this.smStorm);
        dest.writeString(this.smSize);
        dest.writeString(this.smCid);
        dest.writeString(this.source);
        dest.writeString(this.isvr);
    }

    public PlayerUrlBean() {
    }

    /**
     * Reads fields in the order writeToParcel writes them, so adding a field means changing both
     * in step.
     */
    protected PlayerUrlBean(Parcel in) {
        this.directLinkUrl = in.readString();
        this.bfcloud = in.readString();
        this.smStorm = in.readString();
        this.smSize = in.readString();
        this.smCid = in.readString();
        this.source = in.readString();
        this.isvr = in.readString();
    }

    /**
     * Android rebuilds beans from a parcel through this creator.
     */
    public static final Parcelable.Creator<PlayerUrlBean> CREATOR = new Parcelable.Creator<PlayerUrlBean>() {
        @Override
        public PlayerUrlBean createFromParcel(Parcel source) {
            return new PlayerUrlBean(source);
        }

        @Override
        public PlayerUrlBean[] newArray(int size) {
            return new PlayerUrlBean[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so a subclass instance never equals a
        // PlayerUrlBean.
        if (o == null || getClass() != o.getClass()) return false;

        PlayerUrlBean that = (PlayerUrlBean) o;

        // Each field comparison treats two nulls as equal and a null against a value as different.
        if (directLinkUrl != null ? !directLinkUrl.equals(that.directLinkUrl) : that.directLinkUrl != null)
            return false;
        if (bfcloud != null ? !bfcloud.equals(that.bfcloud) : that.bfcloud != null)
            return false;
        if (smStorm != null ? !smStorm.equals(that.smStorm) : that.smStorm != null)
            return false;
        if (smSize != null ? !smSize.equals(that.smSize) : that.smSize != null)
            return false;
        if (smCid != null ? !smCid.equals(that.smCid) : that.smCid != null)
            return false;
        return source != null ? source.equals(that.source) : that.source == null;

    }

    @Override
    public int hashCode() {
        // Mixes the same six fields as equals with the usual multiply-by-31 step, using 0 for
        // null. All six null gives 0, and only source set gives source.hashCode().
        int result = directLinkUrl != null ? directLinkUrl.hashCode() : 0;
        result = 31 * result + (bfcloud != null ? bfcloud.hashCode() : 0);
        result = 31 * result + (smStorm != null ? smStorm.hashCode() : 0);
        result = 31 * result + (smSize != null ? smSize.hashCode() : 0);
        result = 31 * result + (smCid != null ? smCid.hashCode() : 0);
        result = 31 * result + (source != null ? source.hashCode() : 0);
        return result;
    }
}
