/*
 * A FNinePatchShadow subclass that adds no behaviour: each of its four constructors passes its
 * arguments to the matching superclass constructor, which lets layouts name it from this package.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.views.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.mineza.fui.baseui.widget.ext.FNinePatchShadow;

public class FocusShadow extends FNinePatchShadow {

    public FocusShadow(Context context) {
        super(context);
    }

    public FocusShadow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusShadow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FocusShadow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
