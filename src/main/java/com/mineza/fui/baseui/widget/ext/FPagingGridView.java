/*
 * Shows a vertical grid that moves in whole pages of rowCount by columnCount cells and loads its
 * items one chunk at a time. InnerLayoutManager intercepts each focus move and turns the key
 * direction into a target position. When the target row lies on another page, it scrolls by a
 * computed pixel distance. When focus nears the end of the loaded rows, it asks FDataPager for the
 * next chunk. Vertical scroll is tracked in mOffsetY through onScrolled, so page scrolls are
 * issued as a difference from it, and mOffsetY and mPage go back to zero when the column count or
 * the data info is replaced. Loading only starts once setAddtionalDataInfo has created the pager,
 * and each finished load is reported through notifyLoadDataResult.
 */
package com.mineza.fui.baseui.widget.ext;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import com.mineza.fui.baseui.R;
import com.mineza.fui.baseui.view.FViewUtil;
import com.mineza.fui.baseui.view.IFView;

public class FPagingGridView extends FLinkPositionRecycleView implements IPagingView {

    static final String TAG = "FPagingGridView";
    /**
     * Columns per row; it is both the layout manager's span count and the divisor in every
     * position-to-row calculation.
     */
    int mColumnCount = 2;
    /**
     * Rows per page; it is not given to the layout manager and only enters the page arithmetic.
     */
    int mRowCount = 2;
    /**
     * Sum of the dy values reported by onScrolled since the last reset; page scrolls subtract it
     * from a page's target Y to get the distance still to travel.
     */
    int mOffsetY = 0;
    /**
     * Page last scrolled to; it is set before a scroll starts and lets smoothScrollToPage(int)
     * skip a request for the page already shown.
     */
    int mPage;
    /**
     * How many trailing loaded rows count as near the end, so that moving into them triggers a
     * request for more data.
     */
    int preLoadRowNum = 3;
    /**
     * At the first or last row of all data, true keeps focus on the current view and false makes
     * the intercept return null.
     */
    private boolean mClampStartAndEndEvent = true;
    InnerLayoutManager mLayoutManager;
    private FDataPager mFDataPager;
    Callback mCallback;
    /**
     * The caller's own data callback, kept so the view itself can show and hide loading;
     * InnerPageDataCallback does not forward displayLoading.
     */
    FDataPager.IPageDataCallback mCustomCallback;
    ViewTreeObserver.OnGlobalFocusChangeListener mOnGlobalFocusChangeListener;
    /**
     * Direct child that last received focus; null means focus is outside the grid, and the next
     * requestChildFocus then counts as focus entering.
     */
    View mFocusedChild;

    public FPagingGridView(Context context, int columnCount, int rowCount) {
        super(context);
        mColumnCount = columnCount;
        mRowCount = rowCount;
        // Needs mColumnCount to be set first, because the span count is fixed when the layout
        // manager is built.
        initLayoutManager();
    }

