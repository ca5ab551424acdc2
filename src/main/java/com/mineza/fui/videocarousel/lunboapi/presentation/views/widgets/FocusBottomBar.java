/*
 * Adapts FFocusTitleBarView by finding its title and subtitle among descendants tagged "title" and
 * "subtitle", and by reporting zero extra width and height. The measure and attach overrides only
 * call the superclass.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.mineza.fui.baseui.widget.ext.FFocusTitleBarView;

public class FocusBottomBar extends FFocusTitleBarView {
    public FocusBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusBottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FocusBottomBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected TextView findTitle() {
        // findViewWithTag matches this view or a descendant whose tag equals the string, or
        // returns null. A null result passes through the cast unchanged, and a tagged view that is
        // not a TextView throws ClassCastException.
        View view = findViewWithTag("title");
        return (TextView) (view != null ? (TextView) view : null);
    }

    @Override
    protected TextView findSubTitle() {
        View view = findViewWithTag("subtitle");
        return (TextView) (view != null ? (TextView) view : null);
    }

    @Override
    protected int getExtraHeight() {
        return 0;
    }

    @Override
    protected int getExtraWidth() {
        return 0;
    }
}
