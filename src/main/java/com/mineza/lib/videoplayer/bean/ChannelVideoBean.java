/*
 * A single program in a channel schedule, with its playback address, start and end times, type
 * flags and saved playback progress, made Parcelable for passing between components. Start and end
 * times are kept as private strings and exposed only as parsed longs, with 0 standing for missing
 * or unparsable values. Equality and hashing are keyed on id and the owning channel id, so the
 * same program id under two channels counts as two entries.
 */
package com.mineza.lib.videoplayer.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * "16813": {//节目集ID
 *      "id": "16813",
 *      "showname": "...",
 *      "duration": "28473",//有变更
 *      "cover": "...",
 *      "url": {
 *          "smStorm": "...",//节目服务器地址  数组用；分割
 *          "smSize": "2",//节目服务器数量
 *          "smCid": "..."//文件索引id
 *      },
 *      "isnew": "1",//最后一个节目判断是否为1  //1是最后一个
 *      "starttime": "1483603200",//有变更//上线时间
 *      "endtime": "1483605200",//有变更//下线时间(直播时间)
 *      "isplay": "1",//正在播放//1是 , 0否
 *      "vtype": "1",//1 正常节目 0是垫片
 * },
 * <p>
 * ChannelVideoBean
 */
@SuppressWarnings("WeakerAccess")
public class ChannelVideoBean implements Parcelable {
    public String id;//16813",//节目集ID
    public String showname;//节目名称
    public String duration;//28473",//有变更//节目总时长/s
    public String cover;//节目封面
    public PlayerUrlBean url;// 播放地址
    /**
     * Kept private as strings so callers go through getStarttime and getEndtime, which never throw
     * on bad input.
     */
    private String starttime;//1483603200",//有变更//上线时间(直播开始时间)
    private String endtime;//1483605200",//有变更//下线时间(直播时间)
    public String vtype;//1",//1 正常节目 0是垫片
    public String isplay;//1",//正在播放,//1是 , 0否
    public String isnew;//1",//最后一个节目判断是否为1,//1是最后一个
    public String isvr;//0",//是否支持VR,//1支持 ,0不支持
    /**
     * The only numeric field; it is parceled with writeLong rather than as a string.
     */
    public long progress;//: 0,//视频播放历史
    public String beLongChannelId;//所属频道

    /**
     * Returns the parsed value unscaled; for example, "1483603200" gives 1483603200. An empty or
     * null string skips parsing and a non-numeric one is caught, and both give 0.
     */
    public long getStarttime() {
        long now = 0;
        if (!TextUtils.isEmpty(starttime)) {
            try {
                now = Long.parseLong(starttime);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

        }
        return now;
    }

    /**
     * Same parsing rule as getStarttime: empty, null or malformed input yields 0, which callers
     * cannot tell apart from a real zero.
     */
    public long getEndtime() {
        long now = 0;
        if (!TextUtils.isEmpty(endtime)) {
            try {
                now = Long.parseLong(endtime);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        return now;
    }

    @Override
    public String toString() {
        return "ChannelVideoBean{" +
                "id='" + id + '\'' +
                ", showname='" + showname + '\'' +
                ", duration='" + duration + '\'' +
                ", cover='" + cover + '\'' +
                ", url=" + url +
                ", starttime='" + starttime + '\'' +
                ", endtime='" + endtime + '\'' +
                ", vtype='" + vtype + '\'' +
                ", isvr='" + isvr + '\'' +
                ", isplay='" + isplay + '\'' +
                ", isnew='" + isnew + '\'' +
                ", beLongChannelId='" + beLongChannelId + '\'' +
                ", progress=" + progress +
                '}';
    }

    public ChannelVideoBean() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ChannelVideoBean that = (ChannelVideoBean) o;

        // id must be non-null on this bean. A null beLongChannelId makes the result false, so a
        // bean with no channel id only equals itself by reference, even though hashCode treats
        // that null as 0.
        if (!id.equals(that.id)) return false;
        if (beLongChannelId != null) {
            return beLongChannelId.equals(that.beLongChannelId);
        } else {
            return false;
        }

    }

    /**
     * Hashes id and beLongChannelId. id must be non-null; a null beLongChannelId hashes as 0.
     */
    @Override
    public int hashCode() {
        int result = id.hashCode();
        result = 31 * result + (beLongChannelId != null ? beLongChannelId.hashCode() : 0);
        return result;
    }

    public static final Creator<ChannelVideoBean> CREATOR = new Creator<ChannelVideoBean>() {
        @Override
        public ChannelVideoBean createFromParcel(Parcel source) {
            return new ChannelVideoBean(source);
        }

        @Override
        public ChannelVideoBean[] newArray(int size) {
            return new ChannelVideoBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The written order must match the Parcel constructor field for field; starttime and
        // endtime are sent as their raw strings, so empty or malformed values survive the round
        // trip unchanged.
        dest.writeString(this.id);
        dest.writeString(this.showname);
        dest.writeString(this.duration);
        dest.writeString(this.cover);
        dest.writeParcelable(this.url, flags);
        dest.writeString(this.starttime);
        dest.writeString(this.endtime);
        dest.writeString(this.vtype);
        dest.writeString(this.isplay);
        dest.writeString(this.isnew);
        dest.writeString(this.isvr);
        dest.writeLong(this.progress);
        dest.writeString(this.beLongChannelId);
    }

    protected ChannelVideoBean(Parcel in) {
        this.id = in.readString();
        this.showname = in.readString();
        this.duration = in.readString();
        this.cover = in.readString();
        // url is a nested Parcelable and needs PlayerUrlBean's class loader to be recreated.
        this.url = in.readParcelable(PlayerUrlBean.class.getClassLoader());
        this.starttime = in.readString();
        this.endtime = in.readString();
        this.vtype = in.readString();
        this.isplay = in.readString();
        this.isnew = in.readString();
        this.isvr = in.readString();
        this.progress = in.readLong();
        this.beLongChannelId = in.readString();
    }
}
