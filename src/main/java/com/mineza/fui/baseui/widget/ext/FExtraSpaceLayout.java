/*
 * Grows a frame layout by a fixed margin on every side: onMeasure widens the size the parent
 * offers by twice the extra width and twice the extra height. The margins come from XML attributes
 * or from the constructor that takes them as pixels.
 */
package com.mineza.fui.baseui.widget.ext;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;

import com.mineza.fui.baseui.R;
import com.mineza.fui.baseui.view.IFView;
import com.mineza.fui.baseui.widget.FFrameLayout;

/**
 * Frame layout that measures itself with transparent extra space around its content,
 * e.g. room for a shadow.
 */

public class FExtraSpaceLayout extends FFrameLayout{
    //extra width
    protected int mExtraWidth = 0;
    //extra height
    protected int mExtraHeight = 0;
    static boolean DEBUG = IFView.DEBUG;

    /**
     * Takes the margins directly in pixels and reads no attributes.
     */
    public FExtraSpaceLayout(Context context,int extraWidth,int extraHeight) {
        super(context);
        this.mExtraWidth = extraWidth;
        this.mExtraHeight = extraHeight;
    }

    public FExtraSpaceLayout(Context context,AttributeSet set) {
        super(context,set);
        // Reads the margins after the superclass constructor; absent attributes leave both at 0,
        // so nothing is added to the measured size.
        onInitializeFromAttributes(set);
    }

    public FExtraSpaceLayout(Context context,AttributeSet set,int defStyleAttr) {
        super(context,set,defStyleAttr);
        onInitializeFromAttributes(set);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FExtraSpaceLayout(Context context,AttributeSet set,int defStyleAttr,int defStyleRes) {
        super(context,set,defStyleAttr,defStyleRes);
        onInitializeFromAttributes(set);
    }

    @Override
    protected void onInitializeFromAttributes(AttributeSet set) {
        TypedArray a = getContext().obtainStyledAttributes(set, R.styleable.FExtraSpaceLayout);
        mExtraWidth = a.getDimensionPixelSize(R.styleable.FExtraSpaceLayout_extra_width, 0);
        mExtraHeight = a.getDimensionPixelSize(R.styleable.FExtraSpaceLayout_extra_height, 0);
        a.recycle();
    }

    /**
     * get extra width
     */
    public int getExtraWidth(){
        return mExtraWidth;
    }

    /**
     * get extra height
     */
    public int getExtraHeight(){
        return mExtraHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // The extra is added on both sides; a 400 px width with extra width 20 becomes 440.
        int measuredWidth = widthSize + getExtraWidth() * 2;
        int measuredHeight = heightSize + getExtraHeight() * 2;

        // Whatever mode the parent passed, the superclass is given an EXACTLY spec at the enlarged
        // size and measures to it.
        int childWidthMS = MeasureSpec.makeMeasureSpec(measuredWidth,MeasureSpec.EXACTLY);
        int childHeightMs = MeasureSpec.makeMeasureSpec(measuredHeight,MeasureSpec.EXACTLY);

        super.onMeasure(childWidthMS,childHeightMs);
    }
}
