/*
 * Declares fourteen String fields as realmGet$/realmSet$ pairs, with no state or call order of its
 * own. It repeats every display-interface field except showtime and adds ctype, bfrom and
 * click_type.
 */
package io.realm;

/** * 信息流 信息流点击 */
public interface FInfoFlowClickEntityRealmProxyInterface {
    public String realmGet$ltype();
    public void realmSet$ltype(String value);
    public String realmGet$ctype();
    public void realmSet$ctype(String value);
    public String realmGet$r();
    public void realmSet$r(String value);
    /**
     * vid_set, from_pre, order_id and ui_type keep the same names and String type as in the
     * display interface, so a value read from one record can be passed straight to the other's
     * setter.
     */
    public String realmGet$vid_set();
    public void realmSet$vid_set(String value);
    public String realmGet$bfrom();
    public void realmSet$bfrom(String value);
    public String realmGet$atype();
    public void realmSet$atype(String value);
    public String realmGet$usertype();
    public void realmSet$usertype(String value);
    public String realmGet$userid();
    public void realmSet$userid(String value);
    public String realmGet$sn();
    public void realmSet$sn(String value);
    public String realmGet$app_id();
    public void realmSet$app_id(String value);
    public String realmGet$from_pre();
    public void realmSet$from_pre(String value);
    public String realmGet$order_id();
    public void realmSet$order_id(String value);
    public String realmGet$click_type();
    public void realmSet$click_type(String value);
    public String realmGet$ui_type();
    public void realmSet$ui_type(String value);
}
