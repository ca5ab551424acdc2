/*
 * A RelativeLayout that scales itself on focus and joins the float-focus system: it passes child
 * focus changes into float-focus handling and keeps its float-focus margins and focused alpha in
 * an AttachInfo. Scale, margin, alpha and duration settings come from XML attributes, or from the
 * setters. The FRootView, which supplies the float-focus manager, is looked up each time the view
 * is attached. Children are inflated with auto-layout params, and AutoLayoutHelper adjusts them
 * before each measure pass.
 */
package com.mineza.fui.baseui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.mineza.fui.baseui.R;
import com.mineza.fui.baseui.autolayout.utils.ConvertUtil;
import com.mineza.fui.baseui.view.FFocusScaleExcuter;
import com.mineza.fui.baseui.view.FRootView;
import com.mineza.fui.baseui.view.IFView;
import com.mineza.fui.baseui.view.IFViewGroup;
import com.mineza.fui.baseui.view.IFloatFocusManager;
import com.mineza.fui.baseui.view.InnerViewCode;
import com.mineza.fui.baseui.view.InnerViewGroupCode;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoLayoutHelper;

public class FRelativeLayout extends RelativeLayout implements IFViewGroup {

    /**
     * Set on each attach and null before the first one, so getFloatFocusManager must only be
     * called after the view is attached.
     */
    private FRootView           mFRootView;

    /**
     * Focus-scale settings start at FFocusScaleExcuter's defaults and are replaced by XML
     * attributes or the setters; onHandleFocusScale reads them on every focus change.
     */
    private int     mDuration       = FFocusScaleExcuter.DEFAULT_DURATION;
    private float   mFocusScaleX    = FFocusScaleExcuter.DEFAULT_SCALE;
    private float   mFocusScaleY    = FFocusScaleExcuter.DEFAULT_SCALE;

    /**
     * Holds this view's float-focus margins and focused alpha; the margin Rect is changed in
     * place, so callers of getFloatFocusMarginRect see later changes.
     */
    private com.mineza.fui.baseui.view.AttachInfo mAttachInfo = new com.mineza.fui.baseui.view.AttachInfo();

    /**
     * Bound to this layout; onMeasure asks it to adjust the children before each measure pass.
     */
    private final AutoLayoutHelper mHelper = new AutoLayoutHelper(this);
    private final String TAG = "ScaleGroup";

    public FRelativeLayout(Context context) {
        // Only the constructors that take an attribute set read attributes, so this one keeps the
        // field defaults.
        super(context);
    }

