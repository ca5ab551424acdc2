/*
 * Draws a rectangular stroke border just inside the view's bounds, in a color read from XML, with
 * an optional black stroke inset inside it. init reads the attributes once and builds the outer
 * paint. onSizeChanged recomputes both rectangles for the new size. draw paints the outer frame,
 * then the inner frame, and only then the parent's own drawing, so the content lands on top of the
 * borders. The reported extra width and height equal the outer stroke width.
 */
package com.mineza.fui.baseui.widget.ext;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.mineza.fui.baseui.R;

public class FColorBorderFrame extends FExtraSpaceView {
    Paint mPaint;
    int mBorderColor;
    int mInner_frame_stroke = 0;
    Rect mRect;
    Rect mRectInnerFrame;
    Paint mPaintInnerFrame;

    public FColorBorderFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }
    public FColorBorderFrame(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }
    public FColorBorderFrame(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }
    /**
     * The outer paint gets its color and stroke width here, so later changes to getStrokeWidth
     * take effect only through a new instance.
     */
    void init(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.FColorBorderFrame);
        a.getBoolean(R.styleable.FColorBorderFrame_enable_black_background, false);
        mBorderColor = a.getColor(R.styleable.FColorBorderFrame_border_color, 0xFFFFFFFF);
        mInner_frame_stroke = a.getDimensionPixelSize(R.styleable.FColorBorderFrame_inner_black_frame_width, 0);
        mPaint = new Paint();
        mPaint.setColor(getBorderColor());
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(getStrokeWidth());
        mPaint.setAntiAlias(true);
        a.recycle();
    }

    /**
     * The argument goes straight to the paint as an ARGB color rather than being resolved as a
     * resource, and the view then redraws.
     */
    public void setBorderColor(int colorId){
        mPaint.setColor(colorId);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        mRect = new Rect();
        // A stroke is centered on the rectangle edge, so insetting by half the stroke keeps the
        // whole line inside the view; with stroke 4 and width 100, mRect spans 2 to 98 and the
        // line covers 0 to 100.
        int info = (int)(0.5f * getStrokeWidth());
        mRect.set(info, info, w - info, h - info);
        mRectInnerFrame = new Rect();
        mRectInnerFrame.set(mRect);
        // The inner rectangle also moves in by half the inner stroke; with info 2 and inner stroke
        // 6 it spans 7 to 93, so the inner line covers 4 to 96, right after the outer line's 0 to
        // 4.
        mRectInnerFrame.inset(info + (int)(0.5f *getInnerFrameStroke()),  info +(int)(0.5f *getInnerFrameStroke()));
    }

    @Override
    public void draw(Canvas canvas) {

        // mRect stays null until the first onSizeChanged, so nothing is drawn before layout.
        if (mRect != null) {
                canvas.drawRect(mRect, mPaint);
        }

        if (hasInnerFrame()) {
            // The inner paint is built lazily on first draw, using the stroke width and color at
            // that moment.
            if (mPaintInnerFrame ==null) {
                mPaintInnerFrame = new Paint();
                mPaintInnerFrame.setStyle(Paint.Style.STROKE);
                mPaintInnerFrame.setStrokeWidth(getInnerFrameStroke());
                mPaintInnerFrame.setAntiAlias(true);
                mPaintInnerFrame.setColor(getInnerFrameColor());
            }
            if (mRectInnerFrame != null) {
                canvas.drawRect(mRectInnerFrame, mPaintInnerFrame);
            }
        }
        super.draw(canvas);
    }

    protected int getBackGroundColor() {
        return 0xFF000000;
    }

    protected  int getStrokeWidth() {
        // In edit mode a fixed 4 pixels replaces the resource dimension.
        return isInEditMode()? 4 : getResources().getDimensionPixelSize(R.dimen.focus_border_stroke);
    }

    protected int getInnerFrameStroke() {
        return mInner_frame_stroke;
    }

    protected int getInnerFrameColor(){
        return 0xFF000000;
    }

    public int getBorderColor() {
        return mBorderColor;
    }

    /**
     * The inner frame attribute defaults to 0, which turns the inner frame off.
     */
    protected boolean hasInnerFrame() {
        return mInner_frame_stroke>0;
    }

    @Override
    public int getExtraHeight() {
        return getStrokeWidth();
    }

    @Override
    public int getExtraWidth() {
        return getStrokeWidth();
    }
}
