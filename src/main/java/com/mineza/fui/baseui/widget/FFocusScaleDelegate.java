package com.mineza.fui.baseui.widget;

import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.mineza.fui.baseui.R;
import com.mineza.fui.baseui.autolayout.utils.ConvertUtil;
import com.mineza.fui.baseui.view.AttachInfo;
import com.mineza.fui.baseui.view.FFocusScaleExcuter;
import com.mineza.fui.baseui.view.FRootView;
import com.mineza.fui.baseui.view.IFView;
import com.mineza.fui.baseui.view.IFViewGroup;
import com.mineza.fui.baseui.view.InnerViewCode;

/**
 * The focus scale and float-focus state of FFrameLayout, FLinearLayout, FTextView and FImageView,
 * which hand their IFView members over to it. It works as FRelativeLayout does on its own.
 */
class FFocusScaleDelegate {

    private final IFView        mView;
    private FRootView           mFRootView;

    private int     mDuration       = FFocusScaleExcuter.DEFAULT_DURATION;
    private float   mFocusScaleX    = FFocusScaleExcuter.DEFAULT_SCALE;
    private float   mFocusScaleY    = FFocusScaleExcuter.DEFAULT_SCALE;

    private final AttachInfo mAttachInfo = new AttachInfo();

    FFocusScaleDelegate(IFView view) {
        mView = view;
    }

    /**
     * Reads the attributes through the view's own styleable. The F* widget styleables all list the
     * same attributes, so the FFrameLayout indices fit each of them.
     */
    void initializeFromAttributes(AttributeSet attrs, int[] styleable) {
        if (attrs == null) {
            return;
        }
        TypedArray a = mView.getView().getContext().obtainStyledAttributes(attrs, styleable);
        // The uniform scale is set first. The per-axis reads default to the values it just set, so
        // an explicit scaleX or scaleY overrides it. For example, focus_scale 1.1 with scaleY 1.2
        // gives X 1.1 and Y 1.2.
        setFocusScale(a.getFloat(R.styleable.FFrameLayout_value_focus_scale, FFocusScaleExcuter.DEFAULT_SCALE));
        mFocusScaleX = a.getFloat(R.styleable.FFrameLayout_value_focus_scaleX, mFocusScaleX);
        mFocusScaleY = a.getFloat(R.styleable.FFrameLayout_value_focus_scaleY, mFocusScaleY);

        // Each margin defaults to 0 when its attribute is absent.
        int marginLeft   = ConvertUtil.convertPixel(a, R.styleable.FFrameLayout_float_focus_marginLeft,   0);
        int marginRight  = ConvertUtil.convertPixel(a, R.styleable.FFrameLayout_float_focus_marginRight,  0);
        int marginTop    = ConvertUtil.convertPixel(a, R.styleable.FFrameLayout_float_focus_marginTop,    0);
        int marginBottom = ConvertUtil.convertPixel(a, R.styleable.FFrameLayout_float_focus_marginBottom, 0);
        // Rect.set takes left, top, right, bottom. The rect holds four margins, not coordinates.
        mAttachInfo.mFloatFocusMarginRect.set(marginLeft, marginTop, marginRight, marginBottom);
        mAttachInfo.setFloatFocusFocusedAlpha(a.getFloat(R.styleable.FFrameLayout_float_focus_focused_alpha, 1.0f));

        mDuration = a.getInt(R.styleable.FFrameLayout_duration_focus_scale, FFocusScaleExcuter.DEFAULT_DURATION);
        // The TypedArray must not be read after recycle, so every attribute is read above.
        a.recycle();
    }

    void onAttachedToWindow() {
        // The root is found only once the view is attached, so it stays null before the first
        // attach.
        mFRootView = FRootView.findRootView(mView.getView());
    }

    void onHandleFocusScale(boolean gainFocus) {
        View view = mView.getView();
        // Runs the scale when either the X or the Y scale is not 1.0.
        if (mFocusScaleX != 1.0f || mFocusScaleY != 1.0f) {
            FFocusScaleExcuter.handleOnFocusChange(view, gainFocus, mFocusScaleX, mFocusScaleY, mDuration);
        }
    }

    /**
     * Called before the base requestFocus runs: the float focus moves even if the request then
     * returns false.
     */
    void onRequestFocus() {
        if (mView.getView().isFocusable()) {
            InnerViewCode.handleFloatFocusMove(mView);
        }
    }

    /**
     * Called before the base requestChildFocus passes the request up to the parents. The move is
     * reported only when both views are IFView.
     */
    static void onRequestChildFocus(IFViewGroup group, View child, View focused) {
        if ((child instanceof IFView) && (focused instanceof IFView)) {
            group.requestChildMoveFloatFocus((IFView) child, (IFView) focused);
        }
    }

    void setFocusScale(float scale) {
        mFocusScaleX = scale;
        mFocusScaleY = scale;
    }

    void setFocusScaleX(float scale) {
        mFocusScaleX = scale;
    }

    void setFocusScaleY(float scale) {
        mFocusScaleY = scale;
    }

    void setFocusScaleDuration(int duration) {
        mDuration = duration;
    }

    float getFocusScaleX() {
        return mFocusScaleX;
    }

    float getFocusScaleY() {
        return mFocusScaleY;
    }

    FRootView getFRootView() {
        return mFRootView;
    }

    AttachInfo getAttachInfo() {
        return mAttachInfo;
    }
}
