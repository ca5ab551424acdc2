/*
 * A LinearLayoutManager for focus-driven lists that decides how far to scroll when a child asks to
 * be brought on screen, and how focus search behaves at the list edges.
 * requestChildRectangleOnScreen goes through handleRequestChildRectangleOnScreen. That method
 * hands the work to the optional FScrollManager when the manager's
 * handlerequestChildRectangleOnScreen returns true. Otherwise it makes the smallest smooth scroll
 * that fits the child inside the padded box, narrowed by the visible-region paddings.
 * smoothScrollToPosition uses InnerLinearSmoothScroller, which asks the same scroll manager for
 * its offsets only when handleMakeVisiable returns true. Focus-search interception is delegated to
 * an optional strategy, and FInterceptHeadAndTailFocusSearchStrategy uses it to hold focus on the
 * first and last items.
 */
package com.mineza.fui.baseui.widget.ext;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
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

public class FLInearLayoutManager extends LinearLayoutManager implements IFLayoutManager {

    static final String TAG = "FLInearLayoutManager";

    static final boolean DEBUG = FConfig.DEBUG;

    /**
     * Shared by handleRequestChildRectangleOnScreen and InnerLinearSmoothScroller; while null,
     * both use the default LinearLayoutManager arithmetic.
     */
    FScrollManager mFScrollManager;

    IFInterceptFocusSearchStrategy mInterceptFocusSearchStrategy;

    /**
     * Extra insets applied only along the scroll axis: start trims the top edge (vertical) or the
     * left edge (horizontal), and end trims the bottom or right edge. They affect only the default
     * branch of handleRequestChildRectangleOnScreen.
     */
    int mVisibleRegionPaddingStart, mVisibleRegionPaddingEnd;

    public FLInearLayoutManager(Context context) {
        super(context);
        mVisibleRegionPaddingStart = 0;
        mVisibleRegionPaddingEnd = 0;
    }

