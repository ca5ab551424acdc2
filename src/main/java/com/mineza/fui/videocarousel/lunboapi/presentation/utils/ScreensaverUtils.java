package com.mineza.fui.videocarousel.lunboapi.presentation.utils;

import android.content.Context;
import android.content.Intent;

/**
 * Tells the TV's screensaver to stay off while a video plays, and to count again afterwards.
 */
public class ScreensaverUtils {
    public static final String ACTION_FORBID_SCREENSAVER = "com.mineza.fui.screensaver.forbid";
    public static final String ACTION_RESET_SCREENSAVER = "com.mineza.fui.screensaver.reset";

    public static void sendForbidScreenSaverBroadcast(Context context) {
        context.sendBroadcast(new Intent(ACTION_FORBID_SCREENSAVER));
    }

    public static void sendResetScreenSaverBroadcast(Context context) {
        context.sendBroadcast(new Intent(ACTION_RESET_SCREENSAVER));
    }
}
