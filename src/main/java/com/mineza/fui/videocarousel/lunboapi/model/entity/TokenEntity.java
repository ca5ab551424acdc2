/*
 * Wraps a single token string in one public field, null until assigned.
 */
package com.mineza.fui.videocarousel.lunboapi.model.entity;

public class TokenEntity {

    public String token;
}