    public FLInearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mVisibleRegionPaddingStart = 0;
        mVisibleRegionPaddingEnd = 0;
    }

    public FLInearLayoutManager(Context context, IFView.FOrientation orientation, boolean reverseLayout) {
        super(context, orientation == IFView.FOrientation.VERTICAL ?
                LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL, reverseLayout);
    }


    public boolean isVertical() {
        return getOrientation() == LinearLayoutManager.VERTICAL;
    }

    public void setScrollManager(FScrollManager scrollManager) {
        this.mFScrollManager = scrollManager;
    }


    @Override
    public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate) {
        Point offSet = handleRequestChildRectangleOnScreen(parent, child, rect, immediate);
        // True tells RecyclerView that a scroll was started for this request; a (0,0) offset means
        // the child already fit and nothing moved.
        return offSet.x != 0 || offSet.y != 0 ? true : false;
    }


    @Override
    public View onFocusSearchFailed(View focused, int focusDirection, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return super.onFocusSearchFailed(focused, focusDirection, recycler, state);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A fresh scroller per call, so its calculateDx/DyToMakeVisible overrides read the scroll
        // manager as it is at this moment.
        LinearSmoothScroller linearSmoothScroller =
                new InnerLinearSmoothScroller(recyclerView.getContext());
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }


    @Override
    public View onInterceptFocusSearch(View focused, int direction) {
        final View target;
        // The strategy's answer replaces the default one outright; a null result lets RecyclerView
        // continue its normal focus search.
        if (mInterceptFocusSearchStrategy != null) {
            target = mInterceptFocusSearchStrategy.onInterceptFocusSearch(this, focused, direction);
        } else {
            target = super.onInterceptFocusSearch(focused, direction);
        }
        return target;
    }

    @Override
    public void requestMoveFloatFocus(IFViewGroup parent, IFView child, IFView focus) {
        if (DEBUG) {
            Log.i("FloatFocus", " FLInearLayoutManager requestMoveFloatFocus parent is " + parent);
        }
    }


    @Override
    public Point handleRequestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate) {
        // Holds the scroll actually requested and stays (0,0) when nothing moves; callers test it
        // for non-zero.
        Point offSet = new Point();
        // requests are always scrolled smoothly, whatever the caller asked for
        immediate = false;
        // The manager must opt in through handlerequestChildRectangleOnScreen, and the Point it
        // returns is passed back unchanged.
        if (mFScrollManager != null && mFScrollManager.handlerequestChildRectangleOnScreen()) {
            offSet = mFScrollManager.requestChildRectangleOnScreen(parent, child, rect, immediate, isVertical());
            boolean scrolled = offSet.x != 0 || offSet.y != 0;
            if (DEBUG) {
                Log.d("FloatFocus", "FLInearLayoutManager requestChildRectangleOnScreen mFScrollManager != null , scrolled is " + scrolled);
            }
        } else {
            final boolean vertical = isVertical();
            // Visible box is the padded area shrunk by the visible-region paddings on the scroll
            // axis only; e.g. a vertical list 1000 high with no padding, start 100 and end 50
            // gives a box from 100 to 950.
            final int parentLeft = vertical ? getPaddingLeft() : getPaddingLeft() + mVisibleRegionPaddingStart;
            final int parentTop = vertical ? getPaddingTop() + mVisibleRegionPaddingStart : getPaddingTop();
            final int parentRight = vertical ? getWidth() - getPaddingRight() : getWidth() - getPaddingRight() - mVisibleRegionPaddingEnd;
            final int parentBottom = vertical ? getHeight() - getPaddingBottom() - mVisibleRegionPaddingEnd : getHeight() - getPaddingBottom();

            // rect is in the child's own coordinates; adding the child's left/top and subtracting
            // its scroll puts it in the parent's coordinates.
            final int childLeft = child.getLeft() + rect.left - child.getScrollX();
            final int childTop = child.getTop() + rect.top - child.getScrollY();
            final int childRight = childLeft + rect.width();
            final int childBottom = childTop + rect.height();

            // Each offScreen value is how far the rect sticks out past that edge: negative for the
            // start edges, positive for the end edges, 0 if it does not stick out.
            final int offScreenLeft = Math.min(0, childLeft - parentLeft);
            final int offScreenTop = Math.min(0, childTop - parentTop);
            final int offScreenRight = Math.max(0, childRight - parentRight);
            final int offScreenBottom = Math.max(0, childBottom - parentBottom);

            // Favor the "start" layout direction over the end when bringing one side or the other
            // of a large rect into view. If we decide to bring in end because start is already
            // visible, limit the scroll such that start won't go out of bounds.
            final int dx;
            if (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                dx = offScreenRight != 0 ? offScreenRight
                        : Math.max(offScreenLeft, childRight - parentRight);
            } else {
                dx = offScreenLeft != 0 ? offScreenLeft
                        : Math.min(childLeft - parentLeft, offScreenRight);
            }

            // Favor bringing the top into view over the bottom. If top is already visible and
            // we should scroll to make bottom visible, make sure top does not go out of bounds.
            final int dy = offScreenTop != 0 ? offScreenTop
                    : Math.min(childTop - parentTop, offScreenBottom);

            // Worked dy with box 100..950: a child spanning 900..1000 gives offScreenBottom 50 and
            // childTop-parentTop 800, so dy = min(800, 50) = 50. A child spanning 900..2100 gives
            // min(800, 1150) = 800, which puts its top at the box top.
            if (dx != 0 || dy != 0) {
                if (immediate) {
                    parent.scrollBy(dx, dy);
                } else {
                    parent.smoothScrollBy(dx, dy);
                }
                if (DEBUG) Log.v("FloatFocus", "FLInearLayoutManager requestChildRectangleOnScreen dx is " + dx + " dy is " + dy + " recycleView is " + parent);
                // The offset records exactly the dx/dy passed to the scroll call.
                offSet.offset(dx,dy);
            } else {
                if (DEBUG) Log.v("FloatFocus", "FLInearLayoutManager requestChildRectangleOnScreen dx is " + dx + " dy is " + dy + " recycleView is " + parent);
            }
        }
        return offSet;
    }


    @Override
    public boolean isReachListEnd(RecyclerView recyclerView, View childView, View nextView, int position, int direction) {
        // Only applies when focus search found no other child, shown either as null or as the same
        // view.
        if (nextView == null || childView == nextView) {
            int totalCount = getItemTotalCount();
            final int focusSearchExit = getFOrientation() == IFView.FOrientation.VERTICAL ? View.FOCUS_DOWN : View.FOCUS_RIGHT;
            // position > totalCount - 2 matches only the last item, e.g. with 10 items only
            // position 9 (9 > 8). The direction must be DOWN for vertical or RIGHT for horizontal,
            // so moving back from the first item never counts.
            if ((direction == focusSearchExit) && (position > totalCount - 2)) {
                return true;
            }
        }
        return false;
    }


    @Override
    public IFView.FOrientation getFOrientation() {
        return getOrientation() == VERTICAL ? IFView.FOrientation.VERTICAL : IFView.FOrientation.HORIZONTAL;
    }

    @Override
    public int getItemTotalCount() {
        return getItemCount();
    }

    public void setInterceptFocusSearchStrategy(IFInterceptFocusSearchStrategy interceptFocusSearchStrategy) {
        this.mInterceptFocusSearchStrategy = interceptFocusSearchStrategy;
    }


    /**
     * Sets start and end to the same inset; use the two setters below for unequal insets.
     */
    public void setVisibleRegionPadding(int visibleRegionPadding) {
        mVisibleRegionPaddingStart = visibleRegionPadding;
        mVisibleRegionPaddingEnd = visibleRegionPadding;
    }

    public void setVisibleRegionPaddingStart(int visibleRegionPaddingStart) {
        mVisibleRegionPaddingStart = visibleRegionPaddingStart;
    }

    public void setVisibleRegionPaddingEnd(int visibleRegionPaddingEnd) {
        mVisibleRegionPaddingEnd = visibleRegionPaddingEnd;
    }

    /**
     * Scroll manager that moves the requested child so its centre sits at the centre of the list
     * along the scroll axis. It opts into requestChildRectangleOnScreen but returns false from
     * handleMakeVisiable, so InnerLinearSmoothScroller keeps the default arithmetic and does not
     * call its calculate methods.
     */
    public static class FCenterScrollManager extends FScrollManager {

        RecyclerView.LayoutManager mLayoutManager;

        public FCenterScrollManager(RecyclerView.LayoutManager layoutManager) {
            mLayoutManager = layoutManager;
        }

        @Override
        public Point requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate, boolean isVertical) {

            final int parentLeft = parent.getPaddingLeft();
            final int parentTop = parent.getPaddingTop();

            final int childLeft = child.getLeft() + rect.left - child.getScrollX();
            final int childTop = child.getTop() + rect.top - child.getScrollY();


            // Centre is the start padding plus half the full size, not half the padded size. E.g.
            // width 1920 with no left padding gives 960; a child at left 1000 and 200 wide has
            // centre 1100, so dx = 140 scrolls it onto 960.
            final int parentCenter = isVertical ? (int) (parentTop + (parent.getHeight() * .5f)) : (int) (parentLeft + (parent.getWidth() * .5f));
            // The child's own height or width is used, so rect only shifts the start position and
            // its size does not matter.
            final int viewCenter = isVertical ? (int) (childTop + (child.getHeight() * .5f)) : (int) (childLeft + (child.getWidth() * .5f));

            int dx = isVertical ? 0 : viewCenter - parentCenter;
            int dy = isVertical ? viewCenter - parentCenter : 0;

            if (dx != 0 || dy != 0) {
                if (immediate) {
                    parent.scrollBy(dx, dy);
                } else {
                    parent.smoothScrollBy(dx, dy);
                }

            }
            // Returned even when zero, so the caller reads (0,0) as no scroll.
            return new Point(dx, dy);
        }

        @Override
        public boolean handleMakeVisiable() {
            return false;
        }

        @Override
        public boolean handlerequestChildRectangleOnScreen() {
            return true;
        }

        /**
         * Result follows LinearSmoothScroller's sign, where the applied scroll is the negative of
         * the returned value. E.g. width 1920 with no right padding gives parentCenter 960; a
         * child at decorated left 1000 and 200 wide has centre 1100, so the method returns -140.
         * It returns 0 when there is no layout manager or it cannot scroll horizontally.
         */
        @Override
        public int calculateDxToMakeVisible(View view, int snapPreference) {
            int dx = 0;
            if (mLayoutManager != null && mLayoutManager.canScrollHorizontally()) {
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                final int left = mLayoutManager.getDecoratedLeft(view) - params.leftMargin;
                final int center = (int) (left + (view.getWidth() * .5f));
                final int right = mLayoutManager.getWidth() - mLayoutManager.getPaddingRight();
                // Taken from the right edge, so right padding moves this centre left by that
                // padding.
                final int parentCenter = (int) (right - (mLayoutManager.getWidth() * .5f));

                if (FConfig.DEBUG) {
                    Log.v(TAG, "FLInearLayoutManager calculateDxToMakeVisible parentCenter is " + parentCenter + " childCenter is " + center + " parentWidth is "
                            + mLayoutManager.getWidth() + " left is " + left + " childWIdt is " + view.getWidth());
                }
                dx = parentCenter - center;
                return dx;
            }
            return dx;
        }

        @Override
        public int calculateDyToMakeVisible(View view, int snapPreference) {
            int dy = 0;
            if (mLayoutManager != null && mLayoutManager.canScrollVertically()) {
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                final int top = mLayoutManager.getDecoratedTop(view) - params.topMargin;
                final int bottom = mLayoutManager.getDecoratedBottom(view) + params.bottomMargin;
                final int start = mLayoutManager.getPaddingTop();
                final int end = mLayoutManager.getHeight() - mLayoutManager.getPaddingBottom();
                final int parentCenter = (int) (end - (mLayoutManager.getHeight() * .5f));

                // Child centre uses its top minus top margin plus half its height; e.g. parent
                // height 1080 with no bottom padding gives parentCenter 540, and a child top of
                // 700 and 100 high gives centre 750 and dy -210.
                int center = (int) (top + (view.getHeight() * .5f));

                dy = parentCenter - center;
                return dy;
            }

            return dy;
        }
    }

    /**
     * Scroll manager that returns false from both opt-in flags, so the layout manager always falls
     * back to its default behaviour when this one is installed.
     */
    public static class FBaseLineScrollManager extends FScrollManager {

        //基线在RecyclerView高度中所占的比例
        float baseLineRateOfParent = 0;

        @Override
        public Point requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate, boolean isVertical) {
            // handleRequestChildRectangleOnScreen does not reach this null, because
            // handlerequestChildRectangleOnScreen returns false.
            return null;
        }

        @Override
        public boolean handleMakeVisiable() {
            return false;
        }

        @Override
        public boolean handlerequestChildRectangleOnScreen() {
            return false;
        }

        @Override
        public int calculateDxToMakeVisible(View view, int snapPreference) {
            return 0;
        }

        @Override
        public int calculateDyToMakeVisible(View view, int snapPreference) {
            return 0;
        }
    }


    /**
     * Returns the view that should get focus, or null to let RecyclerView search normally.
     */
    public interface IFInterceptFocusSearchStrategy {
        View onInterceptFocusSearch(FLInearLayoutManager linearLayoutManager, View focused, int direction);
    }

    /**
     * Stops focus from leaving the list past its last item forward or its first item backward, and
     * also holds focus when the next laid-out item is not focusable.
     */
    public static class FInterceptHeadAndTailFocusSearchStrategy implements IFInterceptFocusSearchStrategy {


        @Override
        public View onInterceptFocusSearch(FLInearLayoutManager linearLayoutManager, View focused, int direction) {

            boolean isVertical = linearLayoutManager.getOrientation() == LinearLayoutManager.VERTICAL;
            // The resulting movement is compared below against NEXT_ITEM and PREV_ITEM only; other
            // movements fall through to null.
            IFView.FMovement fMovement = FViewUtil.getMovement(direction, isVertical ?
                    IFView.FOrientation.VERTICAL : IFView.FOrientation.HORIZONTAL);


            View result = null;
            // Only a focused view that is a direct RecyclerView child is handled; any other
            // focused view returns null.
            if (focused.getLayoutParams() instanceof RecyclerView.LayoutParams) {
                int position = linearLayoutManager.getPosition(focused);
                int count = linearLayoutManager.getItemCount();
                boolean canFocus;
                // Checked only when a next item exists; a non-focusable next child makes a forward
                // move keep the current focus.
                if (position + 1 < count) {
                    View view = linearLayoutManager.findViewByPosition(position + 1);
                    // If no child is laid out for position + 1, interception stops with null.
                    if (view == null) return null;
                    canFocus = view.isFocusable();
                    if (!canFocus) {
                        if (fMovement == IFView.FMovement.NEXT_ITEM) {
                            return focused;
                        }
                    }
                }
                // keep focus on the first / last item instead of leaving the list
                if (position + 1 >= count && fMovement == IFView.FMovement.NEXT_ITEM) {
                    // E.g. count 5 and position 4: 4 + 1 >= 5, so a NEXT_ITEM move returns the
                    // focused view and focus stays put.
                    result = focused;
                } else if (position == 0 && fMovement == IFView.FMovement.PREV_ITEM) {
                    result = focused;
                } else {
                    result = null;
                }
            }

            return result;
        }
    }

    /**
     * Contract for custom scroll placement; the two boolean hooks decide separately whether the
     * layout manager uses the rectangle method and the calculate methods.
     */
    public static abstract class FScrollManager {
        private static final String TAG = "FScrollManager";

        public abstract int calculateDxToMakeVisible(View view, int snapPreference);

        public abstract int calculateDyToMakeVisible(View view, int snapPreference);

        public abstract Point requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate, boolean isVertical);


        public abstract boolean handleMakeVisiable();

        public abstract boolean handlerequestChildRectangleOnScreen();

    }

    /**
     * Inner (non-static) so it can read the outer mFScrollManager and use the outer manager's
     * scroll vector.
     */
    final class InnerLinearSmoothScroller extends LinearSmoothScroller {


        public InnerLinearSmoothScroller(Context context) {
            super(context);
        }

        @Override
        protected void onSeekTargetStep(int dx, int dy, RecyclerView.State state, Action action) {
            if (DEBUG) {
                Log.v("FloatFocus", "FLInearLayoutManager onSeekTargetStep dx is " + dx + " dy is " + dy);
            }
            super.onSeekTargetStep(dx, dy, state, action);
        }

        @Override
        protected void onTargetFound(View targetView, RecyclerView.State state, Action action) {
            if (DEBUG) {
                Log.v("FloatFocus", "FLInearLayoutManager onTargetFound targetView is " + targetView + " state is " + state);
            }
            super.onTargetFound(targetView, state, action);
        }


        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            // The outer layout manager knows orientation and reverse layout, so it supplies the
            // direction toward the target position.
            return FLInearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            return super.calculateDtToFit(viewStart, viewEnd, boxStart, boxEnd, snapPreference);
        }


        @Override
        public int calculateDxToMakeVisible(View view, int snapPreference) {


            // Used only when the manager opts in through handleMakeVisiable; otherwise
            // LinearSmoothScroller's own snap arithmetic applies.
            if (mFScrollManager != null && mFScrollManager.handleMakeVisiable()) {
                return mFScrollManager.calculateDxToMakeVisible(view, snapPreference);
            }
            return super.calculateDxToMakeVisible(view, snapPreference);
        }

        @Override
        public int calculateDyToMakeVisible(View view, int snapPreference) {
            if (mFScrollManager != null && mFScrollManager.handleMakeVisiable()) {
                return mFScrollManager.calculateDyToMakeVisible(view, snapPreference);
            }
            return super.calculateDyToMakeVisible(view, snapPreference);
        }

    }
}
