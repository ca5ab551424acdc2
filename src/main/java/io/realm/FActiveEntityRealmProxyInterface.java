/*
 * Declares String accessors for an eleven-field record, each field read by a realmGet$ method and
 * replaced by its realmSet$ partner; the interface keeps no state and imposes no call order.
 */
package io.realm;

/**
 * Adding a field here means declaring both methods, and every implementing class must then supply
 * them before it compiles.
 */
public interface FActiveEntityRealmProxyInterface {
    public String realmGet$app_id();
    public void realmSet$app_id(String value);
    public String realmGet$t();
    public void realmSet$t(String value);
    public String realmGet$itime();
    public void realmSet$itime(String value);
    public String realmGet$patch_id();
    public void realmSet$patch_id(String value);
    public String realmGet$llal();
    public void realmSet$llal(String value);
    public String realmGet$userid();
    public void realmSet$userid(String value);
    public String realmGet$usertype();
    public void realmSet$usertype(String value);
    public String realmGet$ltype();
    public void realmSet$ltype(String value);
    public String realmGet$ip();
    public void realmSet$ip(String value);
    public String realmGet$sn();
    public void realmSet$sn(String value);
    public String realmGet$r();
    public void realmSet$r(String value);
}
