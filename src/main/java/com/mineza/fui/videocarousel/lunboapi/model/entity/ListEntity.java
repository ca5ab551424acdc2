/*
 * Generic wrapper holding a single public list of items of type T.
 */
package com.mineza.fui.videocarousel.lunboapi.model.entity;

import java.util.List;

public class ListEntity<T> {
    public List<T> list;
}
