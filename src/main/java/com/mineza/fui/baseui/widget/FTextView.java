package com.mineza.fui.baseui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.mineza.fui.baseui.R;
import com.mineza.fui.baseui.view.FRootView;
import com.mineza.fui.baseui.view.IFView;
import com.mineza.fui.baseui.view.IFloatFocusManager;

/**
 * TextView that scales itself on focus and takes the float focus when it is focused
 * (FFocusScaleDelegate).
 */
public class FTextView extends TextView implements IFView {

    private final FFocusScaleDelegate mFocus = new FFocusScaleDelegate(this);

    /**
     * This constructor reads no attributes, so scale and duration keep the FFocusScaleExcuter
     * defaults.
     */
    public FTextView(Context context) {
        super(context);
    }

    public FTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        onInitializeFromAttributes(attrs);
    }

    public FTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        onInitializeFromAttributes(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FTextView(Context context, AttributeSet attrs,
                           int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        onInitializeFromAttributes(attrs);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        // Scaling starts before the base class notifies focus-change listeners.
        onHandleFocusScale(gainFocus, direction, previouslyFocusedRect);
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mFocus.onAttachedToWindow();
    }

    protected void onInitializeFromAttributes(AttributeSet attrs) {
        mFocus.initializeFromAttributes(attrs, R.styleable.FTextView);
    }

    @Override
    public void onHandleFocusScale(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        mFocus.onHandleFocusScale(gainFocus);
    }

    @Override
    public Rect getFloatFocusMarginRect() {
        return mFocus.getAttachInfo().mFloatFocusMarginRect;
    }

    @Override
    public IFView getFloatFocusFocusableView() {
        return this;
    }

    @Override
    public void setFocusScale(float mFocusScale) {
        mFocus.setFocusScale(mFocusScale);
    }

    @Override
    public void setFocusScaleX(float mFocusScaleX) {
        mFocus.setFocusScaleX(mFocusScaleX);
    }

    @Override
    public void setFocusScaleY(float mFocusScaleY) {
        mFocus.setFocusScaleY(mFocusScaleY);
    }

    @Override
    public void setFocusScaleDuration(int duration) {
        mFocus.setFocusScaleDuration(duration);
    }

    @Override
    public float getFocusScaleX() {
        return mFocus.getFocusScaleX();
    }

    @Override
    public float getFocusScaleY() {
        return mFocus.getFocusScaleY();
    }

    @Override
    public View getView() {
        return this;
    }

    public String toString() {
        // The tag is appended only when DEBUG is set and a tag exists.
        return DEBUG && getTag() != null ? super.toString() + " view tag is " + getTag() : super.toString();
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        mFocus.onRequestFocus();
        return super.requestFocus(direction, previouslyFocusedRect);
    }

    @Override
    public FRootView getFRootView() {
        return mFocus.getFRootView();
    }

    @Override
    public com.mineza.fui.baseui.view.AttachInfo getAttachInfo() {
        return mFocus.getAttachInfo();
    }

    @Override
    public IFloatFocusManager getFloatFocusManager() {
        // This throws before the first attach, because the root view is still null.
        return getFRootView().getFloatFocusManager();
    }

    @Override
    public void setFloatFocusFocusedAlpha(float alpha) {
        mFocus.getAttachInfo().setFloatFocusFocusedAlpha(alpha);
    }
}
