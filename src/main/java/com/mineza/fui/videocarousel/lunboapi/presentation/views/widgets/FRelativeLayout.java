/*
 * A RelativeLayout whose isLayoutRequested always reports true, so any code that reads this flag
 * treats the layout as waiting for a layout pass.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class FRelativeLayout extends RelativeLayout {

    public FRelativeLayout(Context context) {
        super(context);
    }

    public FRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public FRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isLayoutRequested() {
        return true;
    }
}
