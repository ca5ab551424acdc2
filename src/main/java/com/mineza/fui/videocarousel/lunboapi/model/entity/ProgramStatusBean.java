/*
 * Adds nothing to PageModel; it only gives a page of T its own type name.
 */
package com.mineza.fui.videocarousel.lunboapi.model.entity;

public class ProgramStatusBean<T> extends PageModel<T> {
}
