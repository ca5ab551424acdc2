package com.mineza.fui.baseui;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Spinning ring of a loading view: a 270 degree arc that turns once a second while its host view
 * is attached.
 */
public class FLoadingDrawable extends android.graphics.drawable.Drawable {

    static final int DEFAULT_STROKE = 4;
    static final int ROTATE_DURATION = 1000;
    static final float SWEEP_ANGLE = 270f;

    final View mHost;
    final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final RectF mRingRect = new RectF();
    int mStroke = DEFAULT_STROKE;
    float mRotation;
    ValueAnimator mRotateAnimator;

    public FLoadingDrawable(View host) {
        mHost = host;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(mStroke);
        mPaint.setColor(0xffffffff);
        host.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                startRotateAnimation();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                stopRotateAnimation();
            }
        });
    }

    public void setColor(int color) {
        mPaint.setColor(color);
        invalidateSelf();
    }

    public void setStroke(int stroke) {
        mStroke = stroke;
        mPaint.setStrokeWidth(stroke);
    }

    /**
     * Fits the ring into the bounds again after the stroke changed.
     */
    public void relaylout() {
        Rect b = getBounds();
        float size = Math.max(0, Math.min(b.width(), b.height()) - mStroke);
        float left = b.left + (b.width() - size) / 2f;
        float top = b.top + (b.height() - size) / 2f;
        mRingRect.set(left, top, left + size, top + size);
        invalidateSelf();
        mHost.invalidate();
    }

    /**
     * Restarts the turn from 0 degrees.
     */
    public void startRotateAnimation() {
        stopRotateAnimation();
        mRotateAnimator = ValueAnimator.ofFloat(0f, 360f);
        mRotateAnimator.setDuration(ROTATE_DURATION);
        mRotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mRotateAnimator.setInterpolator(new LinearInterpolator());
        mRotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mRotation = (Float) animation.getAnimatedValue();
                invalidateSelf();
            }
        });
        mRotateAnimator.start();
    }

    void stopRotateAnimation() {
        if (mRotateAnimator != null) {
            mRotateAnimator.cancel();
            mRotateAnimator = null;
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        relaylout();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawArc(mRingRect, mRotation - 90f, SWEEP_ANGLE, false, mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Without bounds of its own the ring takes the host's size.
     */
    @Override
    public int getIntrinsicWidth() {
        return -1;
    }

    @Override
    public int getIntrinsicHeight() {
        return -1;
    }
}
