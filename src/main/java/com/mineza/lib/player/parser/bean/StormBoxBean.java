package com.mineza.lib.player.parser.bean;

/**
 * Fields of a storm box reply ("swf=..|duration=..|cid=..|size=.."), as strings.
 */
public class StormBoxBean {

    public String cid;
    public String size;
    public SwfBean swf;
    public String duration;

    @Override
    public String toString() {
        return "StormBoxBean{" +
                "cid='" + cid + '\'' +
                ", size='" + size + '\'' +
                ", swf=" + swf +
                ", duration='" + duration + '\'' +
                '}';
    }
}
