/*
 * Lays out items in a line and takes over key focus moves along that line. onRequestChildFocus
 * stores the focused child's adapter position in mSelection. onInterceptFocusSearch reads
 * mSelection, hands moves across rows back to the default search, and smooth-scrolls to the
 * neighbouring position otherwise. The inner scroller then focuses the target once it is laid out,
 * which updates mSelection again. handleRequestChildRectangleOnScreen brings a child into a
 * visible region that the start and end paddings narrow along the scroll axis only. isReachListEnd
 * reports when a move in the fill direction has no item left to go to.
 */
package com.mineza.fui.baseui.widget.ext;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.mineza.fui.baseui.FConfig;
import com.mineza.fui.baseui.view.FViewUtil;
import com.mineza.fui.baseui.view.IFView;
import com.mineza.fui.baseui.view.IFViewGroup;
import com.mineza.fui.baseui.widget.IFLayoutManager;

/**
 * FSimpleLinearLayoutManager 简单线形结构
 *
 * 你可以通过{@link #setVisibleRegionPadding(int)}，{@link #setVisibleRegionPaddingStart(int)}，{@link #setVisibleRegionPaddingEnd(int)}来设置可视区域
 */

public class FSimpleLinearLayoutManager extends LinearLayoutManager implements IFLayoutManager {

    static final String TAG = "FSimpleLinearLayoutManager";

    static final boolean DEBUG = FConfig.DEBUG;

    /**
     * 控件可视范围（开始）
     */
    int mVisibleRegionPaddingStart = 0;

    /**
     * 控件可视范围（结束）
     */
    int mVisibleRegionPaddingEnd = 0;

    /**
     * FView 的焦点事件是否需要消化超过范围的事件
     */
    boolean mClampStartAndEndEvent = true;

    /**
     * 当前焦点position
     */
    int mSelection = 0;

    public FSimpleLinearLayoutManager(Context context) {
        super(context);
    }

    public FSimpleLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public FSimpleLinearLayoutManager(Context context, IFView.FOrientation FOrientation, boolean reverseLayout) {
        // Any value other than VERTICAL, null included, produces a horizontal layout.
        super(context, FOrientation == IFView.FOrientation.VERTICAL ? VERTICAL : HORIZONTAL, reverseLayout);
    }

    public boolean isVertical() {
        return getOrientation() == VERTICAL;
    }

