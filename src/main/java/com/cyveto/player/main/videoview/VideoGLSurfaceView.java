/*
 * Extends GLSurfaceView so that a listener can replace the measured size. After the normal measure
 * pass, the listener gets the measured width and height plus a Point to fill. A result with both
 * sides positive becomes the view's dimensions; a null listener or an unfilled Point keeps the
 * default.
 */
package com.cyveto.player.main.videoview;

import android.content.Context;
import android.graphics.Point;
import android.opengl.GLSurfaceView;

/**
 * Description:
 * 该类继承自GLSurfaceView，比直接使用GLSurfaceView多了一层约束，即通过EventListener.onMeasure进行宽高约束。
 */
public class VideoGLSurfaceView extends GLSurfaceView {
    public interface EventListener {
        void onMeasure(int measureWidth, int measureHeight, Point resultSize);
    }


    private EventListener mEventListener;

    public VideoGLSurfaceView(Context context, EventListener eventListener) {
        super(context);
        mEventListener = eventListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // let the listener override the measured size
        if (mEventListener != null) {
            Point resultSize = new Point(0, 0);
            mEventListener.onMeasure(getMeasuredWidth(), getMeasuredHeight(), resultSize);
            // For example, a measured 1080x1920 with a result of 1080x608 becomes 1080x608, while
            // a result of 0x0 keeps 1080x1920.
            if (resultSize.x > 0 && resultSize.y > 0) {
                setMeasuredDimension(resultSize.x, resultSize.y);
            }
        }
    }
}
