/*
 * A marquee text that tells its parent title bar whether a subtitle is worth showing: only when
 * this view is visible and has non-empty text. The parent is captured on attach, and every later
 * text or visibility change recomputes the flag and pushes it through displaySubTitle.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.views.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import com.mineza.fui.baseui.widget.ext.FFocusTitleBarView;

public class SubTtitleView extends MarqueeText {
    public SubTtitleView(Context con) {
        super(con);
    }

    public SubTtitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SubTtitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewParent p = getParent();

        // Attaching under any other kind of parent is a hard error, so the cast below cannot fail.
        if (!(p instanceof FFocusTitleBarView)) {
            throw new RuntimeException("SubTtitleView must be a child of FFocusTitleBarView");
        }
        mTitiles = (FFocusTitleBarView) getParent();
        if (DEBUG) {
            Log.i("SubTtitleView", "onAttachedToWindow getText is " + getText());
        }
        checkVisibleState();

    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        if (DEBUG) {
            Log.i("SubTtitleView", "setText text is " + text);
        }
        super.setText(text, type);
        checkVisibleState();
    }

    /**
     * Null until the view is attached, which makes checkVisibleState do nothing for text or
     * visibility set earlier. The attach call then reports the current state.
     */
    FFocusTitleBarView mTitiles;

    boolean isEmptyText() {
        return TextUtils.isEmpty(getText());
    }


    void checkVisibleState() {
        if (mTitiles != null) {
            // Example: visible with text "" gives false, and invisible with text "News" gives
            // false; only visible plus non-empty text gives true. INVISIBLE and GONE both count as
            // hidden.
            boolean show = this.getVisibility() == View.VISIBLE && (!isEmptyText());
            if (DEBUG) {
                Log.i("IFView", "SubTtitleView checkVisibleState  show is " + show + " getText is " + getText());

            }
            mTitiles.displaySubTitle(show);
        }
    }


    @Override
    public void setVisibility(int visibility) {
        if (DEBUG) {
            Log.i("SubTtitleView", "setVisibility visibility is " + (visibility == View.VISIBLE));
        }
        super.setVisibility(visibility);
        checkVisibleState();
    }
}