    @Override
    public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate) {
        Point point = handleRequestChildRectangleOnScreen(parent, child, rect, immediate);
        // True exactly when handleRequestChildRectangleOnScreen issued a scroll, that is, when its
        // returned offset is non-zero.
        return point.x != 0 || point.y != 0;
    }

    @Override
    public boolean onRequestChildFocus(RecyclerView parent, RecyclerView.State state, View child, View focused) {
        // If the child is not bound to an adapter position, RecyclerView returns NO_POSITION (-1),
        // so the next forward move targets position 0.
        mSelection = parent.getChildAdapterPosition(child);
        if (DEBUG) {
            Log.i(TAG, "FSimpleLinearLayoutManager onRequestChildFocus child position == " + mSelection);
        }
        return super.onRequestChildFocus(parent, state, child, focused);
    }

    @Override
    public View onFocusSearchFailed(View focused, int focusDirection, RecyclerView.Recycler recycler, RecyclerView.State state) {
        final View v = super.onFocusSearchFailed(focused, focusDirection, recycler, state);
        return v;
    }

    @Override
    public View onInterceptFocusSearch(View focused, int direction) {
        IFView.FOrientation orientation;
        if (isVertical()) {
            orientation = IFView.FOrientation.VERTICAL;
        } else {
            orientation = IFView.FOrientation.HORIZONTAL;
        }
        // FViewUtil translates the key direction into a movement relative to this list's
        // orientation, so the same key can mean item or row movement depending on orientation.
        IFView.FMovement movement = FViewUtil.getMovement(direction, orientation);
        if (DEBUG) {
            Log.i(TAG, "onInterceptFocusSearch movement is " + movement + " orientation is " + orientation + " mSelection is " + mSelection);
        }
        // A null return lets RecyclerView run its default focus search. Returning the focused view
        // instead ends the search with focus unchanged, so the move is consumed here.
        if (movement == IFView.FMovement.PREV_ROW || movement == IFView.FMovement.NEXT_ROW) {
            //拦截ROW事件，不做横向列表处理
            focused = null;
        } else {
            int selection = mSelection;
            int fianlPosition = getItemCount() - 1;
            int nextSelection;
            // Every movement other than NEXT_ITEM steps back by one position.
            if (movement == IFView.FMovement.NEXT_ITEM) {//向前
                nextSelection = selection + 1;
            } else {
                nextSelection = selection - 1;
            }
            // Example: with mSelection 3 and 10 items, a forward move targets 4, which is inside
            // 0..9, so a scroll starts. The focused view is returned and stays focused until the
            // scroller finds item 4 and focuses it.
            if (nextSelection >= 0 && nextSelection <= fianlPosition) {//在可控范围
                if (DEBUG) {
                    Log.i(TAG, "onInterceptFocusSearch  clampStartAndEndEvent scroll To position is " + nextSelection);
                }
                startSmoothScroll(generatePositionSmoothScroller(focused.getContext(), nextSelection));
            } else {//超出可控范围
                // Past either end, for example moving forward from 9 of 10 items, clamping returns
                // the focused view and swallows the move. Without clamping, null lets the default
                // search leave the list.
                if (!mClampStartAndEndEvent) {
                    if (DEBUG) {
                        Log.i(TAG, "onInterceptFocusSearch !clampStartAndEndEvent");
                    }
                    focused = null;
                }
            }
        }
        return focused;
    }

    /**
     * The scroller is created for the position, started here and then returned.
     */
    RecyclerView.SmoothScroller generatePositionSmoothScroller(Context context, int position) {
        LinearSmoothScroller linearSmoothScroller = new InnerLinearSmoothScroller(context);
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
        return linearSmoothScroller;
    }

    /**
     * 设置是否消化超出可控焦点事件
     *
     * @param clampStartAndEndEvent
     */
    public void setClampStartAndEndEvent(boolean clampStartAndEndEvent) {
        this.mClampStartAndEndEvent = clampStartAndEndEvent;
    }

    @Override
    public void requestMoveFloatFocus(IFViewGroup parent, IFView child, IFView focused) {
        // Only logs; this manager moves no floating focus here.
        if (DEBUG) {
            Log.i("FloatFocus", " FSimpleLinearLayoutManager requestMoveFloatFocus" + " parent is " + parent);
        }
    }

    @Override
    public Point handleRequestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate) {
        Point offsetPoit = new Point();

        boolean isVertical = isVertical();

        // The visible-region paddings apply only along the scroll axis: top and bottom when
        // vertical, left and right when horizontal.
        final int parentLeft = isVertical ? getPaddingLeft() : getPaddingLeft() + mVisibleRegionPaddingStart;
        final int parentTop = isVertical ? getPaddingTop() + mVisibleRegionPaddingStart : getPaddingTop();
        final int parentRight = isVertical ? getWidth() - getPaddingRight() : getWidth() - getPaddingRight() - mVisibleRegionPaddingEnd;
        final int parentBottom = isVertical ? getHeight() - getPaddingBottom() - mVisibleRegionPaddingEnd : getHeight() - getPaddingBottom();

        // These are the requested rectangle's edges in the parent's coordinates, after subtracting
        // the child's own scroll.
        final int childLeft = child.getLeft() + rect.left - child.getScrollX();
        final int childTop = child.getTop() + rect.top - child.getScrollY();
        final int childRight = childLeft + rect.width();
        final int childBottom = childTop + rect.height();

        // Off-screen amounts are negative or zero on the start edges and positive or zero on the
        // end edges.
        final int offScreenLeft = Math.min(0, childLeft - parentLeft);
        final int offScreenTop = Math.min(0, childTop - parentTop);
        final int offScreenRight = Math.max(0, childRight - parentRight);
        final int offScreenBottom = Math.max(0, childBottom - parentBottom);

        // Favor the "start" layout direction over the end when bringing one edge or the
        // other of the child into view.
        final int dx;
        if (getLayoutDirection() == ViewCompat.LAYOUT_DIRECTION_RTL) {
            dx = offScreenRight != 0 ? offScreenRight
                    : Math.max(offScreenLeft, childRight - parentRight);
        } else {
            // Example, left-to-right with a width of 1000 and paddings of 50, which gives an
            // allowed span of 50..950. A child at 900..1100 gives offScreenRight 150 and childLeft
            // - parentLeft 850, so dx = 150. A child at 20..120 gives offScreenLeft -30, so dx =
            // -30. The min keeps a child wider than the region from being pushed past its start
            // edge.
            dx = offScreenLeft != 0 ? offScreenLeft
                    : Math.min(childLeft - parentLeft, offScreenRight);
        }

        // The vertical axis uses the same rule as left-to-right: the top edge wins, and the bottom
        // edge is only brought in as far as the top allows.
        final int dy = offScreenTop != 0 ? offScreenTop
                : Math.min(childTop - parentTop, offScreenBottom);

        if (dx != 0 || dy != 0) {
            if (immediate) {
                parent.scrollBy(dx, dy);
            } else {
                parent.smoothScrollBy(dx, dy);
            }
            if (DEBUG) {
                Log.v("FloatFocus", "FLInearLayoutManager requestChildRectangleOnScreen" + " dx is " + String.valueOf(dx)
                        + " dy is " + String.valueOf(dy)
                        + " recycleView is "
                        + String.valueOf(parent));
            }
            offsetPoit.offset(dx, dy);
        } else {
            if (DEBUG) {
                Log.v("FloatFocus", "FLInearLayoutManager requestChildRectangleOnScreen" + " dx is " + String.valueOf(dx)
                        + " dy is " + String.valueOf(dy)
                        + " recycleView is "
                        + String.valueOf(parent));
            }
        }


        // The returned point holds the scroll that was issued, or (0,0) when the child already
        // fits.
        return offsetPoit;
    }

    @Override
    public boolean isReachListEnd(RecyclerView parent, View select, View focusSearched, int selection, int direction) {
        boolean end = false;
        // The end is checked only when the focus search found nothing or found the current view
        // again.
        if (focusSearched == null || select == focusSearched) {
            int itemCount = getItemTotalCount();
            int targetDirection = View.FOCUS_DOWN;
            // The fill direction is fixed to DOWN for vertical and RIGHT for horizontal.
            int mFillDirection = getFOrientation() == IFView.FOrientation.VERTICAL ? targetDirection : View.FOCUS_RIGHT;
            if (direction == mFillDirection) {
                // Example: with 5 items, selection 4 is greater than 3 and reports the end, while
                // selection 3 does not. With 0 items, any selection of -1 or more reports the end.
                if (selection > itemCount - 2) {//(当前positon大于可移动的最大位置)
                    end = true;
                }
            }
        }

        return end;
    }

    @Override
    public IFView.FOrientation getFOrientation() {
        return getOrientation() == VERTICAL ? IFView.FOrientation.VERTICAL : IFView.FOrientation.HORIZONTAL;
    }

    @Override
    public int getItemTotalCount() {
        return getItemCount();
    }

    /**
     * 设置可见区域
     *
     * @param visibleRegionPadding
     */
    public void setVisibleRegionPadding(int visibleRegionPadding) {
        // Sets both sides at once. New values take effect on the next rectangle request, and no
        // scroll is triggered here.
        this.mVisibleRegionPaddingStart = visibleRegionPadding;
        this.mVisibleRegionPaddingEnd = visibleRegionPadding;
    }

    /**
     * 设置开始区域
     *
     * @param visibleRegionPaddingStart
     */
    public void setVisibleRegionPaddingStart(int visibleRegionPaddingStart) {
        this.mVisibleRegionPaddingStart = visibleRegionPaddingStart;
    }

    /**
     * 设置截至区域
     *
     * @param visibleRegionPaddingEnd
     */
    public void setVisibleRegionPaddingEnd(int visibleRegionPaddingEnd) {
        this.mVisibleRegionPaddingEnd = visibleRegionPaddingEnd;
    }

    /**
     * Smooth scroller that focuses its target on arrival instead of finishing with an alignment
     * scroll.
     */
    final class InnerLinearSmoothScroller extends LinearSmoothScroller {
        public InnerLinearSmoothScroller(Context context) {
            super(context);
        }

        @Override
        protected void onSeekTargetStep(int dx, int dy, RecyclerView.State state, Action action) {
            if (DEBUG) {
                Log.v("FloatFocus", TAG + " onSeekTargetStep" + " dx is " + String.valueOf(dx)
                        + " dy is " + String.valueOf(dy));
            }
            super.onSeekTargetStep(dx, dy, state, action);
        }

        @Override
        protected void onTargetFound(View targetView, RecyclerView.State state, Action action) {
            if (DEBUG) {
                Log.v("FloatFocus", TAG + " onTargetFound"
                        + " targetView is " + String.valueOf(targetView)
                        + " state is "
                        + String.valueOf(state));
            }
            // The superclass is not called, so no final alignment action is set. Scrolling stops
            // where the view became visible, and requestFocus leads back to onRequestChildFocus,
            // which updates mSelection.
            stop();
            targetView.requestFocus();
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            // Delegates to the outer LinearLayoutManager so that the scroll direction follows its
            // orientation and reverse-layout setting.
            return FSimpleLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
        }

    }
}
