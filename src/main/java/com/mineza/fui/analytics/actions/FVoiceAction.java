/*
 * Fluent builder for voice events typed voice: create it with new, chain the setters, each storing
 * one string under its own key and returning this, then call upload.
 */
package com.mineza.fui.analytics.actions;

public class FVoiceAction extends FAction {

    @Override
    public String getActionType() {
        return "voice";
    }

    /**
     * Calling a setter twice keeps only the last value, since put replaces the map entry; a null
     * argument is stored as a null value.
     */
    public FVoiceAction query(String query) {
        put("query", query);
        return this;
    }

    public FVoiceAction type(String type) {
        put("type", type);
        return this;
    }

    public FVoiceAction domain(String domain) {
        put("domain", domain);
        return this;
    }

    public FVoiceAction intention(String intention) {
        put("intention", intention);
        return this;
    }

    public FVoiceAction action(String action) {
        put("action", action);
        return this;
    }

    public FVoiceAction tts(String tts) {
        put("tts", tts);
        return this;
    }

    public FVoiceAction age(String age) {
        put("age", age);
        return this;
    }

    public FVoiceAction sex(String sex) {
        put("sex", sex);
        return this;
    }

    /**
     * The key differs from the method name: the value is stored under rec_mode.
     */
    public FVoiceAction receiveMode(String mode) {
        put("rec_mode", mode);
        return this;
    }

    public FVoiceAction vtype(String vtype) {
        put("vtype", vtype);
        return this;
    }

    public FVoiceAction mtype(String mtype) {
        put("mtype", mtype);
        return this;
    }

    public FVoiceAction function(String function) {
        put("function", function);
        return this;
    }

    public FVoiceAction reply(String reply) {
        put("reply", reply);
        return this;
    }

    public FVoiceAction cid(String cid) {
        put("cid", cid);
        return this;
    }

    public FVoiceAction did(String did) {
        put("did", did);
        return this;
    }
}
