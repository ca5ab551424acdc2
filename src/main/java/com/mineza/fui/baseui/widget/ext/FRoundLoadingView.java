/*
 * Image view whose drawable is an FLoadingDrawable. Ring color and stroke come from the
 * FRoundLoadingView styleable attributes at inflation and can be changed through setters that pass
 * straight to the drawable.
 */
package com.mineza.fui.baseui.widget.ext;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;

import com.mineza.fui.baseui.FLoadingDrawable;
import com.mineza.fui.baseui.R;
import com.mineza.fui.baseui.widget.FImageView;

public class FRoundLoadingView extends FImageView {


    /**
     * Created before each constructor body runs, so it is ready for setImageDrawable and
     * initAttrs.
     */
    FLoadingDrawable mFLoadingDrawable = new FLoadingDrawable(this);

    /**
     * Reads no attributes, so the drawable keeps its own default color and stroke.
     */
    public FRoundLoadingView(Context context) {
        super(context);
        setImageDrawable(mFLoadingDrawable);
    }

    public FRoundLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageDrawable(mFLoadingDrawable);
        initAttrs(attrs);
    }

    public FRoundLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setImageDrawable(mFLoadingDrawable);
        initAttrs(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FRoundLoadingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setImageDrawable(mFLoadingDrawable);
        initAttrs(attrs);
    }


    void initAttrs(AttributeSet attrs) {
        TypedArray arr = getContext().obtainStyledAttributes(attrs, R.styleable.FRoundLoadingView);
        // Defaults to opaque white when progress_color is absent.
        int color = arr.getColor(R.styleable.FRoundLoadingView_progress_color, 0xffffffff);
        setProgressColor(color);

        // -1 marks a missing stroke attribute; only a positive size is applied, so 0 also leaves
        // the drawable's stroke unchanged.
        int stroke = arr.getDimensionPixelSize(R.styleable.FRoundLoadingView_stroke, -1);


        if (DEBUG) {
            Log.v("FRoundLoadingView", " FRoundLoadingView initAttrs stroke is " + stroke + " this is " + this);
        }

        if (stroke > 0) {
            setRingStroke(stroke);
        }
        // Recycled after both values are read; the array must not be used afterward.
        arr.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (DEBUG) {
            Log.v("FRoundLoadingView", " FRoundLoadingView onSizeChanged size is " + getWidth() + " this is " + this);
        }
    }

    public void setProgressColor(int color) {
        mFLoadingDrawable.setColor(color);
    }

    public void setRingStroke(int stroke) {
        mFLoadingDrawable.setStroke(stroke);
        mFLoadingDrawable.relaylout();
        if (DEBUG) {
            Log.v("FRoundLoadingView", " FRoundLoadingView setRingStroke size is " + getWidth() + " stroke is " + stroke);
        }
    }

    /**
     * Restarts the drawable's rotate animation; color and stroke stay as they are.
     */
    public void reset() {
        mFLoadingDrawable.startRotateAnimation();
    }

}
