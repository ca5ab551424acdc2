/*
 * Carries a carousel channel's title, id and chat id, and can be passed between Android components
 * as a Parcelable. writeToParcel and the Parcel constructor must keep the same field order, title
 * then id then chat id, or values land in the wrong fields.
 */
package com.mineza.fui.videocarousel.lunboapi.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 轮播信息
 */
public class LunboInfoModel implements Parcelable {
    /**
     * 轮播信息标题
     */
    public String lunboChannelTitle;
    /**
     * 轮播信息ID
     */
    public String lunboChannelId;
    /**
     * 轮播IMID
     */
    public String lunboChannelChatId;

    @Override
    public String toString() {
        return "LunboInfoModel{" +
                "lunboChannelTitle='" + lunboChannelTitle + '\'' +
                ", lunboChannelId='" + lunboChannelId + '\'' +
                ", lunboChannelChatId='" + lunboChannelChatId + '\'' +
                '}';
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.lunboChannelTitle);
        dest.writeString(this.lunboChannelId);
        dest.writeString(this.lunboChannelChatId);
    }

    public LunboInfoModel() {
    }

    public LunboInfoModel(Parcel in) {
        this.lunboChannelTitle = in.readString();
        this.lunboChannelId = in.readString();
        this.lunboChannelChatId = in.readString();
    }

    /**
     * Android uses this creator to rebuild instances from a parcel and to size typed arrays of
     * them.
     */
    public static final Parcelable.Creator<LunboInfoModel> CREATOR = new Parcelable.Creator<LunboInfoModel>() {
        @Override
        public LunboInfoModel createFromParcel(Parcel source) {
            return new LunboInfoModel(source);
        }

        @Override
        public LunboInfoModel[] newArray(int size) {
            return new LunboInfoModel[size];
        }
    };
}
