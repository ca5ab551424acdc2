/*
 * Carries no fields; any meaning comes from the type itself.
 */
package com.mineza.fui.videocarousel.lunboapi.model.entity.event;

public class AdEvent {
}
