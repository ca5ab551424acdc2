package com.mineza.fui.baseui.view;

import android.graphics.Rect;

/**
 * Float-focus settings that an IFView carries for the FRootView drawing its focus.
 */
public class AttachInfo {

    /**
     * Four margins, not coordinates: how far the float focus reaches beyond each edge of the view.
     */
    public final Rect mFloatFocusMarginRect = new Rect();

    float mFloatFocusFocusedAlpha = 1.0f;

    public void setFloatFocusFocusedAlpha(float alpha) {
        mFloatFocusFocusedAlpha = alpha;
    }

    public float getFloatFocusFocusedAlpha() {
        return mFloatFocusFocusedAlpha;
    }
}
