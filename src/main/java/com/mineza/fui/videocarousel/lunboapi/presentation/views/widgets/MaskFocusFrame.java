/*
 * A focus frame view that dims its whole area with a translucent black overlay whenever focus is
 * not shown. Every focus animation request first sets the overlay to the opposite of the requested
 * focus state, then hands on to the base frame. Drawing adds the overlay after the children, so it
 * sits above them. Initial focus setup requests the unfocused state with no animation, whatever it
 * is passed.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.views.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.mineza.fui.baseui.widget.ext.FFocusFrameView;
import com.mineza.fui.utils.logging.L;
import com.mineza.fui.videocarousel.lunboapi.R;

public class MaskFocusFrame extends FFocusFrameView implements IIndexFocusItem {
    View mCoverParent;
    /**
     * ARGB value: alpha 0x33 (51 of 255, about 20%) over pure black, so content stays visible
     * beneath the dimming.
     */
    static final int MASK_COLOR = 0x33000000;

    /**
     * True while the overlay should be painted; it is changed only through displayMask.
     */
    protected boolean mDisplayMask = false;
    Paint mPaint;

    private static final String TAG = "FocusFrame";

    public MaskFocusFrame(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MaskFocusFrame(Context context) {
        this(context, null);
    }

    public MaskFocusFrame(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (DEBUG) {
            Log.v("FocusFrameLog", "onLayout ");
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (DEBUG) {
            Log.v("FocusFrameLog", "onAttachedToWindow ");
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setDuration(250);
        mCoverParent = findViewById(R.id.cover_parent);
        // The paint exists only after inflation finishes, so the overlay can be painted only by
        // frames inflated from layout XML.
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(MASK_COLOR);
    }


    @Override
    protected void initFocusStatus(boolean b, int duration) {
        if (DEBUG) {
            Log.v("FocusFrameLog", "initFocusStatus  show is " + b + " duration is " + duration);
        }
        // Both arguments are ignored: setup always asks for the hidden-focus state with a zero
        // duration.
        animateDisplayFocus(false, 0);
    }

    @Override
    public void animateDisplayFocus(boolean b, int duration, boolean force) {
        if (DEBUG) {
            Log.v("FocusFrameLog", "animateDisplayFocus b is " + b);
        }
        // The mask is the inverse of focus: showing focus (b true) removes the dimming and hiding
        // it turns the dimming on. The mask is set before the base animation starts.
        displayMask(!b);
        super.animateDisplayFocus(b, duration, force);
    }

    @Override
    protected View findFrame() {
        // The frame is the view in this subtree carrying the tag "frame", found by tag rather than
        // by id.
        return findViewWithTag("frame");
    }

    @Override
    protected void animDisplayCover(View cover, boolean show, int duration) {
        if (DEBUG) {
            Log.v("FocusFrameLog", "animDisplayCover  show is " + show + " duration is " + duration);
        }
        super.animDisplayCover(cover, show, duration);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        L.d(TAG, "------------onAttachedToWindow----parentView.isMask------dispatchDraw-----focusFrame");
        // Painted after super.dispatchDraw so the rectangle covers all children across the full
        // view bounds.
        if (mDisplayMask) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), mPaint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void displayMask(boolean b) {
        if (DEBUG) {
            Log.v("FocusFrameLog", "displayMask b is " + b + "-----当前这黑状态----");
        }
        // A redraw is requested only on a real change, so repeated calls with the same value add
        // no frame. Setting the field after invalidate is fine because invalidate only schedules
        // the draw that reads it.
        if (mDisplayMask != b) {
            invalidate();
        }
        mDisplayMask = b;
    }
}
