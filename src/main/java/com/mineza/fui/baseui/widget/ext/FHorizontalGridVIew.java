/*
 * A leanback HorizontalGridView subclass that adds no behaviour of its own; each of its three
 * constructors passes its arguments straight to the parent.
 */
package com.mineza.fui.baseui.widget.ext;

import android.content.Context;
import android.support.v17.leanback.widget.HorizontalGridView;
import android.util.AttributeSet;

public class FHorizontalGridVIew extends HorizontalGridView {
    public FHorizontalGridVIew(Context context) {
        super(context);
    }

    public FHorizontalGridVIew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FHorizontalGridVIew(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
