/*
 * Frame layout that records the direction of its most recent focus search. Callers use that record
 * to restyle a child when focus leaves it downward: onChildFocusEnd must be called after a search
 * has run, or no direction has been recorded.
 */
package com.mineza.fui.videocarousel.lunboapi.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.mineza.fui.utils.logging.L;

public class WeakFocusFrameLayout extends FrameLayout {
    private static final String TAG = "WeakFocusFrameLayout";
    /**
     * Holds 0 until the first focusSearch, which does not match FOCUS_DOWN, so no recoloring
     * happens before a search.
     */
    private int mDirection;

    public WeakFocusFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public WeakFocusFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeakFocusFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public View focusSearch(View focused, int direction) {
        // super.focusSearch runs twice per call, once to build this log message and once for the
        // result.
        L.d(TAG, "----focusSearch----->>>> focused = " + focused + " direction = " + direction + "return's view = " + super.focusSearch(focused, direction));
        View view = super.focusSearch(focused, direction);
        mDirection = direction;
        return view;
    }

    /**
     * Called from outside with the child and its new focus state. Only a child that lost focus
     * after a downward search gets the fixed background color, and nothing here restores its
     * previous background.
     */
    public void onChildFocusEnd(View v, boolean hasFocus) {
        if (mDirection == FOCUS_DOWN && !hasFocus) {
            v.setBackgroundColor(Color.parseColor("#474747"));
        }
    }
}
