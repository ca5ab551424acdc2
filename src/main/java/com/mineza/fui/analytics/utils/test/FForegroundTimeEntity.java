/*
 * Holds one foreground-time record as a Realm object keyed by r, with the same identity fields as
 * the other entities here plus fore_time. The constructor presets ltype to "foreground" and leaves
 * the rest for the caller to fill through the setters.
 */
package com.mineza.fui.analytics.utils.test;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class FForegroundTimeEntity extends RealmObject {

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

    private String fore_time;

    /**
     * fore_time is not assigned here, so, like every field but ltype, it stays null until
     * setFore_time is called.
     */
    public FForegroundTimeEntity() {
        this.r = null;
        this.sn = null;
        this.userid = null;
        this.app_id = null;
        this.usertype = null;
        this.ltype = "foreground";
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

    public String getFore_time() {
        return fore_time;
    }

    /**
     * The duration is kept as text, and no format or unit is enforced on the value passed in.
     */
    public void setFore_time(String fore_time) {
        this.fore_time = fore_time;
    }

}
