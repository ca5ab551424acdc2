/*
 * A full-frame loading overlay that inflates a round progress view on first attach and optionally
 * tints its own background black with a given alpha. The constructors read the alpha, diameter and
 * stroke from styled attributes. Because the progress view does not exist until
 * onAttachedToWindow, the setters store their values in fields and the attach step applies them
 * afterwards. show and dismiss toggle visibility, and the progress restarts only on a real
 * hidden-to-visible change.
 */
package com.mineza.fui.baseui.widget.ext;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.mineza.fui.baseui.R;
import com.mineza.fui.baseui.autolayout.utils.ConvertUtil;
import com.mineza.fui.baseui.widget.FFrameLayout;

public class FLoading extends FFrameLayout {

    /**
     * Null until the first onAttachedToWindow; setters that run earlier only store their values.
     */
    protected FRoundLoadingView mProgress;

    protected int progressColor = Color.WHITE;

    protected int stroke;

    protected int diameter;


    public FLoading(Context context) {
        super(context);
    }

    public FLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FLoading);
        float blackAlpha = typedArray.getFloat(R.styleable.FLoading_black_alpha, 0);
        // A default of -1 means no diameter, so the inflated layout size is kept.
        diameter = ConvertUtil.convertPixel(typedArray, R.styleable.FLoading_progress_diameter, -1);
        int strokeWidth = ConvertUtil.convertPixel(typedArray, R.styleable.FLoading_progress_stroke_width, 0);
        // A stroke of 0 (the default) is ignored by setProgressStroke, leaving the ring's own
        // stroke.
        setProgressStroke(strokeWidth);
        setBlackBackGroudAlpha(blackAlpha);
        typedArray.recycle();
    }

    public FLoading(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FLoading);
        float blackAlpha = typedArray.getFloat(R.styleable.FLoading_black_alpha, 0);
        diameter = ConvertUtil.convertPixel(typedArray, R.styleable.FLoading_progress_diameter, -1);
        int strokeWidth = ConvertUtil.convertPixel(typedArray, R.styleable.FLoading_progress_stroke_width, 0);
        setProgressStroke(strokeWidth);
        setBlackBackGroudAlpha(blackAlpha);
        typedArray.recycle();
    }

    public FLoading(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FLoading);
        float blackAlpha = typedArray.getFloat(R.styleable.FLoading_black_alpha, 0);
        diameter = ConvertUtil.convertPixel(typedArray, R.styleable.FLoading_progress_diameter, -1);
        int strokeWidth = ConvertUtil.convertPixel(typedArray, R.styleable.FLoading_progress_stroke_width, 0);
        setProgressStroke(strokeWidth);
        setBlackBackGroudAlpha(blackAlpha);
        typedArray.recycle();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Inflated only once, so detaching and attaching again reuses the same progress view.
        if (mProgress == null) {
            View.inflate(getContext(), R.layout.loading, this);
            mProgress = (FRoundLoadingView) findViewById(R.id.progress);
        }
        // E.g. a diameter of 80 makes the progress an 80x80 view centred in the frame.
        if (diameter > 0) {
            if (DEBUG) {
                Log.v(FLoading.class.getSimpleName(), "FLoading onAttachedToWindow diameter is " + diameter + " this is " + this);
            }
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(diameter, diameter);
            layoutParams.gravity = Gravity.CENTER;
            mProgress.setLayoutParams(layoutParams);
            requestLayout();
        }
        // Applies the colour stored before attach, white unless a setter changed it.
        setProgressColor(progressColor);
        if (stroke > 0) {
            setProgressStroke(stroke);
        }
    }


    public void setProgressDiameter(int progressDiameter) {
        if (DEBUG) {
            Log.v(FLoading.class.getSimpleName(), "FLoading setProgressDiameter diameter is " + progressDiameter + " this is " + this);
        }
        // Values of 0 or less are ignored; before attach the value is only stored and is used by
        // onAttachedToWindow.
        if (progressDiameter > 0) {
            diameter = progressDiameter;
            if (mProgress == null) return;
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(progressDiameter, progressDiameter);
            mProgress.setLayoutParams(layoutParams);
            requestLayout();
        }
    }


    public void setBlackBackGroudAlpha(float alpha) {
        if (alpha > 0) {
            // The expected alpha range is 0..1. E.g. 0.5 gives 127, hex "7f", colour #7f000000;
            // 0.02 gives 5, hex "5", padded to "05".
            int colorInt = (int) (alpha * 255);
            String colorHex = Integer.toHexString(colorInt);
            // the alpha part of #AARRGGBB needs two hex digits
            if (colorHex.length() < 2) {
                colorHex = "0" + colorHex;
            }
            StringBuilder sb = new StringBuilder();
            sb.append("#").append(colorHex).append("000000");
            int backColor = Color.parseColor(sb.toString());
            setBackgroundColor(backColor);
        } else {
            // An alpha of 0 or less makes the background fully transparent.
            setBackgroundColor(0);
        }
    }

    public void setProgressColor(int progressColor) {
        if (mProgress != null) {
            mProgress.setProgressColor(progressColor);
        }
        this.progressColor = progressColor;
    }

    public void setProgressStroke(int stroke) {
        if (stroke > 0) {
            this.stroke = stroke;
            if (mProgress != null) mProgress.setRingStroke(stroke);
        }
    }


    public void show() {
        // Only a change from hidden to visible resets the progress, so repeated show calls do not
        // restart it.
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
            if (mProgress != null) {
                mProgress.reset();
            }
        }
    }


    public void dismiss() {
        if (getVisibility() == VISIBLE) {
            // INVISIBLE keeps the overlay's layout space while hiding it.
            setVisibility(INVISIBLE);
        }
    }

}
