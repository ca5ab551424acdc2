/*
 * Draws a rounded rectangular border over whatever the view itself draws. When the inner stroke
 * width is above zero, it also draws a black inner frame just inside the border. Attributes are
 * read once in init, the rectangles are rebuilt on each size change, and draw() paints with both
 * of them. Extending ExtraSpaceView gives it layout offsets, but it reports zero extra space.
 */
package com.mineza.fui.videocarousel.lunboapi.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.mineza.fui.videocarousel.lunboapi.R;

public class ColorBorderFrame extends ExtraSpaceView{


    /**
     * Border paint, built in init from the border color and getStrokeWidth(). It is changed later
     * only through setBorderColor.
     */
    Paint mPaint;
    /**
     * Created lazily on the first draw that needs an inner frame. The stroke width and color are
     * read only then, so later changes to mInner_frame_stroke do not reach this paint.
     */
    Paint mPaintInnerFrame;
    /**
     * Null until the first onSizeChanged, which is why draw() checks it before drawing.
     */
    RectF mRect;

    RectF mRectInnerFrame;
    int mInner_frame_stroke = 0;

    int mBorderColor = 0;
    /**
     * Extra pixels from the enlarge attribute, added to both measure specs in onMeasure. Defaults
     * to 0.
     */
    private int mEnlarge;

    /**
     * This constructor has no attributes, so init() uses the default values.
     */
    public ColorBorderFrame(Context context,int extraWidth,int extraHeight) {
        super(context,extraWidth,extraHeight);
        init(null);
    }

    public ColorBorderFrame(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ColorBorderFrame(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ColorBorderFrame(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    /**
     * With null attrs, every read below falls back to its default: opaque white border, 2 px inner
     * frame, no enlarge and no background. Subclasses can still change these through the protected
     * getters.
     */
    void init(AttributeSet attrs){
        TypedArray ta=getContext().obtainStyledAttributes(attrs, R.styleable.ColorBorderFrame);
        boolean hasBG=ta.getBoolean(R.styleable.ColorBorderFrame_enable_black_background_v4, false);
        mBorderColor=ta.getColor(R.styleable.ColorBorderFrame_border_color_v4,0xFFFFFFFF);
        mInner_frame_stroke=ta.getDimensionPixelSize(R.styleable.ColorBorderFrame_inner_black_frame_width_v4,2);
        mEnlarge=ta.getDimensionPixelSize(R.styleable.ColorBorderFrame_enlarge,0);
            mPaint=new Paint();
            mPaint.setColor(getBorderColor());
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(getStrokeWidth());
            mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setAntiAlias(true);
        if (hasBG) {
            setBackgroundColor(getBackGroundColor());
        }
        ta.recycle();

    }

    /**
     * Only the paint changes here, so getBorderColor() keeps returning the value read in init.
     */
    public void setBorderColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mRect=new RectF();
        // Each edge is inset by half the stroke, so a stroke centered on the rectangle stays
        // inside the view. With stroke 2, w=100 and h=60, the step is 1 and the rectangle is
        // (1,1,99,59). In edit mode the stroke is 3 and (int)1.5 gives a step of 1 as well.
        int stroke_step=(int)(getStrokeWidth()*0.5f);
        mRect.set(stroke_step,stroke_step,w-stroke_step,h-stroke_step);
        mRectInnerFrame=new RectF();
        mRectInnerFrame.set(mRect);
        // The inner rectangle is inset a further half outer stroke plus half inner stroke. With
        // both strokes at 2, the inset is 2 and the rectangle is (3,3,97,57), so the inner stroke
        // covers 2..4 and meets the outer stroke's 0..2 band.
        mRectInnerFrame.inset(stroke_step+(int)(getInnerFrameStroke()*0.5f),stroke_step+(int)(getInnerFrameStroke()*0.5f));
    }

    @Override
    public void draw(Canvas canvas) {
        // The view's own drawing goes first and the border is drawn over it.
        super.draw(canvas);
        if (mRect != null)
            canvas.drawRoundRect(mRect, 8f, 8f, mPaint);
        if(hasInnerFrame()){
            if(mPaintInnerFrame==null){
                mPaintInnerFrame=new Paint();
                mPaintInnerFrame.setStyle(Paint.Style.STROKE);
                mPaintInnerFrame.setStrokeWidth(getInnerFrameStroke());
                mPaintInnerFrame.setAntiAlias(true);
                mPaintInnerFrame.setColor(getInnerFrameColor());
            }
            if (mRectInnerFrame != null)
                canvas.drawRoundRect(mRectInnerFrame, 5f, 5f, mPaintInnerFrame);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Stroke width and enlarge are added straight to the spec ints before
        // ExtraSpaceView.onMeasure reads their sizes and forces EXACTLY.
        super.onMeasure(widthMeasureSpec+getStrokeWidth()+mEnlarge, heightMeasureSpec+getStrokeWidth()+mEnlarge);
    }

    /**
     * Returning zero here and in getExtraWidth means the base onMeasure adds nothing and layout()
     * shifts the view only by its layout offsets. Any extra size passed to the int constructor is
     * therefore ignored.
     */
    @Override
    public int getExtraHeight() {
        return 0;
    }

    @Override
    public int getExtraWidth() {
        return 0;
    }

    protected int getBackGroundColor(){
        return Color.BLACK;
    }
    /**
     * The layout editor preview draws a 3 px border, while devices draw 2 px.
     */
    protected int getStrokeWidth(){
        if(isInEditMode()){
            return 3;
        }else{
            return 2;

        }
    }
    protected int getInnerFrameStroke(){
        return mInner_frame_stroke;
    }
    protected int getInnerFrameColor(){
        return Color.BLACK;
    }
    public int getBorderColor(){
        return mBorderColor;
    }

    protected boolean hasInnerFrame(){
        return mInner_frame_stroke>0;
    }
}
