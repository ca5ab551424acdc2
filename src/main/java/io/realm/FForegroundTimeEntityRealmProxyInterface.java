/*
 * Declares seven String fields as realmGet$/realmSet$ pairs; fore_time is the only one not shared,
 * while the other six recur in every record interface here.
 */
package io.realm;

public interface FForegroundTimeEntityRealmProxyInterface {
    public String realmGet$usertype();
    public void realmSet$usertype(String value);
    public String realmGet$userid();
    public void realmSet$userid(String value);
    public String realmGet$fore_time();
    public void realmSet$fore_time(String value);
    public String realmGet$ltype();
    public void realmSet$ltype(String value);
    public String realmGet$sn();
    public void realmSet$sn(String value);
    public String realmGet$r();
    public void realmSet$r(String value);
    public String realmGet$app_id();
    public void realmSet$app_id(String value);
}
