/*
 * Declares twenty-one String fields as realmGet$/realmSet$ pairs, the widest record interface
 * here; it holds no state and needs no call order. Besides the six fields every record interface
 * shares, it has its own set, with only vtype and type also found elsewhere.
 */
package io.realm;

/** * 语音搜索 */
public interface FVoiceEntityRealmProxyInterface {
    /**
     * age and sex are plain String pairs like the rest, so any value must be turned into text
     * before realmSet$age or realmSet$sex.
     */
    public String realmGet$age();
    public void realmSet$age(String value);
    public String realmGet$cid();
    public void realmSet$cid(String value);
    public String realmGet$function();
    public void realmSet$function(String value);
    public String realmGet$intention();
    public void realmSet$intention(String value);
    public String realmGet$tts();
    public void realmSet$tts(String value);
    public String realmGet$rec_mode();
    public void realmSet$rec_mode(String value);
    public String realmGet$domain();
    public void realmSet$domain(String value);
    public String realmGet$vtype();
    public void realmSet$vtype(String value);
    public String realmGet$ltype();
    public void realmSet$ltype(String value);
    public String realmGet$reply();
    public void realmSet$reply(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public String realmGet$r();
    public void realmSet$r(String value);
    public String realmGet$mtype();
    public void realmSet$mtype(String value);
    public String realmGet$action();
    public void realmSet$action(String value);
    /**
     * query and reply are independent pairs; nothing here requires both to be set together.
     */
    public String realmGet$query();
    public void realmSet$query(String value);
    public String realmGet$did();
    public void realmSet$did(String value);
    public String realmGet$userid();
    public void realmSet$userid(String value);
    public String realmGet$usertype();
    public void realmSet$usertype(String value);
    public String realmGet$sn();
    public void realmSet$sn(String value);
    public String realmGet$app_id();
    public void realmSet$app_id(String value);
    public String realmGet$sex();
    public void realmSet$sex(String value);
}
