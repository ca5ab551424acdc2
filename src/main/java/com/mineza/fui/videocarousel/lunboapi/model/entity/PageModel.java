/*
 * Generic page of results: paging counters kept as strings, the item list, a name and a timestamp.
 * It is Serializable so it can be stored or passed whole.
 */
package com.mineza.fui.videocarousel.lunboapi.model.entity;

import java.io.Serializable;
import java.util.List;

public class PageModel<T> implements Serializable{
    /**
     * Fixed so that serialization does not derive an id from the shape of the class.
     */
    private static final long serialVersionUID = 1L;
    public String total,page,pageSize,pages,name;
    public List<T> list;
    /**
     * 时间戳
     */
    public long time;

    @Override
    public String toString() {
        return "PageBean{" +
                "total=" + total +
                ", page=" + page +
                ", pageSize=" + pageSize +
                ", pages='" + pages + '\'' +
                ", name='" + name + '\'' +
                ", list=" + list +
                '}';
    }
}
