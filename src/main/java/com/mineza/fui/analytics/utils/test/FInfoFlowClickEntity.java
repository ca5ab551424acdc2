/*
 * Describes one click record as a Realm object keyed by r. Besides the identity fields it shares
 * with the other entities here, it carries a group of click-detail strings, any of which may be
 * null. The constructor presets ltype to "click", and the caller fills the rest through the
 * setters before storing it.
 */
package com.mineza.fui.analytics.utils.test;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class FInfoFlowClickEntity extends RealmObject {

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

    private String atype;

    private String vid_set;

    private String ui_type;

    private String order_id;

    private String bfrom;

    private String ctype;

    private String from_pre;

    private String click_type;

    /**
     * Only the five shared fields and ltype are assigned here. The eight click-detail fields keep
     * Java's default null, so an object built here and stored without further setters saves them
     * as null.
     */
    public FInfoFlowClickEntity() {
        this.r = null;
        this.sn = null;
        this.userid = null;
        this.app_id = null;
        this.usertype = null;
        this.ltype = "click";
    }

    public String getR() {
        return r;
    }

    /**
     * Because r is the primary key, two click objects with equal r collide when stored. Give each
     * event its own value before writing it to Realm.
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
     * Overwrites the "click" default set by the constructor.
     */
    public void setLtype(String ltype) {
        this.ltype = ltype;
    }

    public String getAtype() {
        return atype;
    }

    public void setAtype(String atype) {
        this.atype = atype;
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

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getBfrom() {
        return bfrom;
    }

    public void setBfrom(String bfrom) {
        this.bfrom = bfrom;
    }

    public String getCtype() {
        return ctype;
    }

    public void setCtype(String ctype) {
        this.ctype = ctype;
    }

    public String getFrom_pre() {
        return from_pre;
    }

    public void setFrom_pre(String from_pre) {
        this.from_pre = from_pre;
    }

    public String getClick_type() {
        return click_type;
    }

    /**
     * Like the other setters, this stores the value exactly as given, including null.
     */
    public void setClick_type(String click_type) {
        this.click_type = click_type;
    }
}
