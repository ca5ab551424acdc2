/*
 * Empty generic interface with no methods; T is never used.
 */
package com.mineza.fui.videocarousel.lunboapi;

public interface BaseView<T> {
}
