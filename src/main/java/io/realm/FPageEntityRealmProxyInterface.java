/*
 * Declares nine String fields as realmGet$/realmSet$ pairs; beyond the six every record interface
 * here shares, it adds pfrom, pid and page.
 */
package io.realm;

/** * 视频页面跳转 */
public interface FPageEntityRealmProxyInterface {
    /**
     * pfrom and page are independent pairs, and pid also appears in the click interface with the
     * same String type.
     */
    public String realmGet$pfrom();
    public void realmSet$pfrom(String value);
    public String realmGet$pid();
    public void realmSet$pid(String value);
    public String realmGet$ltype();
    public void realmSet$ltype(String value);
    public String realmGet$page();
    public void realmSet$page(String value);
    public String realmGet$r();
    public void realmSet$r(String value);
    public String realmGet$usertype();
    public void realmSet$usertype(String value);
    public String realmGet$sn();
    public void realmSet$sn(String value);
    public String realmGet$userid();
    public void realmSet$userid(String value);
    public String realmGet$app_id();
    public void realmSet$app_id(String value);
}
