/*
 * A GridLayoutManager for focus-driven grids. It scrolls a requested child rectangle into a
 * visible region that is shrunk along the scroll axis by start and end padding.
 * onRequestChildFocus records the focused adapter position. When focus search fails away from the
 * first and last line, onFocusSearchFailed uses that position to smooth-scroll one line of
 * spanCount items forward or back; at the edges it calls an overridable hook. isReachListEnd
 * reports whether focus is leaving the last line.
 */
package com.mineza.fui.baseui.widget.ext;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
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

public class FGridLayoutManager extends GridLayoutManager implements IFLayoutManager{

    /**
     * Extra insets along the scroll axis only, used by handleRequestChildRectangleOnScreen; the
     * start inset applies at the top or left, the end inset at the bottom or right.
     */
    int mVisibleRegionPaddingStart = 0;
    int mVisibleRegionPaddingEnd = 0;
    int mColumnsCount = 0;

    /**
     * Adapter position of the last focused child. It can be RecyclerView.NO_POSITION (-1), which
     * gives column 0 and so takes the edge path in onFocusSearchFailed.
     */
    int mSelection = 0;

    public FGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public FGridLayoutManager(Context context, int spanCount, IFView.FOrientation orientation, boolean reverseLayout) {
        super(context, spanCount, orientation == IFView.FOrientation.VERTICAL ? GridLayoutManager.VERTICAL : GridLayoutManager.HORIZONTAL, reverseLayout);
    }

