package com.mineza.fui.videocarousel.lunboapi.presentation.views.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The scrolling single-line text of the subscription lists; MarqueText2 does the scrolling.
 */
public class MarqueeText extends MarqueText2 {

    /** Turns on the debug logs of subclasses. */
    protected static final boolean DEBUG = false;

    public MarqueeText(Context context) {
        super(context);
    }

    public MarqueeText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
