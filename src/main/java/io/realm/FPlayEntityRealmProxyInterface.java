/*
 * Declares sixteen String fields as realmGet$/realmSet$ pairs, holding no state and needing no
 * call order. It shares vid and aid with the click interface, itime with the activity interface,
 * and movietype with the info-flow play interface.
 */
package io.realm;

/** * 视频播放 */
public interface FPlayEntityRealmProxyInterface {
    /**
     * Like every field here, vvfrom_type is a String, so whatever value a caller holds must be
     * turned into text before realmSet$ and parsed back after realmGet$.
     */
    public String realmGet$vvfrom_type();
    public void realmSet$vvfrom_type(String value);
    public String realmGet$vtype();
    public void realmSet$vtype(String value);
    public String realmGet$movietype();
    public void realmSet$movietype(String value);
    public String realmGet$vid();
    public void realmSet$vid(String value);
    public String realmGet$ltype();
    public void realmSet$ltype(String value);
    public String realmGet$fid();
    public void realmSet$fid(String value);
    public String realmGet$r();
    public void realmSet$r(String value);
    public String realmGet$format();
    public void realmSet$format(String value);
    public String realmGet$sn();
    public void realmSet$sn(String value);
    public String realmGet$preview();
    public void realmSet$preview(String value);
    public String realmGet$usertype();
    public void realmSet$usertype(String value);
    public String realmGet$source();
    public void realmSet$source(String value);
    public String realmGet$userid();
    public void realmSet$userid(String value);
    public String realmGet$app_id();
    public void realmSet$app_id(String value);
    public String realmGet$itime();
    public void realmSet$itime(String value);
    public String realmGet$aid();
    public void realmSet$aid(String value);
}
