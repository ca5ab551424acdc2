package com.mineza.lib.player.parser.bean;

/**
 * The swf=... JSON field of a storm box reply. No caller reads a field of it, so it declares none
 * and Gson skips the keys; only its presence is kept in StormBoxBean.
 */
public class SwfBean {

    @Override
    public String toString() {
        return "SwfBean{}";
    }
}