    public FPagingGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,R.styleable.FPagingGridView);
        mColumnCount = typedArray.getInt(R.styleable.FPagingGridView_columnCount, 2);
        mRowCount = typedArray.getInt(R.styleable.FPagingGridView_rowCount, 2);
        // Falls back to the field's current value, so an absent attribute keeps 3.
        preLoadRowNum = typedArray.getInt(R.styleable.FPagingGridView_preloadRowNum, preLoadRowNum);
        typedArray.recycle();
        initLayoutManager();
    }

    public FPagingGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,R.styleable.FPagingGridView);
        mColumnCount = typedArray.getInt(R.styleable.FPagingGridView_columnCount, 2);
        mRowCount = typedArray.getInt(R.styleable.FPagingGridView_rowCount, 2);
        preLoadRowNum = typedArray.getInt(R.styleable.FPagingGridView_preloadRowNum, preLoadRowNum);
        typedArray.recycle();
        initLayoutManager();
    }
    @Override
    public void setClampStartAndEndEvent(boolean clampStartAndEndEvent) {
        mClampStartAndEndEvent = clampStartAndEndEvent;
    }

    public void setPreLoadRowNum(int preLoadRowNum) {
        this.preLoadRowNum = preLoadRowNum;
    }

    public int getSelectionRowNum(){
        // Row of the focused item, for example position 9 with 4 columns gives row 2; zero columns
        // give 0 instead of dividing.
        return (mColumnCount == 0 ? 0 : getFocusChildPosition() / mColumnCount);
    }

    public int getColumnCount() {
        return mColumnCount;
    }

    public void setColumnCount(int columnCount) {
        if(DEBUG)Log.v(TAG,"setColumnCount columnCount is "+columnCount);
        this.mColumnCount = columnCount;
        // A new span count invalidates the old scroll offset and page, so both restart at zero
        // along with a new layout manager.
        mOffsetY = 0;
        mPage = 0;
        initLayoutManager();
    }

    public int getRowCount() {
        return mRowCount;
    }

    public void setRowCount(int rowCount) {
        if(DEBUG)Log.v(TAG,"setRowCount rowCount is "+rowCount);
        // Only changes page size and scroll arithmetic; the layout manager, mPage and mOffsetY
        // stay as they are.
        this.mRowCount = rowCount;
    }

    @Override
    public  void smoothScorllToPage(int page){
        if(mLayoutManager != null) {
            mLayoutManager.smoothScrollToPage(page);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(DEBUG)Log.v(TAG,"onAttachedToWindow");
        // Registers the listener once per attachment; onDetachedFromWindow removes it and nulls
        // the field so a later attach registers again.
        if(mOnGlobalFocusChangeListener == null) {
            mOnGlobalFocusChangeListener = new ViewTreeObserver.OnGlobalFocusChangeListener() {
                @Override
                public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                    if(DEBUG)Log.v(TAG,"onGlobalFocusChanged oldFocus is "+oldFocus+" newFocus is "+newFocus);
                    // Reacts only when focus leaves the tracked child; it then checks whether the
                    // new focus is another direct child of this grid.
                    if(oldFocus == mFocusedChild && getChildCount() > 0){
                        View newFocusedInThis = null;
                        for(int i=  0 ; i < getChildCount(); i++){
                            View v = getChildAt(i);
                            if(newFocus == v){
                                newFocusedInThis = newFocus;
                            }
                        }
                        // The new focus is not one of the children, so focus has left the grid;
                        // clearing mFocusedChild lets the next child focus run onGainFocus.
                        if(newFocusedInThis == null){
                            onLoseFocus();
                            mFocusedChild = null;
                        }
                    }
                }
            };
            getViewTreeObserver().addOnGlobalFocusChangeListener(mOnGlobalFocusChangeListener);
        }
    }

    protected void onLoseFocus(){
        if(DEBUG)Log.v(TAG,"onLoseFocus");
    }

    protected void onGainFocus(){
        if(DEBUG)Log.v(TAG,"onGainFocus selectPage is "+caculatePageNum(mFocusChildPosition));
        // When focus enters the grid, the page holding the remembered focus position is brought
        // into view, for example position 13 in a 2 by 4 page goes to page 1.
        smoothScorllToPage(caculatePageNum(mFocusChildPosition));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(DEBUG)Log.v(TAG,"onDetachedFromWindow");
        if(mOnGlobalFocusChangeListener != null){
            getViewTreeObserver().removeOnGlobalFocusChangeListener(mOnGlobalFocusChangeListener);
            mOnGlobalFocusChangeListener = null;
        }
    }

    @Override
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
    }

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    void initLayoutManager(){
        if(DEBUG)Log.v(TAG, "initLayoutManager mColumnCount is "+mColumnCount+" mRowCount is "+mRowCount );
        // The span count equals the column count and the orientation is vertical, so the rows
        // stack downward and a page is rowCount rows tall.
        mLayoutManager = new InnerLayoutManager(getContext(),mColumnCount, IFView.FOrientation.VERTICAL,false);
        // Tells RecyclerView that adapter changes do not alter this view's own size.
        setHasFixedSize(true);
        setLayoutManager(mLayoutManager);

    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if(DEBUG)Log.v(TAG,"onFocusChanged gainFocus is "+gainFocus);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if(DEBUG)Log.v(TAG,"onWindowFocusChanged hasWindowFocus is "+hasWindowFocus);
    }

    @Override
    protected boolean getDefaultShakeEndEnable() {
        return true;
    }

    public int caculatePageNum(int position){
        // Cells per page; for example 2 rows by 4 columns make 8, so position 13 is on page 1 and
        // zero rows or columns map everything to page 0.
        int countOfPage = (mRowCount * mColumnCount);
        return countOfPage == 0 ? 0 : position  / countOfPage;
    }

    public void smoothScrollToPageByPosition(int position){
        smoothScorllToPage(caculatePageNum(position));
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
    }
    @Override
    public int getCurrentPage() {
        if(DEBUG)Log.v(TAG, "getCurrentPage page is  is " + mPage);
        return mPage;
    }

    @Override
    public int getPageTotalCount(){
        int itemCount = getTotalCount();
        int pageSize = (mColumnCount * mRowCount);

        if(DEBUG){
            Log.v("szm---", "------itemCount-----:" + itemCount+ "----------pageSize-----:" + pageSize);
        }

        // Ceiling division of the declared total; for example 21 items with 8 per page gives 2
        // remainder 5, so 3 pages.
        return (itemCount % pageSize == 0) ? itemCount/pageSize : (itemCount/pageSize + 1);
    }

    public int getTotalCount() {
        // Declared total from the pager, which can be larger than the adapter's loaded count; it
        // is 0 until data info is set.
        return mFDataPager == null ? 0 : mFDataPager.getItemCount();
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        int position = getChildAdapterPosition(child);
        if(DEBUG)Log.v(TAG,"requestChildFocus position is "+position);
        // Focus bookkeeping runs after super, so onGainFocus fires only when no child was focused
        // before, and the child is recorded afterwards.
        super.requestChildFocus(child, focused);
        if(mFocusedChild == null){
            onGainFocus();
        }
        mFocusedChild = child;

    }

    public void setAddtionalDataInfo(int itemTotalCount,FDataPager.IPageDataCallback callback){
        // Default chunk is three pages of cells starting at page 1; for example 2 rows by 4
        // columns fetch 24 items per request.
        int itemCountPerPage = (getRowCount() * getColumnCount());
        int pageSize = itemCountPerPage * 3;
        setAddtionalDataInfo(1,
                itemTotalCount,pageSize,callback);
    }

    @Override
    public void setAddtionalDataInfo(int startPage, int itemTotalCount, int pageSize, FDataPager.IPageDataCallback callback) {
        int itemCountPerPage = (getRowCount() * getColumnCount());
        // New data restarts paging from the top, so the page and the scroll offset are reset
        // together.
        mPage = 0;
        mOffsetY = 0;
        if(DEBUG)Log.v(TAG,"setAddtionalDataInfo startPage is  is " + startPage + " itemTotalCount is "+itemTotalCount+" pageSize is "+pageSize);
        // Each loaded chunk must hold whole pages, for example 24 with 8 per page; otherwise this
        // throws IllegalArgumentException, and zero rows or columns make the modulo throw
        // ArithmeticException.
        if(pageSize % itemCountPerPage != 0){
            throw new IllegalArgumentException("setAddtionalDataInfo in FPagingGridView  error : pageSize 参数必须是一页数据个数（rowCount * columnCount）的倍数！！" + " pageSize is "+pageSize+" rowCount is "+getRowCount()+" columnCount is "+getColumnCount());
        }
        // The pager receives the wrapper, so load requests reach the caller while its
        // displayLoading requests stop at the wrapper.
        InnerPageDataCallback inner = new InnerPageDataCallback(callback);
        mCustomCallback = callback;
        if (mLayoutManager != null){
            // Drops any position still waiting for layout, so an index from the old data cannot
            // pull focus after the new data is laid out.
            mLayoutManager.clearPendingSelection();
        }
        mFDataPager = new FDataPager(startPage,itemTotalCount,pageSize,inner);
    }

    @Override
    public View focusSearch(int direction) {
        if(DEBUG)Log.i(TAG,"focusSearch direction is "+direction);
        return super.focusSearch(direction);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        if(DEBUG)Log.d(TAG,"FPagingGridView setAdapter : "+adapter+" count is "+(adapter == null ? 0 : adapter.getItemCount()));
    }

    @Override
    public void notifyLoadDataResult(int page,boolean isSuccess){
        if(DEBUG)Log.d(TAG,"notifyLoadDataResult page is "+page+" b is "+isSuccess + " itemCount is "+getAdapter().getItemCount());
        // The pager is told about the load first, then any loading indicator shown by the
        // intercept is hidden, on success or failure.
        if(mFDataPager != null) {
            mFDataPager.notifyLoadDataResult(page,isSuccess);
        }
        if(mCustomCallback != null){
            mCustomCallback.displayLoading(false);
        }

    }

    @Override
    public boolean requestChildRectangleOnScreen(View child, Rect rect, boolean immediate) {
        // Returning false without calling super stops RecyclerView from scrolling a focused child
        // into view by itself, so the grid only moves through page scrolls.
        return false;
    }

    public boolean requestNextPageDataIfNeed(){
        // Precondition: setAddtionalDataInfo has already run, because the pager is used without a
        // check.
        return mFDataPager.requestNextPageDataIfNeed();
    }

    @Override
    public View focusSearch(View focused, int direction) {
        View v = super.focusSearch(focused, direction);
        if(DEBUG)Log.i(TAG,"focusSearch with focused result  is "+v);
        return v;
    }

    boolean isObtainMoreData() {
        // True once a pager exists; needPullData uses it as its first condition.
        return mFDataPager != null;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Keeps mOffsetY in step with the actual scroll, including user-driven and partial
        // scrolls, so later page targets stay correct.
        mOffsetY = mOffsetY + dy;
    }

    public FDataPager getmFDataPager() {
        return mFDataPager;
    }

    /**
     * Grid layout manager that owns focus movement, page scrolling and the pending focus for items
     * that are not laid out yet; it reads and writes the outer view's fields directly.
     */
    final class InnerLayoutManager extends FGridLayoutManager{

        /**
         * Adapter position to focus as soon as a child at that layout position is placed;
         * NO_POSITION means none is waiting.
         */
        int mPendingSelection = NO_POSITION;

        public InnerLayoutManager(Context context, int spanCount,
                                  IFView.FOrientation orientation, boolean reverseLayout) {
            super(context, spanCount, orientation, reverseLayout);
        }

        @Override
        public void measureChild(View child, int widthUsed, int heightUsed) {
            super.measureChild(child, widthUsed, heightUsed);
            if(IFView.DEBUG){
                Log.i(TAG,"measureChild getDecoratedMeasuredHeight is "+getDecoratedMeasuredHeight(child));
            }
        }

        @Override
        public void measureChildWithMargins(View child, int widthUsed, int heightUsed) {
            super.measureChildWithMargins(child, widthUsed, heightUsed);
            if(IFView.DEBUG){
                Log.i(TAG,"measureChildWithMargins getDecoratedMeasuredHeight is "+getDecoratedMeasuredHeight(child));
            }
        }

        void requestSelection(int pendingSelection){
            if(IFView.DEBUG)Log.d(TAG," layoutManager requestSelection "+"  pendingPosition : "+pendingSelection);
            this.mPendingSelection = pendingSelection;
        }

        void clearPendingSelection(){
            if(IFView.DEBUG)Log.d(TAG," layoutManager clearPendingSelection");
            this.mPendingSelection = NO_POSITION;
        }
        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            super.onLayoutChildren(recycler, state);
            if(IFView.DEBUG)Log.d(TAG," layoutManager onLayoutChildren childcount is "+state.getItemCount());
        }

        @Override
        public int getItemTotalCount() {
            // Reports the declared total rather than the adapter's loaded count.
            return getTotalCount();
        }

        @Override
        public View onInterceptFocusSearch(View focused, int direction) {
            IFView.FMovement movement = FViewUtil.getMovement(direction, IFView.FOrientation.HORIZONTAL);
            RecyclerView.Adapter adapter = getAdapter();
            // itemCount here is what the adapter has loaded so far, while getTotalCount() is the
            // declared total; row limits use both.
            int itemCount = adapter.getItemCount();
            int columnCount = mColumnCount;
            int rowOfPage = mRowCount;
            // Rows actually loaded and rows in all data, each by ceiling division; for example 10
            // loaded of 30 items with 4 columns give 3 and 8 rows.
            int rowCount = (itemCount % columnCount == 0 ? (itemCount / columnCount):(itemCount / columnCount + 1));
            int totalRowCount = (getTotalCount() % columnCount == 0 ? (getTotalCount() / columnCount):(getTotalCount() / columnCount + 1));
            int selection = getChildLayoutPosition(focused);
            int nextSelection = 0;
            int row = selection / columnCount;
            int nextRow = row;
            if(IFView.DEBUG)Log.v(TAG,"onInterceptFocusSearch row is "+row+" rowCount is "+rowCount);
            // PREV_ROW steps one row up and clamps the position at 0; nextRow can become -1 and is
            // handled below.
            if(movement == IFView.FMovement.PREV_ROW){
                nextRow = nextRow - 1;
                nextSelection = Math.max(0,selection - columnCount);
            }else if(movement == IFView.FMovement.NEXT_ROW){

                // On the last loaded row a downward move keeps the same position and row, so the
                // same-row check below leaves focus where it is.
                if(row >= rowCount - 1){
                    //已经最后一行，不能再往后了
                    nextSelection = selection;
                }else{
                    nextRow = nextRow + 1;
                    nextSelection = selection + columnCount;
                }
            }else if(movement == IFView.FMovement.NEXT_ITEM){
                // Sideways moves keep nextRow equal to row, so they never reach the page-turn
                // branch; they are clamped to the loaded range.
                nextSelection = Math.min(itemCount - 1,selection + 1);
            }else if(movement == IFView.FMovement.PREV_ITEM){
                nextSelection = Math.max(0,selection - 1);
            }
            // Pages follow rows; for example with 2 rows per page, moving from row 1 to row 2
            // changes page 0 to page 1.
            int nextPage = nextRow / rowOfPage;
            int currentPage = row /rowOfPage;
            if(IFView.DEBUG)Log.v(TAG,"onInterceptFocusSearch selection is "+selection+" itemCount is "+itemCount+" nextSelection is "+nextSelection+ " next Row is "+nextRow
                    +" current row is "+row);
            int childHeight = focused.getHeight();
            int decoratedMeasuredHeight = getDecoratedMeasuredHeight(focused);
            int dLength = rowOfPage * decoratedMeasuredHeight;

            if(IFView.DEBUG)Log.v(TAG,"onInterceptFocusSearch decoratedMeasuredHeight is "+decoratedMeasuredHeight+" child Height is "+childHeight+" dLength is "+dLength+" currentPage is "+currentPage+" nextPage is "+nextPage);

            // The target row lies past all data, so the move ends at the data's edge according to
            // mClampStartAndEndEvent.
            if(nextRow >= totalRowCount){
                if(IFView.DEBUG)Log.w(TAG,"onInterceptFocusSearch nextRow > totalRowCount is "+totalRowCount+" nextRow is  "+nextRow+" return totalItemCount is "+getTotalCount());
                focused = mClampStartAndEndEvent ? focused : null;
            }else{
                //需要预加载数据的情形
                if((movement == IFView.FMovement.NEXT_ROW || movement == IFView.FMovement.PREV_ROW) && needPullData(row,nextRow,rowCount)){
                    // The request goes out for up and down moves near the end of the loaded rows;
                    // focus is held and loading shown only when the target row is not loaded yet.
                    boolean requst =  requestAddtionalData();
                    Log.d(TAG,"onInterceptFocusSearch needPullData !! view nextPage is "+nextPage+" data pager currentPage is "+mFDataPager.getPage()+" dataPager isBusy : "+mFDataPager.isBusy() + " do request is "+requst);
                    if(requst && nextRow >= rowCount){
                        if(IFView.DEBUG)Log.v(TAG,"onInterceptFocusSearch showLoading!!!!");
                        if(mCustomCallback != null){
                            mCustomCallback.displayLoading(true);
                        }
                        return focused;
                    }

                }

                // Moving above row 0 ends at the start edge according to mClampStartAndEndEvent.
                if(nextRow < 0){
                    focused = mClampStartAndEndEvent ? focused : null;
                }else if(nextRow == 0 || currentPage == nextPage){

                    // Sideways moves off the row's first or last column return null, so focus does
                    // not wrap to the neighbouring row.
                    if(ignoreMove(selection, movement)){
                        if(IFView.DEBUG)Log.w(TAG,"onInterceptFocusSearch ignore Move selection");
                        return null;
                    }

                    // A vertical move that left nextRow unchanged is the case of the last loaded
                    // row, and focus stays put.
                    if(isSameRow(row, nextRow) && (movement == IFView.FMovement.NEXT_ROW || movement == IFView.FMovement.PREV_ROW)){
                        if(IFView.DEBUG)Log.w(TAG,"onInterceptFocusSearch same row do nothing");
                    }else{
                        // Looks the child up by its offset from the first attached child; no child
                        // at that offset means the target is not on screen.
                        View next = getChildWIthAdapterPosition(nextSelection);
                        boolean isSameRow = isSameRow(row, nextRow);
                        if(IFView.DEBUG)Log.w(TAG,"onInterceptFocusSearch 在当前页中移动，只要根据位置给予焦点即可, 直接给予焦点 next is "+next+" selection is "+selection+" nextSelection is "+nextSelection+" isSameRow is "+isSameRow);
                        if(next != null){
                            focused = next;
                        }else if(!isSameRow){
                            // Falls back to the last loaded item when the row below is shorter;
                            // for example position 7 with 4 columns and 10 items gives 11, so
                            // focus goes to 9.
                            next = getChildWIthAdapterPosition(Math.min(nextSelection, itemCount - 1));
                            if(IFView.DEBUG)Log.w(TAG,"onInterceptFocusSearch 最后一个焦点是 "+next);
                            if(next != null){
                                focused = next;
                            }
                        }
                    }
                }else {
                    if(IFView.DEBUG)Log.w(TAG,"onInterceptFocusSearch nextRow != 0 && currentPage !=  nextPage 需要翻页 mPage is "+nextPage+" currentPage is "+currentPage+" row is "+row+" nextRow is "+nextRow);
                    // The page is recorded before scrolling, and this branch only handles vertical
                    // moves that cross a page boundary.
                    mPage = nextPage;
                    smoothScrollToPage(decoratedMeasuredHeight, nextPage);
                    //当前是否显示了有效的子控件
                    final View nextFocusInThisFrame = getChildWIthAdapterPosition(
                            Math.min(nextSelection, itemCount - 1));
                    //同一行内左右移动不触发翻页焦点处理
                    if(!isSameRowWithPosition(selection,nextSelection)){
                        // If the target is already attached it takes focus now; otherwise its
                        // position waits in mPendingSelection until layoutDecorated places it
                        // during the scroll.
                        if(nextFocusInThisFrame != null){
                            if(IFView.DEBUG)Log.w(TAG, "onInterceptFocusSearch nextSelection is shown 直接给予焦点" + nextFocusInThisFrame+" selection is "+selection+" nextSelection is "+nextSelection);
                            focused = nextFocusInThisFrame;
                        }else{
                            if(IFView.DEBUG)Log.d(TAG,"onInterceptFocusSearch nextFocusInThisFrame == null nextSelection is  "+nextSelection);
                            requestSelection(Math.min(nextSelection, itemCount - 1));
                        }
                    }
                }
            }
            return focused;
        }

        boolean isSameRow(int rowA,int rowB){
            return rowA == rowB;
        }

        boolean isSameRowWithPosition(int positionA,int positionB){
            // Compares rows by span count, for example positions 4 and 7 share row 1 with a span
            // of 4.
            return positionA / getSpanCount() == positionB / getSpanCount();
        }


        boolean ignoreMove(int position,IFView.FMovement move){
            boolean result = true;
            int span = getSpanCount();
            if(move == IFView.FMovement.NEXT_ITEM){
                // With a span of 4, NEXT_ITEM is ignored at position 7 because 7 % 4 is 3, and
                // PREV_ITEM at position 8; other movements are never ignored.
                result = (position % span == (span - 1));
            }else if(move == IFView.FMovement.PREV_ITEM){
                result = (position % span  == 0 );
            }else{
                result = false;
            }
            return result;
        }
        int getFirstChildPosition(){
            View firstCihld = getChildAt(0);
            // Adapter position of the first attached child, the base for turning positions into
            // child indexes.
            int firstPosition = getChildAdapterPosition(firstCihld);
            return  firstPosition;
        }

        View getChildWIthAdapterPosition(int position){
            int firstPosition = getFirstChildPosition();
            // Index is relative to the first attached child, for example position 14 with first
            // child 12 gives index 2.
            int index = position - firstPosition;
            return getChildAt(index);
        }

        @Override
        public void onItemsAdded(RecyclerView recyclerView, int positionStart, int itemCount) {
            super.onItemsAdded(recyclerView, positionStart, itemCount);
        }

        @Override
        public void layoutDecorated(View child, int left, int top, int right, int bottom) {
            super.layoutDecorated(child, left, top, right, bottom);
            int position = getChildLayoutPosition(child);
            if(IFView.DEBUG)Log.d(TAG," layoutManager layoutDecorated "+" positon :"+position);
            // When the waiting position is placed, it takes focus and the request is cleared, so
            // each pending selection fires once.
            if(mPendingSelection == position){
                if(IFView.DEBUG)Log.d(TAG," layoutManager layoutDecorated child positon "+" == pendingPosition : "+position+" requestFocus");
                child.requestFocus();
                clearPendingSelection();
            }
        }

        @Override
        public boolean onRequestChildFocus(RecyclerView parent, RecyclerView.State state, View child, View focused) {
            return super.onRequestChildFocus(parent, state, child, focused);
        }

        /**
         * Data is pulled only when a pager exists, fewer items are loaded than the total, and the
         * target row is within the last preLoadRowNum loaded rows. With fewer rows than that, the
         * target must be past them. Example: with preLoadRowNum 3, 10 loaded rows pull data from
         * row 7 on.
         */
        boolean needPullData(int currentRow,int nextRow,int rowCount){
            boolean result = true;
            boolean hasMoreData = isObtainMoreData();
            boolean testCount = getItemCount() < getTotalCount();//总数小于最大值才去考虑预加载
            boolean testRow = (rowCount >= preLoadRowNum ? (nextRow >= rowCount - preLoadRowNum) : (nextRow >= rowCount));//当前已加载数据只剩 preLoadRowNum 行的时候考虑是否预加载数据
            if(IFView.DEBUG){
                Log.v(TAG,"isNeedPullData? testCount is "+testCount+" testRow is "+testRow+" nextRow is "+nextRow+" rowCount is "+rowCount);
                if(hasMoreData && testCount && testRow){
                    Log.v(TAG,"-----NeedPullData-----");
                }
            }
            result = hasMoreData && testCount && testRow;
            return  result;
        }

        boolean requestAddtionalData(){
            return mFDataPager.requestNextPageDataIfNeed();
        }

        void smoothScrollToPage(int decoratedMeasuredHeight,int nextPage) {
            // Pages past the declared total are not scrolled to, and no page callback is sent for
            // them.
            int pageCount = getPageTotalCount();
            if(nextPage >= pageCount){
                if(IFView.DEBUG)Log.w(TAG,"smoothScrollToPage nextPage is greater than pageCount : "+nextPage);
                return ;
            }
            if(IFView.DEBUG)Log.v(TAG, " smoothScrollToPage page : " + nextPage);


            int targetY = calculateDyForPage(decoratedMeasuredHeight, nextPage);
            // Target offset minus the scroll already done gives the distance to scroll, for
            // example 500 minus 300 is 200 pixels down.
            int dy = targetY - mOffsetY;

            if(IFView.DEBUG)Log.v(TAG, " smoothScrollToPage page : " + nextPage + " dy is "+dy);

            //回调
            if(mCallback != null) {
                // Listeners are told about the page before the smooth scroll starts, not when it
                // ends.
                mCallback.onPageChanged(nextPage);
            }

            smoothScrollBy(0,dy);

        }

        void smoothScrollToPage(int nextPage) {
            // Skips a request for the page already recorded in mPage, so onGainFocus does not
            // rescroll the current page.
            if(nextPage == getCurrentPage()){
                Log.w(TAG,"smoothScrollToPage nothing happen nextPage == currentPage");
                return ;
            }
            // The first attached child gives the row height used for the page, so every row is
            // taken to be this tall.
            View v = getChildAt(0);
            if(v == null){
                if(IFView.DEBUG)Log.w(TAG,"smoothScrollToPage has no child");
                return  ;
            }

            int decoratedMeasuredHeight = getDecoratedMeasuredHeight(v);
            mPage = nextPage;
            smoothScrollToPage(decoratedMeasuredHeight,nextPage);

        }

        int calculateDyForPage(int decoratedMeasuredHeight,int page){
            // Plain offset is row height times pages times rows per page; for example 100 pixels,
            // page 2 and 3 rows give 600.
            int dy = decoratedMeasuredHeight * page * mRowCount;
            int totalPage = getPageTotalCount() - 1;
            if(IFView.DEBUG) {
                Log.v("szm---", "-----page-----:" + page + "------totalPage-----:" + totalPage);
            }
            // On the last page a partly filled remainder is bottom-aligned, so the page ends at
            // the last row instead of showing empty rows.
            if(page == totalPage) {      //最后一页
                int itemCount = getTotalCount();
                int pageSize = (mColumnCount * mRowCount);
                if(IFView.DEBUG) {
                    Log.v("szm---", "------itemCount-----:" + itemCount + "----------pageSize-----:" + pageSize
                            + "-------mColumnCount------:" + mColumnCount + "------mRowCount------" + mRowCount);
                }

                int yushu = itemCount % pageSize;  //余数
                if(IFView.DEBUG) {
                    Log.v("szm---", "-----yushu-----" + yushu);
                }
                // No adjustment is made when the remainder fills whole pages or reaches into the
                // last row; for example 3 rows by 4 columns leave remainders of 9 to 11 unchanged.
                if(yushu == 0 || yushu > (mRowCount-1)*mColumnCount) {          //整页数量 或已占到最后一行（按满页处理，不特殊处理）
                    dy += 0;
                } else{
                    //要开始计算余数占几行
                    int partialRowCount = yushu / mColumnCount;
                    // Ceiling of remainder over columns; for example 6 items over 4 columns occupy
                    // 2 rows.
                    if(yushu % mColumnCount != 0){
                        partialRowCount += 1;
                    }
                    if(IFView.DEBUG) {
                        Log.v("szm---", "------计算余数占几行，-partialRowCount----" + partialRowCount);
                    }

                    // Pulls back by the empty rows; for example 30 items in 3 by 4 pages with 100
                    // pixel rows give 600 minus 1 times 100, so 500.
                    dy = dy - (mRowCount-partialRowCount)*decoratedMeasuredHeight;
                }
            }
            return dy;
        }

        @Override
        public View onFocusSearchFailed(View focused, int focusDirection, RecyclerView.Recycler recycler, RecyclerView.State state) {
            View v = super.onFocusSearchFailed(focused, focusDirection, recycler, state);
            if(IFView.DEBUG)Log.w(TAG,"onFocusSearchFailed v is "+v);
            return v;
        }
    }

    /**
     * Receives the target page each time a page scroll is issued.
     */
    public interface Callback{
        void onPageChanged(int page);
    }

    /**
     * Stands between FDataPager and the caller's callback so that the grid itself controls the
     * loading indicator.
     */
    final class InnerPageDataCallback implements FDataPager.IPageDataCallback{

        final FDataPager.IPageDataCallback customCallback;

        InnerPageDataCallback(FDataPager.IPageDataCallback customCallback){
            this.customCallback = customCallback;
        }

        @Override
        public void loadDataAsyn(int page, int pageSize) {
            if(IFView.DEBUG)Log.d(TAG,"InnerPageDataCallback tell user loadDataAsyn is "+page);
            // Load requests reach the caller unchanged, with the page and chunk size chosen by the
            // pager.
            customCallback.loadDataAsyn(page,pageSize);
        }

        @Override
        public void displayLoading(boolean show) {
            // The pager's loading requests are only logged here; the grid shows loading in the
            // intercept and hides it in notifyLoadDataResult.
            if(IFView.DEBUG)Log.d(TAG,"InnerPageDataCallback displayLoading :"+show);
        }
    }
}
