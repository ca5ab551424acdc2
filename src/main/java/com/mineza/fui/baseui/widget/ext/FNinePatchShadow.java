/*
 * Displays a shadow image stretched over a box that is larger than the space the parent offers, by
 * fixed shadow insets. init reads the image, the four insets and two extra sizes from XML
 * attributes. onMeasure adds these to the sizes in the measure specs and forces an exact size
 * before ImageView measures. The one-argument constructor skips init, so it sets no image and
 * keeps the default insets.
 */
package com.mineza.fui.baseui.widget.ext;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;

import com.mineza.fui.baseui.R;
import com.mineza.fui.baseui.widget.FImageView;

public class FNinePatchShadow extends FImageView {
    /**
     * Default insets in pixels, used when an attribute is absent or init is not run.
     */
    int mShadowLeft = 102;
    int mShadowRight = 103;
    int mShadowBottom = 103;
    int mShadowUp = 104;
    /**
     * Extra width and height added on top of the insets; onMeasure reads them through
     * getAppendWidth and getAppendHeight so subclasses can change them.
     */
    int mAppendWidth = 0;
    int mAppendHeight = 0;

    public FNinePatchShadow(Context context) {
        super(context);
    }

    public FNinePatchShadow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public FNinePatchShadow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FNinePatchShadow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    void init(AttributeSet attributeSet) {
        // The image defaults to R.drawable.shadow and is stretched with FIT_XY, so it fills the
        // enlarged bounds.
        TypedArray a = getContext().obtainStyledAttributes(attributeSet,
                R.styleable.FNinePatchShadow);
        int resId = a.getResourceId(R.styleable.FNinePatchShadow_shadow_image, R.drawable.shadow);
        setScaleType(ScaleType.FIT_XY);
        setImageResource(resId);
        mShadowLeft = a.getDimensionPixelSize(R.styleable.FNinePatchShadow_shadow_left, mShadowLeft);
        mShadowRight = a.getDimensionPixelSize(R.styleable.FNinePatchShadow_shadow_right, mShadowRight);
        mShadowUp = a.getDimensionPixelSize(R.styleable.FNinePatchShadow_shadow_top, mShadowUp);
        mShadowBottom = a.getDimensionPixelSize(R.styleable.FNinePatchShadow_shadow_bottom, mShadowBottom);
        mAppendWidth = a.getDimensionPixelSize(R.styleable.FNinePatchShadow_append_width,0);
        mAppendHeight= a.getDimensionPixelSize(R.styleable.FNinePatchShadow_append_height,0);

        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the sizes of the incoming specs are used and their modes are dropped, so an
        // unspecified spec of size 0 gives just the insets.
        int contentWidth = MeasureSpec.getSize(widthMeasureSpec);
        int contentHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Example with the defaults and nothing appended: a width of 400 becomes 400 + 102 + 103 =
        // 605, and a height of 200 becomes 200 + 104 + 103 = 407.
        int extraWidth = (int) (1f * (mShadowLeft + mShadowRight)) + getAppendWidth();
        int extraHeight = (int) (1f * (mShadowUp + mShadowBottom)) + getAppendHeight();

        int shadowWidth = contentWidth + extraWidth;
        int shadowHeight = contentHeight + extraHeight;

        // EXACTLY makes ImageView take these sizes as the result instead of sizing to the image.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(shadowWidth, MeasureSpec.EXACTLY);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(shadowHeight, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (DEBUG) {
            Log.v("FNinePatchShadow",
                    "onMeasure getMeasuredWidth is " + getMeasuredWidth()
                            + " getMeasuredHeight is " + getMeasuredHeight()
                            + " shadowWidth is " + shadowWidth
                            + " shadowHeight is " + shadowHeight);
        }
        if (DEBUG) {
            Log.v("FNinePatchShadow", "onMeasure contentWidth is  " + contentWidth + " contentHeight is " + contentHeight);
        }
    }

    /**
     * Hooks for subclasses; by default they return the append_height and append_width attributes.
     */
    protected int getAppendHeight() {
        return mAppendHeight;
    }

    protected int getAppendWidth() {
        return mAppendWidth;
    }
}
