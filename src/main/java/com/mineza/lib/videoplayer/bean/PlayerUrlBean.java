/*
 * Playback address of a program, holding several alternative source fields plus a source type
 * code, and classifying which kind of source applies. The is* methods compare the source code
 * against the SOURCE_TYPE constants. The live and direct-link checks also return true when liveUrl
 * or a usable directLinkUrl is present, regardless of source. It is Parcelable, and equals and
 * hashCode cover the same seven fields, leaving out isvr.
 */
package com.mineza.lib.videoplayer.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.mineza.lib.common.LiveURL;

/**
 * {
 * "bfcloud": "...",
 * "smStorm": "...",//节目服务器地址  数组用；分割
 * "smSize": "2",//节目服务器数量
 * "smCid": "..."//文件索引id
 * "source": "1"
 * }
 * <p>
 * PlayerUrlBean
 */
@SuppressWarnings("WeakerAccess")
public class PlayerUrlBean implements Parcelable {

    public String bfcloud;
    public String smStorm;
    public String smSize;
    public String smCid;
    /**
     * source holds one of the SOURCE_TYPE codes below as a string. With any other value, the two
     * cloud checks return false and the live and direct-link checks depend only on liveUrl and
     * directLinkUrl.
     */
    public String source;
    /**
     * 直播地址
     */
    public LiveURL liveUrl;
    /**
     * 直接播放链接
     */
    public String directLinkUrl;
    /**云存储源*/
    final public static String SOURCE_TYPE_BFCLOUD = "1";
    /**BeFun 7牛云点播*/
    final public static String SOURCE_TYPE_BFYingYin = "3";
    /**直播*/
    final public static String SOURCE_TYPE_LIVE = "100";
    /**直接链接*/
    final public static String SOURCE_TYPE_DIRECT_LINE = "101";
    /**
     * 是否是VR源
     */
    public String isvr;

    /**
     * 是否是 云存储源
     *
     * @return true ==>  是 云存储源
     */
    public boolean isBFCloudSource() {
        return SOURCE_TYPE_BFCLOUD.equals(source);
    }

    /**
     * 是否是 BFYingYin 7牛源
     *
     * @return true ==> 是Befun7牛源
     */
    public boolean isBFYingYinSource() {
        return SOURCE_TYPE_BFYingYin.equals(source);
    }

    /**
     * 是否是 live 源
     *
     * @return true ==>  是live 源
     */
    public boolean isLiveSource() {
        // A non-null liveUrl makes this true even when source names another type, so more than one
        // is* check can be true at once.
        return SOURCE_TYPE_LIVE.equals(source) || liveUrl != null;
    }

    /**
     * 是否是 直接播放链接
     *
     * @return true ==> 是直接链接播放
     */
    public boolean isDirectLink() {
        // True for source "101", or when directLinkUrl is not empty and is not the literal "0" or
        // "null". For example, directLinkUrl "null" with source "1" and no liveUrl returns false,
        // so only isBFCloudSource holds.
        return SOURCE_TYPE_DIRECT_LINE.equals(source) ||
                //当有直接播放链接时
                !(TextUtils.isEmpty(directLinkUrl) || "0".equals(directLinkUrl) || "null".equals(directLinkUrl));
    }

    @Override
    public String toString() {
        return "PlayerUrlBean{" +
                "bfcloud='" + bfcloud + '\'' +
                ", smStorm='" + smStorm + '\'' +
                ", smSize='" + smSize + '\'' +
                ", smCid='" + smCid + '\'' +
                ", source='" + source + '\'' +
                ", liveUrl='" + liveUrl + '\'' +
                ", directLinkUrl='" + directLinkUrl + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel order differs from declaration order, starting with directLinkUrl and
        // liveUrl; the constructor below reads in this same order, and both must change together.
        dest.writeString(this.directLinkUrl);
        dest.writeParcelable(this.liveUrl, flags);
        dest.writeString(this.bfcloud);
        dest.writeString(this.smStorm);
        dest.writeString(this.smSize);
        dest.writeString(this.smCid);
        dest.writeString(this.source);
        dest.writeString(this.isvr);
    }

    public PlayerUrlBean() {
    }

    protected PlayerUrlBean(Parcel in) {
        this.directLinkUrl = in.readString();
        // liveUrl is rebuilt with LiveURL's class loader; null stays null.
        this.liveUrl = in.readParcelable(LiveURL.class.getClassLoader());
        this.bfcloud = in.readString();
        this.smStorm = in.readString();
        this.smSize = in.readString();
        this.smCid = in.readString();
        this.source = in.readString();
        this.isvr = in.readString();
    }

    /**
     * Platform hook for recreating instances from a Parcel and allocating typed arrays.
     */
    public static final Creator<PlayerUrlBean> CREATOR = new Creator<PlayerUrlBean>() {
        @Override
        public PlayerUrlBean createFromParcel(Parcel source) {
            return new PlayerUrlBean(source);
        }

        @Override
        public PlayerUrlBean[] newArray(int size) {
            return new PlayerUrlBean[size];
        }
    };

    /**
     * Compares every parceled field except isvr and is null-safe. Two nulls count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PlayerUrlBean that = (PlayerUrlBean) o;

        if (directLinkUrl != null ? !directLinkUrl.equals(that.directLinkUrl) : that.directLinkUrl != null)
            return false;
        if (liveUrl != null ? !liveUrl.equals(that.liveUrl) : that.liveUrl != null) return false;
        if (bfcloud != null ? !bfcloud.equals(that.bfcloud) : that.bfcloud != null) return false;
        if (smStorm != null ? !smStorm.equals(that.smStorm) : that.smStorm != null) return false;
        if (smSize != null ? !smSize.equals(that.smSize) : that.smSize != null) return false;
        if (smCid != null ? !smCid.equals(that.smCid) : that.smCid != null) return false;
        return source != null ? source.equals(that.source) : that.source == null;

    }

    /**
     * Hashes the same seven fields that equals compares, in the same order, with nulls as 0, so
     * beans equal under equals hash alike as long as LiveURL keeps its own equals and hashCode
     * consistent.
     */
    @Override
    public int hashCode() {
        int result = directLinkUrl != null ? directLinkUrl.hashCode() : 0;
        result = 31 * result + (liveUrl != null ? liveUrl.hashCode() : 0);
        result = 31 * result + (bfcloud != null ? bfcloud.hashCode() : 0);
        result = 31 * result + (smStorm != null ? smStorm.hashCode() : 0);
        result = 31 * result + (smSize != null ? smSize.hashCode() : 0);
        result = 31 * result + (smCid != null ? smCid.hashCode() : 0);
        result = 31 * result + (source != null ? source.hashCode() : 0);
        return result;
    }
}
