/*
 * Realm model for one active-event row, keyed by r, with every value stored as a string. Field
 * names double as the JSON keys that createOrUpdateObjectFromJson fills and as the key names
 * FATestUtils.obj2Json writes. obj2Json finds each value through a getter named get plus the field
 * name with its first letter upper-cased.
 */
package com.mineza.fui.analytics.utils.test;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class FActiveEntity extends RealmObject {
    /**
     * This is the primary key: storing a second row with the same r overwrites the first, and
     * selectAll sorts rows by it.
     */
    @PrimaryKey
    private String r;
    private String patch_id;
    private String ip;
    private String llal;
    private String sn;
    private String userid;
    private String app_id;
    private String usertype;
    private String ltype;
    private String t;
    private String itime;

    /**
     * ltype starts as active, the sActions key that lists this class. The JSON built by insert2DB
     * carries its own ltype taken from the action type.
     */
    public FActiveEntity() {
        r = null;
        sn = null;
        userid = null;
        app_id = null;
        usertype = null;
        ltype = "active";
    }

    public String getPatch_id() {
        return patch_id;
    }

    public void setPatch_id(String patch_id) {
        this.patch_id = patch_id;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getLlal() {
        return llal;
    }

    public void setLlal(String llal) {
        this.llal = llal;
    }

    public String getR() {
        return r;
    }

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

    public void setLtype(String ltype) {
        this.ltype = ltype;
    }

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public String getItime() {
        return itime;
    }

    public void setItime(String itime) {
        this.itime = itime;
    }
}
