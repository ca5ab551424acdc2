/*
 * Realm model for one click-event row, keyed by r. It is listed under the click key in
 * FATestUtils.sActions together with FInfoFlowClickEntity. It shares r, sn, userid, app_id,
 * usertype and ltype with FActiveEntity and adds its own string fields. Each field has a getter
 * named get plus the name with its first letter upper-cased, which obj2Json calls by reflection,
 * so a new field needs a getter of that form.
 */
package com.mineza.fui.analytics.utils.test;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class FClickEntity extends RealmObject {
    /**
     * This is the primary key for upserts and the sort field in selectAll, so two clicks with the
     * same r end up as one row.
     */
    @PrimaryKey
    private String r;
    private String atype;
    private String button;
    private String sn;
    private String userid;
    private String app_id;
    private String usertype;
    private String ltype;
    private String btn_name;
    private String bfrom;
    private String ctype;
    private String areacode;
    private String pid;
    private String click_type;
    private String aid;
    private String vid;

    /**
     * ltype defaults to click, and the remaining fields stay null until they are filled from JSON
     * or through setters.
     */
    public FClickEntity() {
        r = null;
        sn = null;
        userid = null;
        app_id = null;
        usertype = null;
        ltype = "click";
    }

    public String getAtype() {
        return atype;
    }

    public void setAtype(String atype) {
        this.atype = atype;
    }

    public String getButton() {
        return button;
    }

    public void setButton(String button) {
        this.button = button;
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

    public String getBtn_name() {
        return btn_name;
    }

    public void setBtn_name(String btn_name) {
        this.btn_name = btn_name;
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

    public String getAreacode() {
        return areacode;
    }

    public void setAreacode(String areacode) {
        this.areacode = areacode;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    /**
     * The name keeps its underscore and raises only the first letter, so obj2Json finds this
     * getter as getClick_type.
     */
    public String getClick_type() {
        return click_type;
    }

    public void setClick_type(String click_type) {
        this.click_type = click_type;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }
}
