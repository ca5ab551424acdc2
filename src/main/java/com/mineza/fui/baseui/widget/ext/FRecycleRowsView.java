/*
 * A vertical RecyclerView of rows built for key-driven focus. Up and down focus searches go from
 * the inner layout manager to a pluggable FocusManager, while left and right searches go to the
 * base class. The manager takes the adapter position of the focused row, steps one row, and asks
 * an IFocusRow in that slot for the view to focus. If that row is not laid out yet, the manager
 * moves its own selection index and smooth scrolls there, keeping focus in place until the
 * scroller finds the row. Smooth scrolls from smoothScrollToPosition, including the one from
 * requestChildRectangleOnScreen, use InnerSmoothScoller, which centers the target row, lifts it by
 * the base line margin and runs slower than the default, and requestChildFocus keeps the manager's
 * selection index in step with the focused row.
 */
package com.mineza.fui.baseui.widget.ext;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.support.v17.leanback.widget.ObjectAdapter;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.mineza.fui.baseui.FConfig;
import com.mineza.fui.baseui.view.FViewUtil;
import com.mineza.fui.baseui.view.IFView;

/**
 * 通过layoutManager来实现滚动相关抖动处理
 */
public class FRecycleRowsView extends FLinkPositionRecycleView implements IFPositionsView {

    public static final String TAG = "RowsViewTAG";

    public static final String TAG_FOCUS_SERACH = "RowsViewFocusHandle";

    /**
     * Pixels subtracted from the centering offset in InnerSmoothScoller.calculateDyToMakeVisible,
     * so a positive value lifts the scrolled-to row above the list center and 0 gives exact
     * centering.
     */
    int mBaseLineMargin = 0;

    /**
     * Set in onInit and also installed as the layout manager; the smooth scroller reads its
     * reverse-layout flag from here.
     */
    FLInearLayoutManager mLinearLayoutManager;

    FocusDispatcher mFocusDispatcher;

    /**
     * Handles up and down key focus searches and is initialised after the superclass constructor
     * returns, before onInit runs. requestChildFocus tolerates null, but a key focus search
     * through InnerLinearLayoutManager needs it to be non-null.
     */
    FocusManager mFocusManager = new DefaultFocusManager(this);

    public FRecycleRowsView(Context context) {
        super(context);
        onInit();
    }

    public FRecycleRowsView(Context context, AttributeSet set) {
        super(context, set);
        onInit();
    }

    public FRecycleRowsView(Context context, AttributeSet set, int theme) {
        super(context, set, theme);
        onInit();
    }


    /**
     * A newly built manager has selection -1 until the next requestChildFocus copies a position
     * into it; the old manager's fast-move state is no longer consulted.
     */
    public void setFocusManager(FocusManager fManager) {
        mFocusManager = fManager;
    }


    public void setBaseLineMargin(int baseLineMargin) {
        mBaseLineMargin = baseLineMargin;
        if (DEBUG) {
            Log.d(TAG, "setBaseLineMargin baseLineMargin is " + baseLineMargin);
        }
    }


    @Override
    public View focusSearch(View focused, int direction) {
        View result = super.focusSearch(focused, direction);
        return result;
    }

    @Override
    protected boolean getDefaultShakeEndEnable() {
        return true;
    }

    /**
     * Called from every constructor, so each instance starts with InnerLinearLayoutManager;
     * setting another layout manager later loses the focus routing done in that class.
     */
    protected void onInit() {

        mLinearLayoutManager = new InnerLinearLayoutManager(getContext());

        setLayoutManager(mLinearLayoutManager);
    }

    public int getBaseLineMargin() {
        return mBaseLineMargin;
    }


