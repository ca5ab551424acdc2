package com.mineza.lib.videoplayer.bean;

import java.util.List;

/**
 * A page of items in an API reply (Gson bean, "list" key).
 */
public class PageBean<T> {

    public List<T> list;

    @Override
    public String toString() {
        return "PageBean{" +
                "list=" + list +
                '}';
    }
}