    public FGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediateql) {
        // Reports true only when a scroll of nonzero dx or dy was issued.
        Point p = handleRequestChildRectangleOnScreen(parent, child, rect, immediateql);
        return p.x !=0 || p.y!=0;

    }

    @Override
    public void requestMoveFloatFocus(IFViewGroup viewGroup, IFView child, IFView newFloatFocus) {

    }

    public boolean isVertical(){
        return getOrientation() == VERTICAL;
    }

    @Override
    public Point handleRequestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediateql) {
        Point point = new Point();

        if (FConfig.DEBUG){
            Log.d("FloatFocus","FGridLayoutManager handleRequestChildRectangleOnScreen child  is " + child+ " this is "+parent);
        }

        boolean isVertical = isVertical();
        // The inset region is applied only on the scroll axis: top and bottom for vertical, left
        // and right for horizontal.
        int parentLeft = isVertical ? getPaddingLeft() : (getPaddingLeft() + mVisibleRegionPaddingStart);
        int parentTop = isVertical ? (getPaddingTop() + mVisibleRegionPaddingStart) : getPaddingTop();
        int parentRight = isVertical ? (getWidth() - getPaddingRight()) : (getWidth() - getPaddingRight() - mVisibleRegionPaddingEnd);
        int parentBottom = isVertical ? (getHeight() - getPaddingBottom() - mVisibleRegionPaddingEnd) : (getHeight() - getPaddingBottom());
        // Child rectangle in the parent's coordinates. offScreenLeft and offScreenTop are zero or
        // negative, offScreenRight and offScreenBottom zero or positive.
        int childLeft = child.getLeft() + rect.left - child.getScrollX();
        int childTop = child.getTop() + rect.top - child.getScrollY();
        int childRight = childLeft + rect.width();
        int childBottom = childTop + rect.height();
        int offScreenLeft = Math.min(0, childLeft - parentLeft);
        int offScreenTop = Math.min(0, childTop - parentTop);
        int offScreenRight = Math.max(0, childRight - parentRight);
        int offScreenBottom = Math.max(0, childBottom - parentBottom);
        int dx;
        // Layout direction 1 is right-to-left, where the right edge takes priority.
        if (this.getLayoutDirection() == 1) {

            dx = offScreenRight != 0 ? offScreenRight : Math.max(offScreenLeft, childRight - parentRight);
        } else {
            dx = offScreenLeft != 0 ? offScreenLeft : Math.min(childLeft - parentLeft, offScreenRight);

        }

        // Top overflow wins; otherwise the bottom overflow is used, capped so the top does not go
        // past parentTop. Example: height 1000, end inset 100 gives parentBottom 900; a child
        // spanning 850 to 950 gives dy = min(850, 50) = 50.
        int dy = offScreenTop != 0 ? offScreenTop : Math.min(childTop - parentTop, offScreenBottom);
        if (dx != 0 || dy != 0) {
            if (immediateql) {
                parent.scrollBy(dx, dy);
            } else {
                parent.smoothScrollBy(dx, dy);
            }

            // The caller receives the scroll offset, which stays (0,0) when the child already
            // fits.
            point.offset(dx,dy);
            if (FConfig.DEBUG){
                Log.d("FloatFocus","FGridLayoutManager handleRequestChildRectangleOnScreen scroll parent  is " + parent+ " point is "+point);
            }
        }

        return point;
    }


    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
    }

    void  caculateColumnsCount(){
    }

    @Override
    public void setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        super.onAdapterChanged(oldAdapter, newAdapter);

    }





    @Override
    public boolean onRequestChildFocus(RecyclerView parent, RecyclerView.State state, View child, View focused) {
        // Recorded before super so onFocusSearchFailed sees the newest position.
        mSelection = parent.getChildAdapterPosition(child);
        return super.onRequestChildFocus(parent, state, child, focused);
    }

    /**
     * Default behaviour on the first or last line is the parent class's focus search; subclasses
     * can use column and columnsCount to do otherwise.
     */
    protected View onFocusSearchFailedOnEdge(int column,int columnsCount,View focused, int focusDirection, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return super.onFocusSearchFailed(focused, focusDirection, recycler, state);
    }

    @Override
    public View onFocusSearchFailed(View focused, int focusDirection, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int itemCount = state.getItemCount();
        int spanCount = getSpanCount();
        int selection = mSelection;
        // Number of lines, rounded up: 10 items with span 3 give 4 lines; selection 4 is in column
        // 1.
        int columnsCount = itemCount%spanCount == 0? itemCount/spanCount:itemCount/spanCount +1;
        int column = selection/spanCount;
        if (FConfig.DEBUG){
            Log.v("FGridLayoutManager"," onFocusSearchFailed column is " + column + " columnsCount is " +columnsCount+ " selection is "+selection);
        }
        IFView.FMovement movement = null;
        // The first line, the last line, and a -1 selection all go to the edge hook.
        if(column <=0 || column >= columnsCount -1){
            return onFocusSearchFailedOnEdge(column,columnsCount,focused,focusDirection,recycler,state);
        }else{
             movement = FViewUtil.getMovement(focusDirection,getFOrientation(),false);
            int newSelection = selection;

            if(movement == IFView.FMovement.NEXT_ITEM){
                // Moves by one whole line, keeping the same span slot; directions other than
                // NEXT_ITEM and PREV_ITEM fall back to super.
                newSelection = selection + spanCount;
            }else if(movement == IFView.FMovement.PREV_ITEM){
                newSelection = selection - spanCount;
            }else{
                return super.onFocusSearchFailed(focused,focusDirection,recycler,state);
            }
            // Clamps to valid positions: selection 7 + 3 = 10 with 10 items becomes 9.
            newSelection = Math.min(itemCount -1,newSelection);
            newSelection = Math.max(0,newSelection);
            LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(focused.getContext()){

                @Override
                public PointF computeScrollVectorForPosition(int targetPosition) {
                    // With no attached children there is no direction; otherwise the scroller
                    // moves toward the target relative to the first attached child, along the
                    // manager's orientation.
                    if (getChildCount() == 0) {
                        return null;
                    }
                    final int firstChildPos = getPosition(getChildAt(0));
                    final int direction = targetPosition < firstChildPos
                            ? -1
                            : 1;
                    return FGridLayoutManager.this.getFOrientation() == IFView.FOrientation.HORIZONTAL
                            ? new PointF(direction, 0)
                            : new PointF( 0,direction);
                }

                @Override
                protected void onTargetFound(View targetView, RecyclerView.State state, Action action) {
                    super.onTargetFound(targetView, state, action);
                    if (FConfig.DEBUG){
                        Log.v("FGridLayoutManagerLog","onTargetFound state is " +state+" action dx is "+" " +action.getDx() );
                    }
                    // Lets subclasses act once the scroller has found the target view.
                    onScrollerTargetFound(targetView,state,action);
                }
            };
            linearSmoothScroller.setTargetPosition(newSelection);
            startSmoothScroll(linearSmoothScroller);
        }

        // Returns the current view while the smooth scroll runs; the new position is not focused
        // here.
        return focused;
    }

    /**
     * 找到Target
     * @param targetView
     * @param state
     * @param action
     */
    protected void onScrollerTargetFound(View targetView, RecyclerView.State state, RecyclerView.SmoothScroller.Action action){

    }



    @Override
    public IFView.FOrientation getFOrientation() {
        return getOrientation() == VERTICAL? IFView.FOrientation.VERTICAL: IFView.FOrientation.HORIZONTAL;
    }

    @Override
    public int getItemTotalCount() {
        return getItemCount();
    }

    @Override
    public boolean isReachListEnd(RecyclerView parent, View select,View focusSearchInto, int selection,int direction) {
        // If focus search found a different view, the list has not ended.
        if (focusSearchInto != null && select != focusSearchInto){
            return  false;
        }
        int itemCount = getItemTotalCount();
        int spanCount = getSpanCount();
        int columnsCount = itemCount%spanCount == 0? itemCount/spanCount:itemCount/spanCount +1;

        int column = selection/spanCount;

        int lastDirection = getFOrientation() == IFView.FOrientation.VERTICAL? View.FOCUS_DOWN: View.FOCUS_RIGHT;
        if (FConfig.DEBUG){
            Log.v("FGridLayoutManager","isReachListEnd column is " + column + " columnsCount is " +columnsCount);
        }
        // True only when moving down (vertical) or right (horizontal) from the last line: with 10
        // items and span 3, selection 9 is column 3 > 2 and gives true, while selection 8 is
        // column 2 and gives false.
        if (direction == lastDirection && column > (columnsCount - 2)){
            return true;
        }

        return false;
    }

    /**
     * Sets the same inset at both the start and the end.
     */
    public void setVisibleRegionPadding(int v){
        mVisibleRegionPaddingEnd = v;
        mVisibleRegionPaddingStart = v;
    }
    public void setVisibleRegionPaddingStart(int v){
        mVisibleRegionPaddingStart = v;
    }

    public void setVisibleRegionPaddingEnd(int v){
        mVisibleRegionPaddingEnd= v;
    }
}
