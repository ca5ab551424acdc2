package com.mineza.fui.videocarousel.lunboapi.presentation.utils;

import android.app.Application;
import android.content.pm.ApplicationInfo;

/**
 * Whether the installed build is debuggable. syncIsDebug reads it once at start-up.
 */
public class AppUtils {

    private static boolean sIsDebug = false;

    public static boolean isDebug() {
        return sIsDebug;
    }

    public static void syncIsDebug(Application application) {
        sIsDebug = (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
