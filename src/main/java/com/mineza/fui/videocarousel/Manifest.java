/*
 * Holds two permission name strings as constants in a nested class; the outer class has no other
 * members.
 */
package com.mineza.fui.videocarousel;

/**
 * 权限
 */

public final class Manifest {
    public Manifest() {
    }

    public static final class permission {

        public static final String videocarousel = "getui.permission.GetuiService.com.bftv.fui.videocarousel";
        public static final String permission = "com.mineza.fui.videocarousel.token.permission";
    }
}
