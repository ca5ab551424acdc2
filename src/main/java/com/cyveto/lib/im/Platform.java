package com.cyveto.lib.im;

/**
 * Which kind of client logs in; IMManager picks the tourist id prefix from it.
 */
public enum Platform {
    TV,
    MOBILE
}