    public FRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        onInitializeFromAttributes(attrs);
    }

    public FRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        onInitializeFromAttributes(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FRelativeLayout(Context context, AttributeSet attrs,
                           int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        onInitializeFromAttributes(attrs);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        // The scale is started before the framework's own focus-change handling runs.
        onHandleFocusScale(gainFocus, direction, previouslyFocusedRect);
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mFRootView = FRootView.findRootView(this);
    }

    protected void onInitializeFromAttributes(AttributeSet attrs) {
        // Views built in code with no attribute set keep their default scale, margins and
        // duration.
        if (attrs == null) {
            return;
        }
        TypedArray a = getContext().obtainStyledAttributes(attrs,
                R.styleable.FRelativeLayout);
        // The uniform scale is applied first, and the per-axis reads default to the values it just
        // set, so an axis attribute overrides only when present: focus_scale 1.1 with only scaleY
        // 1.2 gives X 1.1 and Y 1.2.
        setFocusScale(a.getFloat(R.styleable.FRelativeLayout_value_focus_scale, FFocusScaleExcuter.DEFAULT_SCALE));
        setFocusScaleX(a.getFloat(R.styleable.FRelativeLayout_value_focus_scaleX, mFocusScaleX));
        setFocusScaleY(a.getFloat(R.styleable.FRelativeLayout_value_focus_scaleY, mFocusScaleY));

        setupFloatFocusMargin(a);
        // Focused alpha defaults to fully opaque when the attribute is absent.
        setFloatFocusFocusedAlpha(a.getFloat(R.styleable.FRelativeLayout_float_focus_focused_alpha, 1.0f));

        setFocusScaleDuration(a.getInt(R.styleable.FRelativeLayout_duration_focus_scale, FFocusScaleExcuter.DEFAULT_DURATION));
        a.recycle();
    }

    /**
     * Absent margins become 0. Rect.set takes left, top, right, bottom, so this Rect holds four
     * insets, not a screen rectangle.
     */
    void setupFloatFocusMargin(TypedArray a) {
        Rect floatFocusMarginRect = mAttachInfo.mFloatFocusMarginRect;

        int marginLeft   = ConvertUtil.convertPixel(a, R.styleable.FRelativeLayout_float_focus_marginLeft,   0);
        int marginRight  = ConvertUtil.convertPixel(a, R.styleable.FRelativeLayout_float_focus_marginRight,  0);
        int marginTop    = ConvertUtil.convertPixel(a, R.styleable.FRelativeLayout_float_focus_marginTop,    0);
        int marginBottom = ConvertUtil.convertPixel(a, R.styleable.FRelativeLayout_float_focus_marginBottom, 0);

        floatFocusMarginRect.set(marginLeft, marginTop, marginRight, marginBottom);
    }


    @Override
    public void requestChildFocus(View child, View focused)
    {

        // Float focus moves only when both the direct child and the focused descendant implement
        // IFView; the framework call runs in every case.
        if ((child instanceof IFView) && (focused instanceof IFView)) {
            requestChildMoveFloatFocus((IFView)child, (IFView)focused);
        }
        super.requestChildFocus(child, focused);
    }

    @Override
    public void onHandleFocusScale(boolean gainFocus, int direction, Rect previouslyFocusedRect) {

        // Runs the scale when either the X or the Y scale is not 1.0.
        if (mFocusScaleX != 1.0f || mFocusScaleY != 1.0f) {
            FFocusScaleExcuter.handleOnFocusChange(this, gainFocus, mFocusScaleX, mFocusScaleY, mDuration);
        }
    }

    @Override
    public Rect getFloatFocusMarginRect() {
        return mAttachInfo.mFloatFocusMarginRect;
    }

    @Override
    public IFView getFloatFocusFocusableView() {
        // The layout itself, not a child, is the target of float focus.
        return this;
    }

    @Override
    public void setFocusScale(float mFocusScale) {
        // Sets both axes; a later setFocusScaleX or setFocusScaleY overrides just one of them.
        this.mFocusScaleX = mFocusScale;
        this.mFocusScaleY = mFocusScale;
    }

    @Override
    public void setFocusScaleX(float mFocusScaleX) {
        this.mFocusScaleX = mFocusScaleX;
    }

    @Override
    public void setFocusScaleY(float mFocusScaleY) {
        this.mFocusScaleY = mFocusScaleY;
    }

    @Override
    public void setFocusScaleDuration(int duration) {
        this.mDuration = duration;
    }

    @Override
    public float getFocusScaleX() {
        return mFocusScaleX;
    }

    @Override
    public float getFocusScaleY() {
        return mFocusScaleY;
    }

    @Override
    public View getView() {
        return this;
    }

    public String toString() {
        // The tag is appended only when DEBUG is on and a tag is set.
        return DEBUG && getTag() != null ? super.toString() + " view tag is " + getTag() : super.toString();
    }

    @Override
    public void requestChildMoveFloatFocus(IFView child, IFView focused) {
        InnerViewGroupCode.handleChildMoveFloatFocusForLayout(this, child, focused);
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        // Float focus is moved to this layout before the request, and only if the layout can take
        // focus itself; the superclass still decides the request and its result is returned
        // unchanged.
        if (isFocusable()) {
            InnerViewCode.handleFloatFocusMove(this);
        }
        boolean  handle = super.requestFocus(direction, previouslyFocusedRect);

        return handle;
    }

    @Override
    public FRootView getFRootView() {
        return mFRootView;
    }

    @Override
    public com.mineza.fui.baseui.view.AttachInfo getAttachInfo() {
        return mAttachInfo;
    }

    @Override
    public IFloatFocusManager getFloatFocusManager() {
        return getFRootView().getFloatFocusManager();
    }

    @Override
    public void setFloatFocusFocusedAlpha(float alpha) {
        mAttachInfo.setFloatFocusFocusedAlpha(alpha);
    }

    @Override
    public AutoRelativeLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Inflated children get auto-layout params, the type that the helper's adjustments in
        // onMeasure work on.
        return new AutoRelativeLayout.LayoutParams(getContext(), attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Skipped in the layout editor preview; children are adjusted before super.onMeasure so
        // their new sizes count in this same pass.
        if (!isInEditMode()) {
            mHelper.adjustChildren();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
