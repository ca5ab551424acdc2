package com.mineza.fui.ext.twoway.twowayview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.mineza.fui.ext.twoway.twowayview.TwoWayLayoutManager;

/**
 * Grid of square cells whose items may span several columns and rows. Lanes run along the scroll
 * axis: columns for a vertical grid, rows for a horizontal one. Each item goes to the first lane
 * group where it fits earliest.
 */
public class SpannableGridLayoutManager extends TwoWayLayoutManager {

    private final int mNumColumns;
    private final int mNumRows;

    /**
     * Filled cells of each lane, counted along the scroll axis.
     */
    private int[] mLaneEnds;

    public SpannableGridLayoutManager(Orientation orientation, int numColumns, int numRows) {
        super(orientation);
        mNumColumns = Math.max(1, numColumns);
        mNumRows = Math.max(1, numRows);
    }

    int getLaneCount() {
        return getOrientation() == Orientation.VERTICAL ? mNumColumns : mNumRows;
    }

    /**
     * Side of one cell in pixels.
     */
    int getCellSize() {
        int cross = getOrientation() == Orientation.VERTICAL
                ? getWidth() - getPaddingLeft() - getPaddingRight()
                : getHeight() - getPaddingTop() - getPaddingBottom();
        return Math.max(0, cross / getLaneCount());
    }

    @Override
    protected void resetPlacement() {
        super.resetPlacement();
        mLaneEnds = new int[getLaneCount()];
    }

    int laneSpan(LayoutParams lp) {
        int span = getOrientation() == Orientation.VERTICAL ? lp.colSpan : lp.rowSpan;
        return Math.max(1, Math.min(span, getLaneCount()));
    }

    int axisSpan(LayoutParams lp) {
        return Math.max(1, getOrientation() == Orientation.VERTICAL ? lp.rowSpan : lp.colSpan);
    }

    @Override
    protected void measureChild(View child, Direction direction) {
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        int cell = getCellSize();
        int width = cell * (getOrientation() == Orientation.VERTICAL ? laneSpan(lp) : axisSpan(lp));
        int height = cell * (getOrientation() == Orientation.VERTICAL ? axisSpan(lp) : laneSpan(lp));
        Rect insets = new Rect();
        calculateItemDecorationsForChild(child, insets);
        child.measure(View.MeasureSpec.makeMeasureSpec(Math.max(0, width - insets.left - insets.right), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(Math.max(0, height - insets.top - insets.bottom), View.MeasureSpec.EXACTLY));
    }

    @Override
    protected void layoutChild(View child, Direction direction) {
        super.layoutChild(child, direction);
    }

    @Override
    protected void placeItem(int position, View child, Rect outRect) {
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        int span = laneSpan(lp);
        int bestLane = 0;
        int bestStart = Integer.MAX_VALUE;
        for (int lane = 0; lane + span <= mLaneEnds.length; lane++) {
            int start = 0;
            for (int i = lane; i < lane + span; i++) {
                start = Math.max(start, mLaneEnds[i]);
            }
            if (start < bestStart) {
                bestStart = start;
                bestLane = lane;
            }
        }
        int length = axisSpan(lp);
        for (int i = bestLane; i < bestLane + span; i++) {
            mLaneEnds[i] = bestStart + length;
        }
        int cell = getCellSize();
        if (getOrientation() == Orientation.VERTICAL) {
            outRect.set(bestLane * cell, bestStart * cell, (bestLane + span) * cell, (bestStart + length) * cell);
        } else {
            outRect.set(bestStart * cell, bestLane * cell, (bestStart + length) * cell, (bestLane + span) * cell);
        }
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
        return new LayoutParams(c, attrs);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return new LayoutParams(lp);
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        return lp instanceof LayoutParams;
    }

    /**
     * Cells an item covers; set them in the adapter's bind.
     */
    public static class LayoutParams extends RecyclerView.LayoutParams {

        public int rowSpan = 1;
        public int colSpan = 1;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
            if (source instanceof LayoutParams) {
                rowSpan = ((LayoutParams) source).rowSpan;
                colSpan = ((LayoutParams) source).colSpan;
            }
        }
    }
}
