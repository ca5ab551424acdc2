/*
 * Stores one display record as a Realm object keyed by the string r, with every value kept as a
 * String. Each field has a plain getter and setter. The constructor only prefills ltype with
 * "display", so a caller sets r and the remaining fields before the object is written.
 */
package com.mineza.fui.analytics.utils.test;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class FDisplayEntity extends RealmObject {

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

    private String from_pre;

    private String vid_set;

    private String ui_type;

    private String atype;

    private String order_id;

    private String showtime;

    /**
     * Realm needs a public no-argument constructor to build instances. The explicit null
     * assignments match what Java would give the fields anyway, and only ltype gets a real value.
     */
    public FDisplayEntity() {
        this.r = null;
        this.sn = null;
        this.userid = null;
        this.app_id = null;
        this.usertype = null;
        this.ltype = "display";
        this.from_pre = null;
        this.vid_set = null;
        this.ui_type = null;
        this.atype = null;
        this.order_id = null;
        this.showtime = null;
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

    /**
     * Calling this replaces the "display" default, and nothing checks the new value.
     */
    public void setLtype(String ltype) {
        this.ltype = ltype;
    }

    public String getFrom_pre() {
        return from_pre;
    }

    public void setFrom_pre(String from_pre) {
        this.from_pre = from_pre;
    }

    public String getVid_set() {
        return vid_set;
    }

    public void setVid_set(String vid_set) {
        this.vid_set = vid_set;
    }

    public String getUi_type() {
        return ui_type;
    }

    public void setUi_type(String ui_type) {
        this.ui_type = ui_type;
    }

    public String getAtype() {
        return atype;
    }

    public void setAtype(String atype) {
        this.atype = atype;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getShowtime() {
        return showtime;
    }

    public void setShowtime(String showtime) {
        this.showtime = showtime;
    }
}
