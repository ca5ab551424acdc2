package com.cyveto.houyi.ad.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A material to pre-download: its URL and the md5 of its content. Parcelable because
 * PreDownloadVo carries it to DownloadService.
 */
public class PreLoadEntity implements Parcelable {

    private String url;

    private String urlMd5;

    public PreLoadEntity() {
    }

    /**
     * Reads url then urlMd5, the order writeToParcel uses.
     */
    protected PreLoadEntity(Parcel in) {
        url = in.readString();
        urlMd5 = in.readString();
    }

    public static final Creator<PreLoadEntity> CREATOR = new Creator<PreLoadEntity>() {
        @Override
        public PreLoadEntity createFromParcel(Parcel in) {
            return new PreLoadEntity(in);
        }

        @Override
        public PreLoadEntity[] newArray(int size) {
            return new PreLoadEntity[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(urlMd5);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrlMd5() {
        return urlMd5;
    }

    public void setUrlMd5(String urlMd5) {
        this.urlMd5 = urlMd5;
    }

    @Override
    public String toString() {
        return "PreLoadEntity{" +
                "url='" + url + '\'' +
                ", urlMd5='" + urlMd5 + '\'' +
                '}';
    }
}
