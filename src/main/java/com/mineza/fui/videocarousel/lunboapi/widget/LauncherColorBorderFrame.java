/*
 * A color border frame that callers can show or hide by focus state without changing its layout.
 */
package com.mineza.fui.videocarousel.lunboapi.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

public class LauncherColorBorderFrame extends ColorBorderFrame {
    public LauncherColorBorderFrame(Context context, int extraWidth, int extraHeight) {
        super(context, extraWidth, extraHeight);
    }

    public LauncherColorBorderFrame(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LauncherColorBorderFrame(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LauncherColorBorderFrame(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Only the alpha is toggled. At 0 the view stays laid out and keeps its size, but nothing it
     * draws is visible.
     */
    public void focusState(boolean show) {
        if (show) {
            setAlpha(1f);
        } else {
            setAlpha(0f);
        }
    }
}