    @Override
    public void requestChildFocus(View child, View focused) {
        if (DEBUG) {
            Log.v("FloatFocus", TAG + " requestChildFocus  child is " + child + " focused is " + focused + " tag is " + child.getTag());
            Log.v(TAG, "FRecycleRowsView requestChildFocus selection is " + mFocusChildPosition);
        }
        super.requestChildFocus(child, focused);
        // Copies mFocusChildPosition after the superclass call, so the fast-move selection index
        // restarts from the value the base class holds at that point rather than from its own
        // stepped value.
        if (mFocusManager != null) {
            mFocusManager.setSelectionChildPosition(mFocusChildPosition);
        }
    }


    @Override
    public void onCaculateFloatFocusMoveLocationOffsetWhenRequestChildFocus(View child, Rect rect, boolean immediate, Point point, View focusView) {
        if (DEBUG) {
            Log.d("FloatFocus", TAG + " onCaculateFloatFocusMoveLocationOffsetWhenRequestChildFocus  ");
        }
        super.onCaculateFloatFocusMoveLocationOffsetWhenRequestChildFocus(child, rect, immediate, point, focusView);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = super.dispatchKeyEvent(event);

        return handled;
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (FConfig.DEBUG) {
            Log.v(TAG, "onAttachedToWindow !!!");
        }
    }

