/*
 * Channel record that carries string fields, a nested user, and the current and next program, and
 * can cross component or process boundaries as a Parcelable. Flag fields hold "0"/"1" strings, and
 * the is* methods turn them into booleans by comparing against "1". Equality and hashing use only
 * id, outTime and beLongCid, so two beans with the same channel id but a different category or
 * expiry are distinct set or map keys. writeToParcel and the Parcel constructor must write and
 * read fields in exactly the same order.
 */
package com.mineza.lib.videoplayer.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 频道
 */
public class ChannelBean implements Parcelable {

    public String id;//101,//频道id
    public String uid;//42,//用户id
    public String name;//新的频道，//频道名称
    public String cid;//101,//子分类id 分类id
    public String index;//0,//排序 0 表示为置顶
    public String ename;//xinpindao//英文标识
    public String size;//0,//视频总数
    public String playing;//0,//播放次数
    public String time;//62,//创建时间 跟时间戳一样
    public UserBean user;// 用户信息
    /**
     * The default "0" means not expired, so a bean built with the no-arg constructor starts
     * unexpired; isPastDut reads this field.
     */
    public String outTime = "0";// 0 未过期 1 过期
    //未过期需要知道当前节目 和下一个节目
    public ChannelVideoBean currentPlayingVideoBean;
    public ChannelVideoBean nextPlayingVideoBean;
    public String beLongCid;// 属于的 大类别id
    public String showname;// 空
    /**
     * These three defaults make a freshly built bean count as not live, free and showable until
     * the fields are overwritten.
     */
    public String livestatus = "0";// "1" 表示直播状态  0 表示不在直播状态
    public String isFree = "1";//0 为收费频道，1为免费频道
    public String canShow = "1";// 1为可以显示，0为不可显示
    public ChannelBean() {
        super();
    }

    @Override
    public String toString() {
        return "ChannelBean{" +
                "id='" + id + '\'' +
                ", uid='" + uid + '\'' +
                ", name='" + name + '\'' +
                ", cid='" + cid + '\'' +
                ", index='" + index + '\'' +
                ", ename='" + ename + '\'' +
                ", size='" + size + '\'' +
                ", playing='" + playing + '\'' +
                ", time='" + time + '\'' +
                ", user=" + user +
                ", outTime=" + outTime +
                ", currentPlayingVideoBean=" + currentPlayingVideoBean +
                ", nextPlayingVideoBean=" + nextPlayingVideoBean +
                ", beLongCid='" + beLongCid + '\'' +
                ", showname='" + showname + '\'' +
                ", livestatus='" + livestatus + '\'' +
                ", isFree='" + isFree + '\'' +
                ", canShow='" + canShow + '\'' +
                '}';
    }
    /**
     * Only the exact string "1" counts as expired; null, "0" or any other value returns false.
     */
    public boolean isPastDut() {
        return this.outTime != null && this.outTime.equals("1");
    }
    /**
     * Comparing from the constant side keeps these checks null-safe: a null field, for example
     * after a null was parceled, simply reads as false.
     */
    public boolean isFree(){
        return "1".equals(this.isFree);
    }
    public boolean isCanShow(){
    	return "1".equals(this.canShow);
    }
    public boolean isLive(){
    	return "1".equals(this.livestatus);
    }
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ChannelBean that = (ChannelBean) o;

        // This bean's id, outTime and beLongCid must be non-null because they are dereferenced
        // directly; null values on the other bean just make the result false.
        if (!id.equals(that.id)) return false;
        if (!outTime.equals(that.outTime)) return false;
        return beLongCid.equals(that.beLongCid);

    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals with the usual 31 multiplier, so equal beans hash
        // alike; the same non-null requirement applies.
        int result = id.hashCode();
        result = 31 * result + outTime.hashCode();
        result = 31 * result + beLongCid.hashCode();
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // outTime is written last even though it is declared earlier, and the Parcel constructor
        // reads it last as well; any new field must be added at the same position on both sides,
        // or every later field shifts.
        dest.writeString(this.id);
        dest.writeString(this.uid);
        dest.writeString(this.name);
        dest.writeString(this.cid);
        dest.writeString(this.index);
        dest.writeString(this.ename);
        dest.writeString(this.size);
        dest.writeString(this.playing);
        dest.writeString(this.time);
        dest.writeParcelable(this.user, flags);
        dest.writeParcelable(this.currentPlayingVideoBean, flags);
        dest.writeParcelable(this.nextPlayingVideoBean, flags);
        dest.writeString(this.beLongCid);
        dest.writeString(this.showname);
        dest.writeString(this.livestatus);
        dest.writeString(this.isFree);
        dest.writeString(this.canShow);
        dest.writeString(this.outTime);
    }

    protected ChannelBean(Parcel in) {
        this.id = in.readString();
        this.uid = in.readString();
        this.name = in.readString();
        this.cid = in.readString();
        this.index = in.readString();
        this.ename = in.readString();
        this.size = in.readString();
        this.playing = in.readString();
        this.time = in.readString();
        // Nested parcelables need their own class loader to be rebuilt; a null written by
        // writeParcelable comes back as null.
        this.user = in.readParcelable(UserBean.class.getClassLoader());
        this.currentPlayingVideoBean = in.readParcelable(ChannelVideoBean.class.getClassLoader());
        this.nextPlayingVideoBean = in.readParcelable(ChannelVideoBean.class.getClassLoader());
        this.beLongCid = in.readString();
        this.showname = in.readString();
        this.livestatus = in.readString();
        this.isFree = in.readString();
        this.canShow = in.readString();
        this.outTime = in.readString();
    }

    /**
     * The platform uses CREATOR to rebuild a ChannelBean from a Parcel or to allocate typed
     * arrays.
     */
    public static final Creator<ChannelBean> CREATOR = new Creator<ChannelBean>() {
        @Override
        public ChannelBean createFromParcel(Parcel source) {
            return new ChannelBean(source);
        }

        @Override
        public ChannelBean[] newArray(int size) {
            return new ChannelBean[size];
        }
    };
}
