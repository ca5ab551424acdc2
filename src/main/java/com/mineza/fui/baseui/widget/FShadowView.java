/*
 * An ImageView that grows past the size its parent offers by a fixed extent on each side, so a
 * stretched shadow image can surround content of that size. The extents default to the values
 * below. With an attribute set, the extents and the image come from XML. onMeasure adds the
 * extents to the offered size.
 */
package com.mineza.fui.baseui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.mineza.fui.baseui.R;

public class FShadowView extends ImageView {

    /**
     * Extents in pixels added on each side during measuring.
     */
    private int mShadowLeft   = 104;
    private int mShadowRight  = 105;
    private int mShadowTop    = 104;
    private int mShadowBottom = 105;

    private int mShadowExLeft = 0;


    public FShadowView(Context context) {
        super(context);
        init(context, null);
    }

    public FShadowView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FShadowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public FShadowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }


    public void init(Context context, @Nullable AttributeSet attrs) {
        if (attrs != null) {
            final TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.FShadowView);
            mShadowLeft     = array.getDimensionPixelSize(R.styleable.FShadowView_ext_left, mShadowLeft);
            mShadowRight    = array.getDimensionPixelSize(R.styleable.FShadowView_ext_right, mShadowRight);
            mShadowTop      = array.getDimensionPixelSize(R.styleable.FShadowView_ext_top, mShadowTop);
            mShadowBottom   = array.getDimensionPixelSize(R.styleable.FShadowView_ext_bottom, mShadowBottom);

            // FIT_XY stretches the image to the enlarged bounds; without an attribute set, no
            // image or scale type is set here.
            setScaleType(ScaleType.FIT_XY);
            setImageResource(array.getResourceId(R.styleable.FShadowView_ext_image, R.drawable.shadow));
            array.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The size part is read whatever the spec mode, so an unspecified spec of size 0 yields
        // only the extents.
        int contentWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        int contentHeight = View.MeasureSpec.getSize(heightMeasureSpec);

        // E.g. an offered width of 200 with the defaults gives 104 + 200 + 105 = 413, forced as
        // EXACTLY.
        int customWidth  = mShadowLeft + contentWidth + mShadowRight;
        int customHeight = mShadowTop + contentHeight + mShadowBottom;

        super.onMeasure(View.MeasureSpec.makeMeasureSpec(customWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(customHeight, View.MeasureSpec.EXACTLY));
    }
}
