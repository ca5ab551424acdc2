package com.mineza.lib.videoplayer.bean;

/**
 * A channel category of the fm.tv.clist reply (Gson bean). Callers only pass it on as a list
 * element; no field of it is read, so none is declared.
 */
public class ChannelCategoryBean {

    @Override
    public String toString() {
        return "ChannelCategoryBean{}";
    }
}
