/*
 * Holds one pre-download job: the position id, the PreLoadEntity with the URL and its MD5, retry
 * and success flags, and the path the file was saved to. It is Parcelable, so it can cross Intents
 * or Binder calls. writeToParcel and the Parcel constructor handle the fields in the same fixed
 * order.
 */
package com.mineza.fui.adsupport.download;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyveto.houyi.ad.entity.PreLoadEntity;

public class PreDownloadVo implements Parcelable {

    /**
     * mAdId
     */
    private String adId;

    private PreLoadEntity loadEntity;

    //是否需要重新下载
    private boolean isNeededRetry;

    //下载是否成功
    private boolean isDownloadSuccess;

    //下载到本地的路径
    private String downloadPath;

    public PreDownloadVo() {
    }

    public PreLoadEntity getLoadEntity() {
        return loadEntity;
    }

    public void setLoadEntity(PreLoadEntity loadEntity) {
        this.loadEntity = loadEntity;
    }

    public boolean isNeededRetry() {
        return isNeededRetry;
    }

    public void setNeededRetry(boolean neededRetry) {
        isNeededRetry = neededRetry;
    }

    public boolean isDownloadSuccess() {
        return isDownloadSuccess;
    }

    public void setDownloadSuccess(boolean downloadSuccess) {
        isDownloadSuccess = downloadSuccess;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    /**
     * Both the URL and the MD5 are read through loadEntity and come back null until setLoadEntity
     * is given a non-null entity.
     */
    public String getDownloadUrl() {
        return loadEntity != null ? loadEntity.getUrl() : null;
    }

    public String getUrlMd5() {
        return loadEntity != null ? loadEntity.getUrlMd5() : null;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them: entity, two flag bytes,
     * path, adId. Changing one side without the other shifts every later field.
     */
    protected PreDownloadVo(Parcel in) {
        loadEntity = in.readParcelable(PreLoadEntity.class.getClassLoader());
        // Each boolean travels as one byte, 1 for true and 0 for false, and any non-zero byte
        // reads back as true.
        isNeededRetry = in.readByte() != 0;
        isDownloadSuccess = in.readByte() != 0;
        downloadPath= in.readString();
        adId = in.readString();
    }

    /**
     * Android rebuilds instances through this field, and newArray supplies a typed array of the
     * requested size.
     */
    public static final Creator<PreDownloadVo> CREATOR = new Creator<PreDownloadVo>() {
        @Override
        public PreDownloadVo createFromParcel(Parcel in) {
            return new PreDownloadVo(in);
        }

        @Override
        public PreDownloadVo[] newArray(int size) {
            return new PreDownloadVo[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means no file descriptors are among the written fields.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(loadEntity, flags);
        dest.writeByte((byte) (isNeededRetry ? 1 : 0));
        dest.writeByte((byte) (isDownloadSuccess ? 1 : 0));
        dest.writeString(downloadPath);
        dest.writeString(adId);
    }
}