    public void setObjectAdapter(ObjectAdapter objectAdapter) {
        if (DEBUG) {
            Log.v(TAG, "setObjectAdapter objectAdapter is " + objectAdapter);
        }
        super.setObjectAdatper(objectAdapter);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (DEBUG) {
            Log.d("FloatFocus", TAG + " onScrollStateChanged state  is " + state);
        }
    }

    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(position);
    }


    @Override
    public void smoothScrollToPosition(int position) {
        super.smoothScrollToPosition(position);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (DEBUG) {
            Log.v(TAG, "setAdapter adapter is " + adapter);
        }
        super.setAdapter(adapter);
    }


    /**
     * Returns 0 when no adapter is set, which makes onInterceptFocusSearchInRow treat every next
     * position as out of range.
     */
    public int getAdapterCount() {
        return getAdapter() != null ? getAdapter().getItemCount() : 0;
    }

    public FLInearLayoutManager getLinearLayoutManager() {
        return mLinearLayoutManager;
    }

    @Override
    public void requestChildMoveFloatFocus(IFView focusChild, IFView newFocused) {
        super.requestChildMoveFloatFocus(focusChild, newFocused);
    }

    @Override
    public boolean requestRectangleOnScreen(Rect rectangle) {
        return super.requestRectangleOnScreen(rectangle);
    }


    @Override
    public boolean requestRectangleOnScreen(Rect rectangle, boolean immediate) {
        return super.requestRectangleOnScreen(rectangle, immediate);
    }


    @Override
    public int getFocusChildPosition() {
        return super.getFocusChildPosition();

    }



    /**
     * Instead of the default minimal scroll, any request to show a child becomes a smooth scroll
     * to its adapter position, run by InnerSmoothScoller, so the row is centered less
     * mBaseLineMargin. The rect and immediate flag are ignored, and true is returned even when the
     * child has no adapter position and nothing scrolls.
     */
    @Override
    public boolean requestChildRectangleOnScreen(View child, Rect rect, boolean immediate) {
        if (DEBUG) {
            Log.v(TAG, "requestChildRectangleOnScreen-- is   " + child);
        }
        int position = getChildAdapterPosition(child);
        if (position != RecyclerView.NO_POSITION) {
            smoothScrollToPosition(position);
        }
        return true;
    }


    /**
     * Focuses the matching view in an already laid-out next row, otherwise steps the selection
     * index and scrolls toward that row; a null answer lets the caller fall back to the layout
     * manager's own search.
     */
    public static class DefaultFocusManager extends FocusManager {
        protected DefaultFocusManager(FRecycleRowsView recycleRowsView) {
            super(recycleRowsView);
        }


        @Override
        public View findNextFocusVerticalInRows(int nextFocusPosition, View parent, View current, int direction) {
            View result = null;
            FRecycleRowsView rows = recycleRowsView;
            // Left and right never reach the row lookup; they go straight to onFocusSearchFailed,
            // which returns null here.
            if (direction != View.FOCUS_RIGHT && direction != View.FOCUS_LEFT) {

                // findViewByPosition gives null when the next row is not currently laid out, which
                // selects the scrolling branch below.
                View vNextChild = rows.getLinearLayoutManager().findViewByPosition(nextFocusPosition);
                if (IFView.DEBUG) {
                    Log.v(TAG_FOCUS_SERACH, "findNextFocusVerticalInRows nextFocusPosition is " + nextFocusPosition + " vNextChild is " + vNextChild);
                }
                if (vNextChild != null) {
                    if (vNextChild instanceof IFocusRow) {
                        IFocusRow row = (IFocusRow) vNextChild;
                        // A row may veto the lookup; null hands the search back to
                        // InnerLinearLayoutManager, which then uses its superclass search.
                        if (row.isSkipPreFocusSearch(current, direction)) {
                            if (IFView.DEBUG) {
                                Log.v(TAG_FOCUS_SERACH, "findNextFocusVerticalInRows next row skiped pre Search row is " + row);
                            }
                            return null; //不For循环自动focusSearch
                        }

                        View nextFocusedView = preFindNextFocusViewInTargetRow(current, row, direction);

                        if (IFView.DEBUG) {
                            Log.v(TAG_FOCUS_SERACH, "findNextFocusVerticalInRows nextFocusPosition is  " + nextFocusPosition + " vNextChild is " + vNextChild + " nextFocusedView is " + nextFocusedView);
                        }

                        if (nextFocusedView != null) {
                            return nextFocusedView;
                        }
                    }

                    if (IFView.DEBUG) {
                        Log.v(TAG_FOCUS_SERACH, "vNextChild == null || !(vNextChild instanceof IFocusRow search failed");
                    }
                    // Reached when the next row is not an IFocusRow or yields no view; the default
                    // onFocusSearchFailed returns null.
                    result = onFocusSearchFailed(nextFocusPosition, parent, current, direction);
                } else {
                    //下一行还没有布局出来,按方向移动选中位置并滚动过去
                    if (IFView.DEBUG) {
                        Log.v(TAG_FOCUS_SERACH, "fast move!");
                    }
                    // Focus stays on current while the list scrolls, and the newly laid-out row
                    // takes focus later in ProcessSroll's onTargetFound.
                    IFView.FMovement movement = FViewUtil.getMovement(direction);
                    long now = System.currentTimeMillis();
                    long delta = now - lastKey;
                    // While a move is scrolling, further key presses do not step the selection.
                    // Once more than TIME_LONG_KEY (200 ms) has passed since the press that
                    // started the move, the flags are cleared so a following press can start a new
                    // move, but this press still only keeps focus.
                    if (processScrolling) {
                        if (IFView.DEBUG) {
                            Log.v(TAG_FOCUS_SERACH, "onInterceptFocusSearch processMove ing !!!");
                        }
                        //滚动超时则重置滚动状态
                        if (delta > TIME_LONG_KEY) {
                            processScrolling = false;
                            mInnerSmoothScoller = null;
                        }
                    } else {
                        if (movement == IFView.FMovement.NEXT_ROW) {
                            // Pre-increments, then clamps to the adapter count: with 10 rows a
                            // selection of 9 becomes 10 and stays there, so the clamp allows the
                            // count itself, not count - 1.
                            mSelectionChildPosition = Math.min(recycleRowsView.getAdapterCount(), ++mSelectionChildPosition);
                            if (IFView.DEBUG) {
                                Log.v(TAG_FOCUS_SERACH, "mSelectionChildPosition ++ \uff1a" + mSelectionChildPosition);
                            }
                        } else if (movement == IFView.FMovement.PREV_ROW) {
                            // Clamped at 0, so repeated up presses at the top stay at 0, and a
                            // selection of -1 also lands on 0.
                            mSelectionChildPosition = Math.max(0, --mSelectionChildPosition);
                            if (IFView.DEBUG) {
                                Log.v(TAG_FOCUS_SERACH, "mSelectionChildPosition -- \uff1a" + mSelectionChildPosition);
                            }
                        }
                        // lastKey is only stamped when a move starts, so the 200 ms timeout is
                        // measured from that press, not from the latest one.
                        lastKey = now;
                        processMove(mSelectionChildPosition, current, direction);
                    }
                    // Returning the focused view keeps focus where it is while the scroll runs.
                    result = current;
                }
            } else {
                //如果是跳往左右的则不用处理
                result = onFocusSearchFailed(nextFocusPosition, parent, current, direction);
            }

            return result;
        }


        /**
         * Hook for subclasses; null makes InnerLinearLayoutManager fall back to its superclass
         * focus search.
         */
        public View onFocusSearchFailed(int nextPosition, View parent, View current, int direction) {
            return null;
        }

    }


    /**
     * Holds the focus state shared by key handling and the scroll callback. lastKey and
     * processScrolling throttle fast moves, mSelectionChildPosition is the row being moved toward,
     * and mInnerSmoothScoller is the scroller in flight, cleared when it finds its target or on
     * timeout.
     */
    public static abstract class FocusManager {
        final FRecycleRowsView recycleRowsView;
        long lastKey = 0;
        boolean processScrolling = false;
        boolean enable = true;
        /**
         * -1 until requestChildFocus first copies a position in.
         */
        int mSelectionChildPosition = -1;
        InnerSmoothScoller mInnerSmoothScoller;

        /**
         * Milliseconds after the starting key press before a stuck fast move is reset.
         */
        static final int TIME_LONG_KEY = 200;
        static final int FLYING_COUNT = 8;

        ProcessSroll mProcessSroll;


        protected FocusManager(FRecycleRowsView recycleRowsView) {
            this.recycleRowsView = recycleRowsView;
        }

        void setSelectionChildPosition(int position) {
            this.mSelectionChildPosition = position;
        }

        /**
         * Always true in this class, so InnerLinearLayoutManager always routes up and down
         * searches here; a subclass can override it to turn the routing off.
         */
        public boolean enabled() {
            return true;
        }

        public static boolean ignoreAddFocusablesForSingleRow(int direction) {
            return false;
        }

        /**
         * Used when the target row is already laid out, while postFindnextFocusViewInTargetRow is
         * used after a fast-move scroll reaches the row. Both ask the row by default, and a
         * subclass can change either one separately.
         */
        protected View preFindNextFocusViewInTargetRow(View current, IFocusRow nextRow, int direction) {
            return nextRow.findFocusInThisRow(current, direction);
        }

        protected View postFindnextFocusViewInTargetRow(View current, IFocusRow nextRow, int direction) {
            return nextRow.findFocusInThisRow(current, direction);
        }

        public abstract View findNextFocusVerticalInRows(int nextFocusPosition, View parent, View focused, int direction);


        /**
         * Entry point for up and down searches from InnerLinearLayoutManager; it starts from the
         * row that holds focus, not from the focused view itself.
         */
        public View onInterceptFocusSearchInRow(View current, int direction) {
            View result = null;
            View focusedChild = recycleRowsView.getFocusedChild();
            int focusPosition = recycleRowsView.getChildAdapterPosition(focusedChild);


            if (focusedChild instanceof IFocusRow) {
                IFocusRow row = (IFocusRow) focusedChild;
                if (row.isSkipPreFocusSearch(current, direction)) {
                    if (IFView.DEBUG) {
                        Log.v(TAG_FOCUS_SERACH, "onInterceptFocusSearchInRow current row skiped pre Search row is " + row);
                    }
                    return null; //不For循环自动focusSearch
                }
            }

            if (IFView.DEBUG) {
                Log.v(TAG_FOCUS_SERACH, "onInterceptFocusSearchInRow focusedChild is " + focusedChild + " focusPosition is " + focusPosition);
            }


            // Only FOCUS_UP steps back; FOCUS_DOWN and any other direction step forward, so focus
            // at row 4 gives 3 for up and 5 otherwise.
            int nextFocusPosition = -1;
            if (direction == View.FOCUS_UP) {
                nextFocusPosition = focusPosition - 1;
            } else {
                nextFocusPosition = focusPosition + 1;
            }

            // Past either end no lookup happens and null is returned, leaving the search to the
            // layout manager's superclass.
            if (nextFocusPosition >= 0 && nextFocusPosition < recycleRowsView.getAdapterCount()) {
                result = findNextFocusVerticalInRows(nextFocusPosition, focusedChild, current, direction);
            } else {
                if (IFView.DEBUG) {
                    Log.d(TAG_FOCUS_SERACH, "onInterceptFocusSearchInRow nextFocusPosition < 0 || nextFocusPosition >= recycleRowsView.getAdapterCount()");
                }
            }
            return result;
        }

        /**
         * Runs the scroll setup at once on the calling thread; the Runnable is kept in
         * mProcessSroll but not posted.
         */
        protected void processMove(int target, View current, int direction) {
            if (IFView.DEBUG) {
                Log.v(TAG_FOCUS_SERACH, "processMove target is " + target);
            }
            mProcessSroll = new ProcessSroll(target, current, direction);
            mProcessSroll.run();
        }


        /**
         * Captures the key press (target row, focused view, direction) so the scroller callback
         * can finish the focus move with the same inputs.
         */
        final class ProcessSroll implements Runnable {
            final View current;
            final int target;
            final int direction;

            ProcessSroll(int target, View current, int direction) {
                this.target = target;
                this.current = current;
                this.direction = direction;
            }


            @Override
            public void run() {
                if (IFView.DEBUG) {
                    Log.v(TAG_FOCUS_SERACH, "ProcessSroll processMove target  is " + target);
                }
                // Set before the scroller exists, so later key presses within the timeout are
                // ignored by findNextFocusVerticalInRows.
                processScrolling = true;
                // If a scroller is still held, only its target changes and no new scroll is
                // started.
                if (mInnerSmoothScoller != null) {
                    mInnerSmoothScoller.setTargetPosition(target);
                } else {
                    mInnerSmoothScoller = new InnerSmoothScoller(recycleRowsView.getContext(), recycleRowsView) {
                        @Override
                        protected void onTargetFound(View targetView, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
                            super.onTargetFound(targetView, state, action);

                            if (IFView.DEBUG) {
                                Log.v(TAG_FOCUS_SERACH, "processMove  onTarget found target  is " + target);
                            }
                            // Clears the fast-move state first, so the next key press can move
                            // again even if the focus lookup below finds nothing.
                            processScrolling = false;
                            mInnerSmoothScoller = null;
                            FRecycleRowsView rows = recycleRowsView;
                            // This is the scroller's own target, which reflects any later
                            // setTargetPosition, while current and direction stay those of the
                            // press that created this scroller.
                            int nextFocusPosition = this.getTargetPosition();
                            View vNextChild = rows.getLinearLayoutManager().findViewByPosition(nextFocusPosition);
                            if (IFView.DEBUG) {
                                Log.v(TAG_FOCUS_SERACH, "findNextFocusVerticalInRows onTargetFound nextFocusPosition is " + nextFocusPosition + " vNextChild is " + vNextChild + " targetView  == VNextChild is " + (targetView == vNextChild));
                            }

                            // The cast is only made when the view at the target position is an
                            // IFocusRow; otherwise focus stays where it is.
                            View nextFocusedView = vNextChild instanceof IFocusRow
                                    ? postFindnextFocusViewInTargetRow(current, (IFocusRow) vNextChild, direction) : null;

                            if (nextFocusedView != null) {
                                nextFocusedView.requestFocus();
                            }
                            // super.onTargetFound runs a second time here; any exception from it
                            // is printed and swallowed, so the focus change above stands.
                            try {
                                super.onTargetFound(targetView, state, action);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    mInnerSmoothScoller.setTargetPosition(target);
                    // startSmoothScroll goes through the view's layout manager, which onInit set
                    // to InnerLinearLayoutManager.
                    recycleRowsView.getLayoutManager().startSmoothScroll(mInnerSmoothScoller);
                }
            }
        }
    }


    /**
     * Vertical layout manager that routes key focus searches and starts smoothScrollToPosition
     * with InnerSmoothScoller; as an inner class it reads the view's mFocusManager.
     */
    final class InnerLinearLayoutManager extends FLInearLayoutManager {


        public InnerLinearLayoutManager(Context context) {
            super(context, IFView.FOrientation.VERTICAL, false);
        }


        //新内容添加进去
        @Override
        public void onItemsAdded(RecyclerView recyclerView, int positionStart, int itemCount) {
            super.onItemsAdded(recyclerView, positionStart, itemCount);
        }

        //获取view失败时候
        @Override
        public View onFocusSearchFailed(View focused, int direction, RecyclerView.Recycler recycler, RecyclerView.State state) {
            if (DEBUG) {
                Log.v("FloatFocus", FRecycleRowsView.TAG + " onFocusSearchFailed focused is " + focused);
            }
            View result = super.onFocusSearchFailed(focused, direction, recycler, state);

            return result;
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            super.onLayoutChildren(recycler, state);
            if (DEBUG) {
                Log.v("FLInearLayoutManager", FRecycleRowsView.TAG + " onLayoutChildren is called !!!!");
            }
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
            if (DEBUG) {
                Log.v("FLInearLayoutManager", FRecycleRowsView.TAG + " smoothScrollToPosition position is " + position);
            }
            // Each call builds a fresh scroller, so rows are centered less mBaseLineMargin and
            // scroll at the slowed speed.
            InnerSmoothScoller linearSmoothScroller = new InnerSmoothScoller(recyclerView.getContext(), FRecycleRowsView.this);
            linearSmoothScroller.setTargetPosition(position);
            startSmoothScroll(linearSmoothScroller);
        }

        @Override
        public int getItemTotalCount() {
            return super.getItemTotalCount();
        }

        @Override
        public boolean isReachListEnd(RecyclerView parent, View current, View nextChildView, int position, int direction) {
            return super.isReachListEnd(parent, current, nextChildView, position, direction);
        }

        /**
         * Left and right searches go to the superclass; up and down go to the focus manager first
         * and fall back to the superclass when it returns null.
         */
        @Override
        public View onInterceptFocusSearch(View focused, int direction) {
            View result = null;
            if (mFocusManager.enabled()) {
                if (direction == View.FOCUS_RIGHT || direction == View.FOCUS_LEFT) {
                    result = super.onInterceptFocusSearch(focused, direction);
                } else {
                    result = mFocusManager.onInterceptFocusSearchInRow(focused, direction);
                    if (DEBUG) {
                        Log.d(TAG_FOCUS_SERACH, "onInterceptFocusSearch find result is " + result);
                    }
                    if (result == null) {
                        result = super.onInterceptFocusSearch(focused, direction);
                    }
                }
            }
            else {
                result = super.onInterceptFocusSearch(focused, direction);
            }
            return result;
        }
    }


    /**
     * LinearSmoothScroller that scrolls vertically only, aligns the target row's center to the
     * list center minus mBaseLineMargin and moves slower than the default.
     */
    static class InnerSmoothScoller extends LinearSmoothScroller {
        final FRecycleRowsView mFRecycleRowsView;
        /**
         * Multiplier on milliseconds per pixel, so 1.5 makes a scroll take one and a half times as
         * long; it is static and non-final, so changing it affects every instance.
         */
        static float SCROLL_SPEED_FOLD = 1.5f;

        public InnerSmoothScoller(Context context, FRecycleRowsView fRecycleRowsView) {
            super(context);
            mFRecycleRowsView = fRecycleRowsView;
        }

        @Override
        protected void onSeekTargetStep(int dx, int dy, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
            if (IFView.DEBUG) {
                Log.v("FloatFocus", FRecycleRowsView.TAG + " onSeekTargetStep dx is " + dx + " dy is " + dy);
            }
            super.onSeekTargetStep(dx, dy, state, action);
        }

        /**
         * 用于滚动矫正垂直方向
         *
         * @param targetPosition
         * @return 没有子view时返回null
         */
        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            PointF result = null;
            if (getChildCount() == 0) {
                return null;
            }
            // Direction comes from the first attached child: with that child at position 5, a
            // target of 2 gives -1 (up) and a target of 8 gives 1, and reverse layout flips the
            // sign. x is always 0.
            View targetView = getLayoutManager().getChildAt(0);
            int firstChildPos = getLayoutManager().getPosition(targetView);
            //targetPosition - firstChildPos是滚动了多少个item ,如果<0 那就是向上移动，最终为-1，反之则是向下移动为1
            final int direction = (targetPosition < firstChildPos) != mFRecycleRowsView.mLinearLayoutManager.getReverseLayout() ? -1 : 1;
            result = new PointF(0, direction);

            return result;

        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            int result;
            result = super.calculateDtToFit(viewStart, viewEnd, boxStart, boxEnd, snapPreference);
            return result;
        }

        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // LinearSmoothScroller's result is milliseconds per pixel, so multiplying it slows the
            // scroll.
            float result = super.calculateSpeedPerPixel(displayMetrics);
            result = SCROLL_SPEED_FOLD * result;
            return result;
        }

        @Override
        protected int calculateTimeForDeceleration(int dx) {
            int result = super.calculateTimeForDeceleration(dx);
            return result;
        }

        /**
         * 将view的中心对齐到列表中心,再减去mBaseLineMargin
         */
        @Override
        public int calculateDyToMakeVisible(View view, int snapPreference) {
            final RecyclerView.LayoutManager layoutManager = getLayoutManager();
            // A layout manager that cannot scroll vertically gets 0, so no vertical correction
            // happens.
            if (!layoutManager.canScrollVertically()) {
                if (IFView.DEBUG) {
                    Log.d(FRecycleRowsView.TAG, "calculateDyToMakeVisible !layoutManager.canScrollVertically() return 0");
                }
                return 0;
            }
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            // top subtracts the top margin, but the center below uses view.getHeight(), which
            // excludes margins and decorations.
            final int top = layoutManager.getDecoratedTop(view) - params.topMargin;
            final int end = layoutManager.getHeight() - layoutManager.getPaddingBottom();

            // Works out to half the height minus bottom padding; top padding is not counted.
            int mid = (int) (end - layoutManager.getHeight() * 0.5f);
            int cmid = (int) (top + view.getHeight() * 0.5f);
            // The result is how far the row moves. Height 1080, no padding, row top 900 and height
            // 200 give mid 540 and cmid 1000, so -460 moves the row up; with mBaseLineMargin 100
            // it becomes -560 and the row's center stops at 440.
            int finalOffset = (mid - cmid) - mFRecycleRowsView.mBaseLineMargin;

            return finalOffset;
        }
    }


    /**
     * The pending count is capped at MAX_PEDING (10) by increace, while decrease always subtracts
     * one, so the count can go below zero.
     */
    public static class FocusDispatcher {
        int MAX_PEDING = 10;
        int mSelectionChildPosition;
        int pendingCount = 0;
        int mTargetChildPosition;

        void increace() {
            if (pendingCount < MAX_PEDING) {
                pendingCount += 1;
            }
        }

        void decrease() {
            pendingCount -= 1;
        }
    }


    /**
     * Contract for row views that take part in vertical focus routing; a next row that does not
     * implement it makes DefaultFocusManager return null.
     */
    public static interface IFocusRow {
        /**
         * True makes the search return null at once, whether asked of the focused row or of the
         * next row.
         */
        public boolean isSkipPreFocusSearch(View view, int direction);

        /**
         * May return null, which counts as a failed search in that row.
         */
        public View findFocusInThisRow(View current, int direction);

        public View getRowView();

    }
}
