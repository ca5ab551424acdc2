/*
 * Stores one page-view record as a Realm object keyed by r, adding page, pfrom and pid to the
 * shared identity fields. The constructor presets ltype to "pv", and the other values come from
 * the setters.
 */
package com.mineza.fui.analytics.utils.test;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class FPageEntity extends RealmObject {

    ///////////////////////////////////////////////////////////////////////////
    // 这个字段是用来做主键的
    ///////////////////////////////////////////////////////////////////////////
    @PrimaryKey
    private String r;

    private String sn;
    private String userid;
    private String app_id;

    private String usertype;

    private String ltype;

    private String page;

    private String pfrom;

    private String pid;

    /**
     * page, pfrom and pid are not assigned here, so they start as null like the other fields
     * except ltype.
     */
    public FPageEntity() {
        this.r = null;
        this.sn = null;
        this.userid = null;
        this.app_id = null;
        this.usertype = null;
        this.ltype = "pv";
    }

    public String getR() {
        return r;
    }

    /**
     * Objects with the same r collide under the primary key, so give each page view a distinct r
     * before it is stored.
     */
    public void setR(String r) {
        this.r = r;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getUsertype() {
        return usertype;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }

    public String getLtype() {
        return ltype;
    }

    /**
     * Replaces the "pv" default.
     */
    public void setLtype(String ltype) {
        this.ltype = ltype;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getPfrom() {
        return pfrom;
    }

    public void setPfrom(String pfrom) {
        this.pfrom = pfrom;
    }

    public String getPid() {
        return pid;
    }

    /**
     * pid is stored exactly as given, null included.
     */
    public void setPid(String pid) {
        this.pid = pid;
    }
}
