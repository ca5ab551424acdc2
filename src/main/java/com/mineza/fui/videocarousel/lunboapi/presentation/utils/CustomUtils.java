package com.mineza.fui.videocarousel.lunboapi.presentation.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Locale;

public class CustomUtils {

    /**
     * A programme length in seconds as "HH:mm:ss", or "mm:ss" under an hour.
     */
    public static String formatTime2Date(long durationSeconds) {
        long s = Math.max(0, durationSeconds);
        long hours = s / 3600;
        long minutes = (s % 3600) / 60;
        long seconds = s % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * Milliseconds to whole seconds (the QR codes carry a timestamp in seconds).
     */
    public static long getSecondTime(long timeMillis) {
        return timeMillis / 1000;
    }

    /**
     * versionCode of this app, or 0 when the package cannot be read.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
