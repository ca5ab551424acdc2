/*
 * Scrolls a requested child so that its centre lines up with this view's centre, instead of only
 * moving it inside the edges. isVertical always returns true, so only a vertical offset is
 * computed and dx is always 0. The return value reports whether any scroll was issued.
 */
package com.mineza.fui.baseui.widget.ext;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class FSingleLineRowsRecycleView extends FRecycleRowsView {
    public FSingleLineRowsRecycleView(Context context) {
        super(context);
    }

    public FSingleLineRowsRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FSingleLineRowsRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    boolean isVertical() {
        return true;
    }

    @Override
    public boolean requestChildRectangleOnScreen(View child, Rect rect, boolean immediate) {
        if (DEBUG) {
            Log.v("RowsViewTAG", "handleRequestChildRectangleOnScreen parent is " + String.valueOf(this)
                    + " child is "
                    + String.valueOf(child)
                    + " rect is "
                    + String.valueOf(rect));
        }
        final int parentLeft = getPaddingLeft();
        final int parentTop = getPaddingTop();

        final int childLeft = child.getLeft() + rect.left - child.getScrollX();
        final int childTop = child.getTop() + rect.top - child.getScrollY();

        // Scroll so that the child's center lines up with the parent's center
        int center = 0;
        if (isVertical()) {
            // Despite its name, this variable holds the full height, and the 0.5 factor halves it.
            // Example: paddingTop 10 and height 600 give a centre of 310.
            int parentHalfHeight = getHeight();
            center = (int) (parentTop + parentHalfHeight * 0.5f);
        } else {
            int parentHalfWidth = getWidth();
            center = (int) (parentLeft + parentHalfWidth * 0.5f);
        }

        int childCenter = 0;
        if (isVertical()) {
            int childHalfHeight = child.getHeight();
            // The child's centre starts from rect.top but uses the whole child height, not the
            // rectangle's height. Example: a child top of 500, rect.top 0 and height 100 give 550,
            // so dy = 550 - 310 = 240 and the list scrolls down by 240.
            childCenter = (int) (childTop + childHalfHeight * 0.5f);
        } else {
            int childHalfWidth = child.getWidth();
            childCenter = (int) (childLeft + childHalfWidth * 0.5f);
        }

        final int dx = isVertical() ? 0 : childCenter - center;
        final int dy = isVertical() ? childCenter - center : 0;

        if (dx != 0 || dy != 0) {
            if (immediate) {
                // immediate selects an instant jump. Otherwise the same offset is animated.
                scrollBy(dx, dy);
            } else {
                smoothScrollBy(dx, dy);
            }
        }
        return dx != 0 || dy != 0;
    }
}
