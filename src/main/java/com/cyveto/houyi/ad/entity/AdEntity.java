/*
 * Holds one ad and makes it Parcelable so it can travel in a Parcel between Android components.
 * Its fields cover the ad's text, material and resource types, content, target, app, a list of
 * PvEntity entries, click links and a custom string map. The Parcel constructor reads the fields
 * in exactly the order writeToParcel writes them, and the PvEntity list is nested through
 * PvEntity's own CREATOR. Getters and setters hand over the stored references without copying, and
 * toString flattens every field into one string, including each entry of the custom map.
 */
package com.cyveto.houyi.ad.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广告实体类
 */

public class AdEntity implements Parcelable {

    /**
     * 广告id
     */
    private String adId;

    /**
     * 广告标题
     */
    private String title;

    /**
     * 广告描述
     */
    private String desc;

    private int sid;

    private int stime;

    private String mid;

    /**
     * 素材类型
     */
    private int mattype;

    /**
     * 资源类型
     */
    private int type;

    /**
     * 内容或者URL
     */
    private String contentOrUrl;

    /**
     * 内容md5
     */
    private String urlMd5;

    /**
     * 目标URL
     */
    private String targetUrl;

    /**
     * 包名
     */
    private String packageName;

    /**
     * 应用程序名字
     */
    private String appName;

    /**
     * pv列表
     */
    private List<PvEntity> pv;

    /**
     * 点击监控链接
     */
    private List<String> click;

    /**
     * 自定义参数
     */
    private HashMap<String, String> customMap;


    /**
     * Leaves every object field null and every int 0; the entity is then filled through the
     * setters.
     */
    public AdEntity() {

    }

    /**
     * Parcel data carries no field names, so each read must match writeToParcel in type and in
     * order. Moving, adding or removing a field on one side only shifts every later value into the
     * wrong field or misreads the int/String boundaries.
     */
    protected AdEntity(Parcel in) {
        adId = in.readString();
        title = in.readString();
        desc = in.readString();
        sid = in.readInt();
        stime = in.readInt();
        mid = in.readString();
        mattype = in.readInt();
        type = in.readInt();
        contentOrUrl = in.readString();
        urlMd5 = in.readString();
        targetUrl = in.readString();
        packageName = in.readString();
        appName = in.readString();
        // Pairs with writeTypedList below: each element is rebuilt by PvEntity.CREATOR into a new
        // list.
        pv = in.createTypedArrayList(PvEntity.CREATOR);
        click = in.createStringArrayList();
        // Pairs with writeMap; a map written as null reads back as null.
        customMap = in.readHashMap(HashMap.class.getClassLoader());
    }

    /**
     * Used by Android to unparcel single entities and to allocate arrays when entities are read as
     * a typed array or list.
     */
    public static final Creator<AdEntity> CREATOR = new Creator<AdEntity>() {
        @Override
        public AdEntity createFromParcel(Parcel in) {
            return new AdEntity(in);
        }

        @Override
        public AdEntity[] newArray(int size) {
            return new AdEntity[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must keep the same order as the Parcel constructor; flags are not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(adId);
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeInt(sid);
        dest.writeInt(stime);
        dest.writeString(mid);
        dest.writeInt(mattype);
        dest.writeInt(type);
        dest.writeString(contentOrUrl);
        dest.writeString(urlMd5);
        dest.writeString(targetUrl);
        dest.writeString(packageName);
        dest.writeString(appName);
        // Each PvEntity writes itself through its own writeToParcel, and a null list is recorded
        // so that it reads back as null.
        dest.writeTypedList(pv);
        dest.writeStringList(click);
        dest.writeMap(customMap);
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public int getStime() {
        return stime;
    }

    public void setStime(int stime) {
        this.stime = stime;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public int getMattype() {
        return mattype;
    }

    public void setMattype(int mattype) {
        this.mattype = mattype;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContentOrUrl() {
        return contentOrUrl;
    }

    public void setContentOrUrl(String contentOrUrl) {
        this.contentOrUrl = contentOrUrl;
    }

    public String getUrlMd5() {
        return urlMd5;
    }

    public void setUrlMd5(String urlMd5) {
        this.urlMd5 = urlMd5;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public List<PvEntity> getPv() {
        return pv;
    }

    public void setPv(List<PvEntity> pv) {
        this.pv = pv;
    }

    public List<String> getClick() {
        return click;
    }

    public void setClick(List<String> click) {
        this.click = click;
    }

    public HashMap<String, String> getCustomMap() {
        return customMap;
    }

    public void setCustomMap(HashMap<String, String> customMap) {
        this.customMap = customMap;
    }


    @Override
    public String toString() {
        // The custom map is formatted separately. With entries a=1 and b=2 the builder becomes "{
        // a = 1 b = 2}", in HashMap iteration order, and with a null map it becomes "{is null".
        StringBuilder builder=new StringBuilder("{");
        if(customMap!=null){
            for(Map.Entry<String,String> m:customMap.entrySet()){
                builder.append(" "+m.getKey()+" = "+m.getValue());
            }
            builder.append("}");
        }else{
            builder.append("is null");
        }


        // The pv list prints through PvEntity.toString and the click list through List.toString,
        // so a null list prints as "null".
        return "AdEntity{" +
                "adId='" + adId + '\'' +
                ", title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", sid=" + sid +
                ", stime=" + stime +
                ", mid='" + mid + '\'' +
                ", mattype=" + mattype +
                ", type=" + type +
                ", contentOrUrl='" + contentOrUrl + '\'' +
                ", urlMd5='" + urlMd5 + '\'' +
                ", targetUrl='" + targetUrl + '\'' +
                ", packageName='" + packageName + '\'' +
                ", appName='" + appName + '\'' +
                ", pv=" + pv +
                ", click=" + click +
                ", customMap=" + builder +
                '}';
    }
}
