package com.mineza.fui.ext.twoway.twowayview;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * Layout manager base for lists that scroll along one axis. Subclasses place each item in
 * content coordinates (placeItem); this class keeps the scroll offset, adds the items that
 * intersect the visible area and recycles the rest. Items are placed in adapter order, so a jump
 * far ahead places every item before it once.
 */
public abstract class TwoWayLayoutManager extends RecyclerView.LayoutManager {

    public enum Orientation {
        HORIZONTAL,
        VERTICAL
    }

    public enum Direction {
        START,
        END
    }

    private final Orientation mOrientation;

    /**
     * Content-space rect of each placed position; positions 0..mPlacedCount-1 are placed.
     */
    private final SparseArray<Rect> mItemRects = new SparseArray<>();
    private int mPlacedCount;
    private int mContentEnd;
    private int mScrollOffset;

    private int mPendingPosition = RecyclerView.NO_POSITION;
    private int mPendingOffset;

    public TwoWayLayoutManager(Orientation orientation) {
        mOrientation = orientation;
    }

    public Orientation getOrientation() {
        return mOrientation;
    }

    boolean isVertical() {
        return mOrientation == Orientation.VERTICAL;
    }

    /**
     * Forgets every placement; the next pass places items again from position 0.
     */
    protected void resetPlacement() {
        mItemRects.clear();
        mPlacedCount = 0;
        mContentEnd = 0;
    }

    /**
     * Computes where the measured child of the position goes, in content coordinates.
     */
    protected abstract void placeItem(int position, View child, Rect outRect);

    protected void measureChild(View child, Direction direction) {
        measureChildWithMargins(child, 0, 0);
    }

    /**
     * Lays the child out at its placed rect, moved by the scroll offset.
     */
    protected void layoutChild(View child, Direction direction) {
        Rect r = mItemRects.get(getPosition(child));
        if (r == null) {
            return;
        }
        int dx = isVertical() ? getPaddingLeft() : getPaddingLeft() - mScrollOffset;
        int dy = isVertical() ? getPaddingTop() - mScrollOffset : getPaddingTop();
        layoutDecorated(child, r.left + dx, r.top + dy, r.right + dx, r.bottom + dy);
    }

    protected int getVisibleSize() {
        return isVertical() ? getHeight() - getPaddingTop() - getPaddingBottom()
                : getWidth() - getPaddingLeft() - getPaddingRight();
    }

    int start(Rect r) {
        return isVertical() ? r.top : r.left;
    }

    int end(Rect r) {
        return isVertical() ? r.bottom : r.right;
    }

    /**
     * Places items until the placed content reaches the given end, or the given position is
     * placed, or all items are.
     */
    void ensurePlaced(int contentEnd, int position, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int count = state.getItemCount();
        while (mPlacedCount < count && (mContentEnd < contentEnd || mPlacedCount <= position)) {
            int pos = mPlacedCount;
            View child = recycler.getViewForPosition(pos);
            addView(child);
            measureChild(child, Direction.END);
            Rect r = new Rect();
            placeItem(pos, child, r);
            mItemRects.put(pos, r);
            mPlacedCount++;
            mContentEnd = Math.max(mContentEnd, end(r));
            removeAndRecycleView(child, recycler);
        }
    }

    int maxScrollOffset(RecyclerView.State state) {
        // Past the last placed item only while more items remain.
        return mPlacedCount < state.getItemCount() ? Integer.MAX_VALUE : Math.max(0, mContentEnd - getVisibleSize());
    }

    void fillVisible(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int visibleStart = mScrollOffset;
        int visibleEnd = mScrollOffset + getVisibleSize();
        ensurePlaced(visibleEnd, -1, recycler, state);
        for (int pos = 0; pos < mPlacedCount; pos++) {
            Rect r = mItemRects.get(pos);
            if (end(r) <= visibleStart || start(r) >= visibleEnd) {
                continue;
            }
            View child = recycler.getViewForPosition(pos);
            addView(child);
            measureChild(child, Direction.END);
            layoutChild(child, Direction.END);
        }
        // Scrapped views that were not visible again go back to the pool.
        for (RecyclerView.ViewHolder holder : recycler.getScrapList().toArray(new RecyclerView.ViewHolder[0])) {
            recycler.recycleView(holder.itemView);
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        resetPlacement();
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            mScrollOffset = 0;
            return;
        }
        if (mPendingPosition != RecyclerView.NO_POSITION) {
            int target = Math.min(mPendingPosition, state.getItemCount() - 1);
            ensurePlaced(0, target, recycler, state);
            mScrollOffset = start(mItemRects.get(target)) - mPendingOffset;
            mPendingPosition = RecyclerView.NO_POSITION;
        }
        ensurePlaced(mScrollOffset + getVisibleSize(), -1, recycler, state);
        mScrollOffset = Math.max(0, Math.min(mScrollOffset, maxScrollOffset(state)));
        fillVisible(recycler, state);
    }

    int scrollBy(int delta, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0 || delta == 0) {
            return 0;
        }
        ensurePlaced(mScrollOffset + delta + getVisibleSize(), -1, recycler, state);
        int target = Math.max(0, Math.min(mScrollOffset + delta, maxScrollOffset(state)));
        int consumed = target - mScrollOffset;
        mScrollOffset = target;
        fillVisible(recycler, state);
        return consumed;
    }

    @Override
    public boolean canScrollVertically() {
        return isVertical();
    }

    @Override
    public boolean canScrollHorizontally() {
        return !isVertical();
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dx, recycler, state);
    }

    @Override
    public void scrollToPosition(int position) {
        scrollToPositionWithOffset(position, 0);
    }

    /**
     * Scrolls so the item starts offset pixels after the start of the visible area.
     */
    public void scrollToPositionWithOffset(int position, int offset) {
        mPendingPosition = position;
        mPendingOffset = offset;
        requestLayout();
    }

    public int getFirstVisiblePosition() {
        int first = RecyclerView.NO_POSITION;
        for (int i = 0; i < getChildCount(); i++) {
            int pos = getPosition(getChildAt(i));
            if (first == RecyclerView.NO_POSITION || pos < first) {
                first = pos;
            }
        }
        return first;
    }

    public int getLastVisiblePosition() {
        int last = RecyclerView.NO_POSITION;
        for (int i = 0; i < getChildCount(); i++) {
            last = Math.max(last, getPosition(getChildAt(i)));
        }
        return last;
    }
}
