/*
 * Declares ten String fields as realmGet$/realmSet$ pairs: the six shared by every record
 * interface here plus stype, skey, wkey and kbtype.
 */
package io.realm;

/** * 搜索 */
public interface FSearchEntityRealmProxyInterface {
    public String realmGet$app_id();
    public void realmSet$app_id(String value);
    public String realmGet$stype();
    public void realmSet$stype(String value);
    public String realmGet$r();
    public void realmSet$r(String value);
    /**
     * This contract does not tie skey to wkey; each is written only by its own setter.
     */
    public String realmGet$skey();
    public void realmSet$skey(String value);
    public String realmGet$sn();
    public void realmSet$sn(String value);
    public String realmGet$wkey();
    public void realmSet$wkey(String value);
    public String realmGet$userid();
    public void realmSet$userid(String value);
    public String realmGet$usertype();
    public void realmSet$usertype(String value);
    public String realmGet$kbtype();
    public void realmSet$kbtype(String value);
    public String realmGet$ltype();
    public void realmSet$ltype(String value);
}
