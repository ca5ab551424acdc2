/*
 * Declares String accessors for a sixteen-field record, one realmGet$ and one realmSet$ per field,
 * with no shared state or call order. It repeats app_id, userid, usertype, sn, r and ltype, which
 * every record interface here also declares.
 */
package io.realm;

public interface FClickEntityRealmProxyInterface {
    public String realmGet$ltype();
    public void realmSet$ltype(String value);
    public String realmGet$vid();
    public void realmSet$vid(String value);
    public String realmGet$app_id();
    public void realmSet$app_id(String value);
    public String realmGet$r();
    public void realmSet$r(String value);
    public String realmGet$pid();
    public void realmSet$pid(String value);
    public String realmGet$atype();
    public void realmSet$atype(String value);
    public String realmGet$aid();
    public void realmSet$aid(String value);
    public String realmGet$bfrom();
    public void realmSet$bfrom(String value);
    public String realmGet$areacode();
    public void realmSet$areacode(String value);
    public String realmGet$usertype();
    public void realmSet$usertype(String value);
    public String realmGet$sn();
    public void realmSet$sn(String value);
    public String realmGet$userid();
    public void realmSet$userid(String value);
    public String realmGet$ctype();
    public void realmSet$ctype(String value);
    /**
     * btn_name and button are separate pairs, as are ctype and click_type, so writing one leaves
     * the other to be set on its own.
     */
    public String realmGet$btn_name();
    public void realmSet$btn_name(String value);
    public String realmGet$button();
    public void realmSet$button(String value);
    public String realmGet$click_type();
    public void realmSet$click_type(String value);
}
