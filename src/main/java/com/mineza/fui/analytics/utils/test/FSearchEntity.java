package com.mineza.fui.analytics.utils.test;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm model for a search record. Its fields are the keys FSearchAction puts plus the shared
 * ones, so createOrUpdateObjectFromJson fills them; each has the getter FATestUtils reads.
 */
public class FSearchEntity extends RealmObject {

    @PrimaryKey
    private String r;

    private String sn;
    private String userid;
    private String app_id;
    private String usertype;
    private String ltype;
    private String stype;
    private String skey;
    private String wkey;
    private String kbtype;

    public FSearchEntity() {
        this.ltype = "search";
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

    public String getStype() {
        return stype;
    }

    public void setStype(String stype) {
        this.stype = stype;
    }

    public String getSkey() {
        return skey;
    }

    public void setSkey(String skey) {
        this.skey = skey;
    }

    public String getWkey() {
        return wkey;
    }

    public void setWkey(String wkey) {
        this.wkey = wkey;
    }

    public String getKbtype() {
        return kbtype;
    }

    public void setKbtype(String kbtype) {
        this.kbtype = kbtype;
    }
}
