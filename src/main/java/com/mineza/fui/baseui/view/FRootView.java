package com.mineza.fui.baseui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.mineza.fui.baseui.R;

/**
 * Root of a float-focus screen. It draws one frame over its children around the IFView that holds
 * the float focus and keeps the frame on that view while it scrolls or scales.
 */
public class FRootView extends FrameLayout {

    static final String TAG = "FloatFocus";

    /**
     * float_focus_type values: no frame is drawn, or a border frame.
     */
    public static final int FLOAT_FOCUS_TYPE_NONE = 0;
    public static final int FLOAT_FOCUS_TYPE_FRAME = 1;

    int mFloatFocusType = FLOAT_FOCUS_TYPE_FRAME;

    final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    final FloatFocusManager mFloatFocusManager = new FloatFocusManager();

    /**
     * The frame drawn last, in this view's coordinates; empty when nothing is drawn.
     */
    final Rect mDrawnRect = new Rect();

    private final ViewTreeObserver.OnPreDrawListener mPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            // The focused view may have scrolled, moved or scaled since the last frame.
            Rect now = new Rect();
            computeFloatFocusRect(mFloatFocusManager.mFocused, now);
            if (!now.equals(mDrawnRect)) {
                invalidate();
            }
            return true;
        }
    };

    public FRootView(Context context) {
        super(context);
        init(null);
    }

    public FRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public FRootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.FRootView);
            mFloatFocusType = a.getInt(R.styleable.FRootView_float_focus_type, FLOAT_FOCUS_TYPE_FRAME);
            a.recycle();
        }
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setColor(getResources().getColor(R.color.focus_blue));
        mFramePaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.focus_border_stroke));
    }

    /**
     * The nearest FRootView above the view, or null when it has none.
     */
    public static FRootView findRootView(View view) {
        ViewParent parent = view == null ? null : view.getParent();
        while (parent != null) {
            if (parent instanceof FRootView) {
                return (FRootView) parent;
            }
            parent = parent.getParent();
        }
        return null;
    }

    public IFloatFocusManager getFloatFocusManager() {
        return mFloatFocusManager;
    }

    public void setFloatFocusType(int type) {
        mFloatFocusType = type;
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(mPreDrawListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnPreDrawListener(mPreDrawListener);
        super.onDetachedFromWindow();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        IFView focused = mFloatFocusManager.mFocused;
        computeFloatFocusRect(focused, mDrawnRect);
        if (mFloatFocusType != FLOAT_FOCUS_TYPE_NONE && !mDrawnRect.isEmpty()) {
            float alpha = focused.getAttachInfo() != null ? focused.getAttachInfo().getFloatFocusFocusedAlpha() : 1.0f;
            mFramePaint.setAlpha(Math.round(255 * Math.max(0f, Math.min(1f, alpha))));
            canvas.drawRect(mDrawnRect, mFramePaint);
        }
    }

    /**
     * The view's scaled bounds in this view's coordinates, grown by its float-focus margins. Empty
     * when the view is not a shown descendant.
     */
    void computeFloatFocusRect(IFView target, Rect out) {
        out.setEmpty();
        View v = target == null ? null : target.getView();
        if (v == null || !v.isShown() || !isAncestorOf(v)) {
            return;
        }
        float px = v.getPivotX(), py = v.getPivotY();
        float sx = v.getScaleX(), sy = v.getScaleY();
        out.set(Math.round(px - px * sx), Math.round(py - py * sy),
                Math.round(px + (v.getWidth() - px) * sx), Math.round(py + (v.getHeight() - py) * sy));
        offsetDescendantRectToMyCoords(v, out);
        out.offset(Math.round(v.getTranslationX()), Math.round(v.getTranslationY()));
        Rect margin = target.getFloatFocusMarginRect();
        if (margin != null) {
            out.set(out.left - margin.left, out.top - margin.top, out.right + margin.right, out.bottom + margin.bottom);
        }
    }

    boolean isAncestorOf(View v) {
        ViewParent parent = v.getParent();
        while (parent != null) {
            if (parent == this) {
                return true;
            }
            parent = parent.getParent();
        }
        return false;
    }

    final class FloatFocusManager implements IFloatFocusManager {

        IFView mFocused;

        @Override
        public void moveFloatFocusTo(IFView view) {
            if (view == mFocused) {
                return;
            }
            IFView previous = mFocused;
            mFocused = view;
            if (IFView.DEBUG) {
                Log.v(TAG, "FRootView moveFloatFocusTo " + view + " from " + previous);
            }
            if (previous != null && view != null) {
                notifyScrollViews(previous, view);
            }
            invalidate();
        }

        @Override
        public IFView getFloatFocusedView() {
            return mFocused;
        }

        /**
         * Tells each scrolling container above the new view how far the frame moves.
         */
        void notifyScrollViews(IFView previous, IFView next) {
            Rect from = new Rect();
            Rect to = new Rect();
            computeFloatFocusRect(previous, from);
            computeFloatFocusRect(next, to);
            if (from.isEmpty() || to.isEmpty()) {
                return;
            }
            Point offset = new Point(to.left - from.left, to.top - from.top);
            ViewParent parent = next.getView().getParent();
            while (parent != null && parent != FRootView.this) {
                if (parent instanceof IFScrollView) {
                    ((IFScrollView) parent).onFLoatFocusMoveOffsetCaculated(next.getView(), previous.getView(), offset);
                }
                parent = parent.getParent();
            }
        }
    }
}
