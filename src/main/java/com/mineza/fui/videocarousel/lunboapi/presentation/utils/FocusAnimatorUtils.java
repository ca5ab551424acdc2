package com.mineza.fui.videocarousel.lunboapi.presentation.utils;

import android.view.View;

/**
 * Scales a view up while it has focus and back when it loses it.
 */
public class FocusAnimatorUtils {

    private static final int DURATION = 200;

    public static void gainFocus(View view, float scale) {
        view.animate().cancel();
        view.animate().scaleX(scale).scaleY(scale).setDuration(DURATION).start();
    }

    public static void lossFocus(View view) {
        view.animate().cancel();
        view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(DURATION).start();
    }
}
