package com.mineza.fui.baseui.view;

import android.view.View;

import com.mineza.fui.baseui.animation.AnimationStore;

/**
 * Runs the focus scale of the F* views.
 */
public class FFocusScaleExcuter {

    public static final float DEFAULT_SCALE = 1.1f;

    public static final int DEFAULT_DURATION = 200;

    /**
     * Grows the view to the given scale when it gains focus and returns it to 1.0 when it loses
     * focus, animated over durationMs from wherever a running scale has got to.
     */
    public static void handleOnFocusChange(View v, boolean gainFocus, float scaleX, float scaleY, int durationMs) {
        v.animate().cancel();
        v.animate()
                .scaleX(gainFocus ? scaleX : 1.0f)
                .scaleY(gainFocus ? scaleY : 1.0f)
                .setDuration(Math.max(0, durationMs))
                .setInterpolator(AnimationStore.defaultDecelerationInterpolator())
                .start();
    }
}
