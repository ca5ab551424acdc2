/*
 * Base view that measures itself larger than its parent asks, by an extra width and height on each
 * side, and shifts its layout box so that extra space spills outward. Extra sizes and layout
 * offsets come from XML attributes or, for extra sizes only, from the int constructor. Subclasses
 * can override the extra-space getters, which both onMeasure and layout() use.
 */
package com.mineza.fui.videocarousel.lunboapi.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.mineza.fui.videocarousel.lunboapi.R;

/*
 * ExtraSpaceView 带进出空间的view。例如：官方阴影
 * */
public class ExtraSpaceView extends View {
    protected int mExtraWidth = 0;
    protected int mExtraHeight = 0;

    /**
     * Pixel offsets added in layout(). The int constructor never sets them, so they stay 0 there.
     */
    int layout_offsetX = 0;
    int layout_offsetY = 0;

    public ExtraSpaceView(Context context, int extraWidth, int extraHeight) {
        super(context);
        mExtraWidth = extraWidth;
        mExtraHeight = extraHeight;
    }

    public ExtraSpaceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        onInitializeFromAttributes(attrs);
    }

    public ExtraSpaceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        onInitializeFromAttributes(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ExtraSpaceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        onInitializeFromAttributes(attrs);
    }

    protected void onInitializeFromAttributes(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.ExtraSpaceView);
        mExtraWidth = ta.getDimensionPixelSize(R.styleable.ExtraSpaceView_extra_width_v4, 0);
        mExtraHeight = ta.getDimensionPixelSize(R.styleable.ExtraSpaceView_extra_height_v4, 0);
        layout_offsetX = ta.getDimensionPixelSize(R.styleable.ExtraSpaceView_layout_offset_x_v4, 0);
        layout_offsetY = ta.getDimensionPixelSize(R.styleable.ExtraSpaceView_layout_offset_y_v4, 0);
        ta.recycle();
    }

    public int getExtraWidth() {
            return mExtraWidth;
    }

    public int getExtraHeight() {
            return mExtraHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //拿到原始尺寸 再加上两侧的额外空间
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);

        width += getExtraWidth() * 2;
        width = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);

        h += getExtraHeight() * 2;
        h = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);


        super.onMeasure(width, h);

    }

    @Override
    public void layout(int l, int t, int r, int b) {
        int x = layout_offsetX;
        int y = layout_offsetY;
        // All four edges move by the same amount, minus the extra and plus the offset. With l=50,
        // an extra width of 10 and offsetX=4, the left edge becomes 44.
        super.layout(l - getExtraWidth() + x, t - getExtraHeight() + y, r - getExtraWidth() + x, b - getExtraHeight() + y);
    }
}
