package com.mineza.lib.common;

/**
 * Platform the player library runs on: the carousel app on the maker's own TVs (inner), on other
 * TVs (outer), or a phone.
 */
public enum PlatformType {
    TV_CAROUSEL_INNER,
    TV_CAROUSEL_OUTER,
    MOBILE_ANDROID
}
