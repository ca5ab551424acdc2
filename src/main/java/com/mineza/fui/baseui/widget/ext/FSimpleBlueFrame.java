/*
 * Draws a bordered frame with a fixed 4-pixel stroke in the focus_blue color resource, and reports
 * that same 4 as its extra width and height. An inner frame appears only when the
 * enable_black_background attribute allows it. Each constructor first passes its arguments to the
 * superclass and then calls init(attrs), which reads that attribute into hasBG. hasInnerFrame then
 * combines hasBG with the scaled inner stroke.
 */
package com.mineza.fui.baseui.widget.ext;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.mineza.fui.baseui.R;
import com.zhy.autolayout.utils.AutoUtils;

public class FSimpleBlueFrame extends FColorBorderFrame {

    public static final int STOKE_WIDTH = 4;

    Object spareObject;

    boolean hasBG = true;

    public FSimpleBlueFrame(Context context,
                       AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public FSimpleBlueFrame(Context context,
                       AttributeSet attrs,
                       int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public FSimpleBlueFrame(Context context,
                       AttributeSet attrs,
                       int defStyleAttr,
                       int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    @Override
    void init(AttributeSet attrs) {
        super.init(attrs);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.FSimpleBlueFrame);
        // If the attribute is absent, the background stays enabled, and so does the inner frame.
        hasBG = typedArray.getBoolean(R.styleable.FSimpleBlueFrame_enable_black_background, true);
        typedArray.recycle();
    }

    @Override
    protected boolean hasInnerFrame() {
        // Both conditions must hold, so a scaled stroke of zero hides the inner frame even when
        // the background is enabled.
        return getInnerFrameStroke() > 0 && hasBG;
    }

    @Override
    protected int getInnerFrameStroke() {
        // AutoUtils converts the value 2 with its width-percentage scaling, so the pixel size
        // follows the screen width instead of staying fixed.
        return AutoUtils.getPercentWidthSize(2);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected int getStrokeWidth() {
        // The same constant also feeds getExtraWidth and getExtraHeight, so changing it resizes
        // the stroke and the extra space together.
        return STOKE_WIDTH;
    }

    @Override
    public int getBorderColor() {
        return getContext().getResources().getColor(R.color.focus_blue);
    }

    @Override
    public int getExtraHeight() {
        return STOKE_WIDTH;
    }

    @Override
    public int getExtraWidth() {
        return STOKE_WIDTH;
    }
}
