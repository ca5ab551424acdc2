/*
 * Lets a view spill past the slot its parent gives it, by an extra margin on each side and an
 * optional shift. The margins and offsets come from XML attributes, or only the margins from the
 * code constructor, which leaves both offsets at 0. onMeasure widens the offered size by twice
 * each margin and forces it as an exact size. layout then moves the given rectangle left and up by
 * the margin and by the offset.
 */
package com.mineza.fui.baseui.widget.ext;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.mineza.fui.baseui.R;
import com.mineza.fui.baseui.autolayout.utils.ConvertUtil;
import com.mineza.fui.baseui.view.IFView;

public class FExtraSpaceView extends View {
    static boolean DEBUG = IFView.DEBUG;

    /**
     * Extra pixels per side, added twice in onMeasure and subtracted once in layout; 0 means no
     * growth.
     */
    protected int mExtraWidth = 0;
    protected int mExtraHeight = 0;

    /**
     * Shift applied in layout; only the attribute constructors set it.
     */
    int layout_offsetX = 0;
    int layout_offsetY = 0;

    public FExtraSpaceView(Context context, int mExtraWidth, int mExtraHeight) {
        super(context);
        this.mExtraWidth = mExtraWidth;
        this.mExtraHeight = mExtraHeight;
    }

    public FExtraSpaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        onInitializeFromAttributes(attrs);
    }

    public FExtraSpaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        onInitializeFromAttributes(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FExtraSpaceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        onInitializeFromAttributes(attrs);
    }

    /**
     * Each dimension falls back to 0 when its attribute is absent; the TypedArray is recycled once
     * all four are read.
     */
    protected void onInitializeFromAttributes(AttributeSet attrs){
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.FExtraSpaceView);
        mExtraWidth = ConvertUtil.convertPixel(a,R.styleable.FExtraSpaceView_extra_width,0);
        mExtraHeight = ConvertUtil.convertPixel(a,R.styleable.FExtraSpaceView_extra_height,0);

        layout_offsetX =  ConvertUtil.convertPixel(a,R.styleable.FExtraSpaceView_layout_offset_x,0);
        layout_offsetY =  ConvertUtil.convertPixel(a,R.styleable.FExtraSpaceView_layout_offset_y,0);
        a.recycle();
    }

    public  int getExtraWidth(){
        return mExtraWidth;
    }

    public int getExtraHeight(){
        return mExtraHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getSize ignores the spec mode, so an UNSPECIFIED spec that carries size 0 yields just
        // the margins.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // Example: offered 300x200 with extra 10 and 5 gives an exact 320x210 measure.
        width += getExtraWidth()*2;
        height += getExtraHeight()*2;

        int unspecifiedMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int unspecifiedHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(unspecifiedMeasureSpec, unspecifiedHeightMeasureSpec);
    }

    /**
     * Both edges of each axis move by the same amount, so the laid-out size stays r-l by b-t and
     * only the position changes. Example: l=100, r=200, extra 10, offset 5 gives l=95, r=195.
     */
    @Override public void layout(int l, int t, int r, int b) {
        l += layout_offsetX;
        t += layout_offsetY;
        l = l - getExtraWidth();
        t = t - getExtraHeight();
        r = r - getExtraWidth() + layout_offsetX;
        b = b - getExtraHeight() + layout_offsetY;
        super.layout(l, t, r, b);
    }
}
