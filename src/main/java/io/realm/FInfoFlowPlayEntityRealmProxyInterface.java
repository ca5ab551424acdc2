/*
 * Declares sixteen String fields as realmGet$/realmSet$ pairs, holding no state and needing no
 * call order. Beside the six fields every record interface here shares, it carries from_pre,
 * order_id and ui_type as the info-flow display and click interfaces do, and movietype as the play
 * interface does.
 */
package io.realm;

public interface FInfoFlowPlayEntityRealmProxyInterface {
    public String realmGet$movietype();
    public void realmSet$movietype(String value);
    public String realmGet$errorcode();
    public void realmSet$errorcode(String value);
    public String realmGet$atype();
    public void realmSet$atype(String value);
    public String realmGet$ltype();
    public void realmSet$ltype(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public String realmGet$r();
    public void realmSet$r(String value);
    public String realmGet$sn();
    public void realmSet$sn(String value);
    public String realmGet$userid();
    public void realmSet$userid(String value);
    public String realmGet$usertype();
    public void realmSet$usertype(String value);
    public String realmGet$app_id();
    public void realmSet$app_id(String value);
    /**
     * atime and ltime are separate String pairs, so each is set on its own and this contract
     * relates them in no way.
     */
    public String realmGet$atime();
    public void realmSet$atime(String value);
    public String realmGet$ltime();
    public void realmSet$ltime(String value);
    public String realmGet$flow_vid();
    public void realmSet$flow_vid(String value);
    public String realmGet$from_pre();
    public void realmSet$from_pre(String value);
    public String realmGet$order_id();
    public void realmSet$order_id(String value);
    public String realmGet$ui_type();
    public void realmSet$ui_type(String value);
}
