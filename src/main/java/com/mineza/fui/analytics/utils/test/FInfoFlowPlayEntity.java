/*
 * Records one play event as a Realm object keyed by r, with the shared identity fields and a set
 * of playback details such as an error code and timing strings. The constructor presets ltype to
 * "active" and leaves everything else for the caller to set through the accessors. Every field is
 * a String, so no value is parsed or validated here.
 */
package com.mineza.fui.analytics.utils.test;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class FInfoFlowPlayEntity extends RealmObject {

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

    private String flow_vid;

    private String ui_type;

    private String atype;

    private String movietype;

    private String order_id;

    private String type;

    private String ltime;

    private String errorcode;

    private String atime;

    /**
     * Only the shared fields and ltype are written here. The ten playback fields from from_pre to
     * atime stay null until their setters run.
     */
    public FInfoFlowPlayEntity() {
        this.r = null;
        this.sn = null;
        this.userid = null;
        this.app_id = null;
        this.usertype = null;
        this.ltype = "active";
    }

    public String getR() {
        return r;
    }

    /**
     * r is the primary key, so reusing a value across play events makes Realm reject the later
     * object or overwrite the earlier one when it is stored.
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
     * Replaces the "active" default from the constructor.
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

    public String getFlow_vid() {
        return flow_vid;
    }

    public void setFlow_vid(String flow_vid) {
        this.flow_vid = flow_vid;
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

    public String getMovietype() {
        return movietype;
    }

    public void setMovietype(String movietype) {
        this.movietype = movietype;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getType() {
        return type;
    }

    /**
     * type is a separate column from atype and movietype, and each setter changes only its own
     * field.
     */
    public void setType(String type) {
        this.type = type;
    }

    public String getLtime() {
        return ltime;
    }

    public void setLtime(String ltime) {
        this.ltime = ltime;
    }

    public String getErrorcode() {
        return errorcode;
    }

    /**
     * errorcode is a String like every other field, so any code is stored as text, and null means
     * none was set.
     */
    public void setErrorcode(String errorcode) {
        this.errorcode = errorcode;
    }

    public String getAtime() {
        return atime;
    }

    /**
     * atime and ltime are both kept as unparsed strings, and no unit or format is checked here.
     */
    public void setAtime(String atime) {
        this.atime = atime;
    }
}
