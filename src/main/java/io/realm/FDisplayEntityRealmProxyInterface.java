/*
 * Declares twelve String fields, each with a realmGet$ reader and a realmSet$ writer; the
 * interface holds no state and requires no call order, and from_pre, order_id and ui_type recur in
 * both info-flow interfaces.
 */
package io.realm;

/** * 信息流 信息流曝光 */
public interface FDisplayEntityRealmProxyInterface {
    public String realmGet$showtime();
    public void realmSet$showtime(String value);
    public String realmGet$atype();
    public void realmSet$atype(String value);
    public String realmGet$ltype();
    public void realmSet$ltype(String value);
    public String realmGet$r();
    public void realmSet$r(String value);
    public String realmGet$ui_type();
    public void realmSet$ui_type(String value);
    /**
     * vid_set is a single String pair, so the contract offers no per-entry add or remove; any
     * grouping lives inside that one text value.
     */
    public String realmGet$vid_set();
    public void realmSet$vid_set(String value);
    public String realmGet$userid();
    public void realmSet$userid(String value);
    public String realmGet$sn();
    public void realmSet$sn(String value);
    public String realmGet$usertype();
    public void realmSet$usertype(String value);
    public String realmGet$app_id();
    public void realmSet$app_id(String value);
    public String realmGet$from_pre();
    public void realmSet$from_pre(String value);
    public String realmGet$order_id();
    public void realmSet$order_id(String value);
}
