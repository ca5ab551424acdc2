/*
 * Shows a very large list whose items are loaded page by page, while only the loaded items sit in
 * an ArrayObjectAdapter. setData records the start page, builds an FUnorderedDataPager from the
 * total count, page size and callback, and binds the adapter; it must run before any focus search,
 * because InnerLayoutManager reads mFDataPager directly. Moving focus along the list goes through
 * InnerLayoutManager.onInterceptFocusSearch, which turns the focused local position into a global
 * index; if that index is within the total but not loaded, it asks the pager for the page and
 * keeps focus. Pages that arrive through notifyItemRangeInserted are inserted at the front or the
 * end, and startPage and mSelection are kept in step.
 */
package com.mineza.fui.baseui.widget.ext;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.support.v17.leanback.widget.ArrayObjectAdapter;
import android.support.v17.leanback.widget.ObjectAdapter;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.mineza.fui.baseui.R;
import com.mineza.fui.baseui.view.FViewUtil;
import com.mineza.fui.baseui.view.IFView;

import java.util.List;

/**
 * 当前控件希望支持全量数据量的load
 */

public class FHugeDataListView<T> extends FLinkPositionRecycleView {
    static final String TAG = "FHugeDataListViewLog";
    /**
     * Lowest page held in the adapter, so a local position p maps to global index p + startPage *
     * pageSize; it only decreases, when an earlier page arrives.
     */
    int startPage = 0;
    int mStartPosition = 0;
    /**
     * Adapter position of the focused child, counted among loaded items only; requestChildFocus
     * sets it and prepends shift it.
     */
    int mSelection = 0;
    FHugeDataListView<T>.InnerLayoutManager mLayoutManager;
    IFView.FOrientation mFOrientation;
    FUnorderedDataPager mFDataPager;
    ArrayObjectAdapter mArrayObjectAdapter;

    /**
     * Builds the layout manager at once because a view created in code has no inflation step.
     */
    public FHugeDataListView(Context context, IFView.FOrientation orientation) {
        super(context);
        mFOrientation = orientation;
        mLayoutManager = new InnerLayoutManager(getContext(), mFOrientation, false);
        setLayoutManager(mLayoutManager);
    }


    /**
     * Attribute value 0 means horizontal and any other value vertical; the layout manager is built
     * later in onFinishInflate, once this orientation is stored.
     */
    public FHugeDataListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FHugeDataListView);

        final int orientation = a.getInt(R.styleable.FHugeDataListView_orientation, 0);
        if(DEBUG) Log.v(TAG, "init orientation is " + orientation);

        if (orientation == 0) {
            setOrientation(IFView.FOrientation.HORIZONTAL);
        } else {
            setOrientation(IFView.FOrientation.VERTICAL);
        }

        a.recycle();
    }

    public FHugeDataListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FHugeDataListView);

        final int orientation = a.getInt(R.styleable.FHugeDataListView_orientation, 0);
        if(DEBUG) Log.v(TAG, "init orientation is " + orientation);
        if (orientation == 0) {
            setOrientation(IFView.FOrientation.HORIZONTAL);
        } else {
            setOrientation(IFView.FOrientation.VERTICAL);
        }
        a.recycle();
    }

    @Override
    protected boolean getDefaultShakeEndEnable() {
        return true;
    }

    @Override
    protected void onInitializeFromAttributes(AttributeSet attrs) {
        super.onInitializeFromAttributes(attrs);
    }

    @Override
    public boolean requestChildRectangleOnScreen(View child, Rect rect, boolean immediate) {
        return super.requestChildRectangleOnScreen(child, rect, immediate);
    }

    public InnerLayoutManager getInnerLayoutManager() {
        return mLayoutManager;
    }

    /**
     * 当前方法报文，主要针对数据量过大，进行分页加载，而设置的数据入口
     *
     * @param itemCount       数据总量
     * @param pageSize        每页加载数量大小
     * @param startPage       起始页
     * @param callback        数据加载回调，子类实现
     * @param arrayObjectAdapter 承载已加载数据的adapter
     */
    public void setData(int startPage, int pageSize, int itemCount, FUnorderedDataPager.IPageDataCallback callback, ArrayObjectAdapter arrayObjectAdapter) {
        // Example: startPage 3 and pageSize 20 give a start position of 60, which is also the
        // global index of local position 0.
        this.startPage = startPage;
        this.mStartPosition = startPage * pageSize;

        mFDataPager = new FUnorderedDataPager(startPage, itemCount, pageSize, callback);
        this.mArrayObjectAdapter = arrayObjectAdapter;

        // Goes to the superclass directly because this class's own setObjectAdatper throws.
        super.setObjectAdatper(arrayObjectAdapter);
        if (DEBUG)
            Log.d(TAG, "setData itemCount is " + itemCount + " startPage is " + startPage + " pageSize is " + pageSize);
    }

    /**
     * Only changes where notifyItemRangeInserted puts new items; the view stays bound to the
     * adapter given to setData.
     */
    public void setArrayObjectAdapter(ArrayObjectAdapter arrayObjectAdapter){
        this.mArrayObjectAdapter = arrayObjectAdapter;
        if (DEBUG) Log.d(TAG, "setArrayObjectAdapter arrayObjectAdapter is " + arrayObjectAdapter);
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        if (DEBUG)Log.v(TAG, "onFinishInflate mFOrientation is " + mFOrientation);
        // Replaces any earlier layout manager so the orientation read from XML takes effect;
        // setOrientation only stores the value.
        mLayoutManager = new InnerLayoutManager(getContext(), mFOrientation, false);
        setLayoutManager(mLayoutManager);
    }

    void init() {
        super.init();
    }

    /**
     * 新数据加载完成对外提供
     * @param page 页编号
     * @param datas 该页加载到的数据
     */
    public void notifyItemRangeInserted(int page, List<T> datas) {
        // A null or empty page still reaches the pager below, with a false result.
        boolean b = datas != null && datas.size() > 0;
        if (DEBUG)Log.d(TAG, "notifyLoadDataResult b is " + b + " itemCount is " + getAdapter().getItemCount() + " startPage is " + startPage + " loaded page is " + page);

        if (null != mFDataPager){
            mFDataPager.notifyLoadDataResult(page, b);
        }

        // A page before startPage is inserted at index 0; any other page is appended after the
        // items already loaded. Example: startPage 3, page 2 with 20 items, mSelection 5 gives
        // insertion at 0, startPage 2 and mSelection 25.
        int positionStart = startPage > page ? 0 : mArrayObjectAdapter.size();
        if (startPage > page) {
            startPage = page;
            // Prepended items move the focused child down by the same count.
            if (datas != null) {
                mSelection += datas.size();
            }
        }

        if (datas != null) {
            if (DEBUG)Log.d(TAG, "notifyLoadDataResult add positionStart is " + positionStart + " datas size is " + datas.size());
            mArrayObjectAdapter.addAll(positionStart, datas);
        }
    }

    public void requestLayout() {
        super.requestLayout();
        if (DEBUG) Log.d(TAG, "requestLayout !! ");
    }

    public View focusSearch(int direction) {
        final View v = super.focusSearch(direction);

        return v;
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        return super.requestFocus(direction, previouslyFocusedRect);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        // Keeps mSelection in step with real focus so onInterceptFocusSearch starts from the right
        // item.
        mSelection = getChildAdapterPosition(child);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        final View v = super.focusSearch(focused, direction);

        return v;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        if (DEBUG) Log.d(TAG, "setAdapter adapter is  " + adapter);
    }

    @Override
    public void setObjectAdatper(ObjectAdapter adatper) {
        // Binding must go through setData so that the pager and start page exist before the layout
        // manager needs them.
        throw new RuntimeException("call setObjectAdatper error ：此类不支持此方法！！，请调用setData方法来绑定数据");
    }

    int getItemCount() {
        // Counts loaded items only; the full total comes from getItemTotalCount.
        return getAdapter() != null ? getAdapter().getItemCount() : 0;
    }

    void setOrientation(IFView.FOrientation orientation) {
        if(DEBUG)Log.v(TAG, "setOrientation orientation is " + orientation);
        // Takes effect only when a layout manager is built afterwards.
        mFOrientation = orientation;
    }

    public void setVisibleRegionPadding(int paddingStart, int paddingEnd) {
        getInnerLayoutManager().setVisibleRegionPaddingStart(paddingStart);
        getInnerLayoutManager().setVisibleRegionPaddingEnd(paddingEnd);

    }
    /**
     * Non-static so it can read startPage, mSelection and mFDataPager of the enclosing view.
     */
    public final class InnerLayoutManager extends FSimpleLinearLayoutManager {
        boolean DEBUG = true;

        public InnerLayoutManager(Context context, IFView.FOrientation fOrientation, boolean reverseLayout) {
            super(context, fOrientation, reverseLayout);
        }

        @Override
        public View onInterceptFocusSearch(View focused, int direction) {
            int selection = mSelection;
            IFView.FMovement movement = FViewUtil.getMovement(direction, FHugeDataListView.this.mFOrientation);

            if (DEBUG)
                Log.v(TAG, "onInterceptFocusSearch movement is " + movement + " selection is " + selection + " mFOrientation is " + FHugeDataListView.this.mFOrientation);
            View nextView = null;
            // Moves across rows need no paging and use the default search.
            if (movement == IFView.FMovement.PREV_ROW || movement == IFView.FMovement.NEXT_ROW) {
                nextView = super.onInterceptFocusSearch(focused, direction);
            } else {
                int nextSelection = movement == IFView.FMovement.NEXT_ITEM ? selection + 1 : selection - 1;
                // Example: startPage 2, pageSize 20, selection 0 and a move back give
                // nextSelection -1 and global index 39.
                int nextAdapterSelection = nextSelection + startPage * mFDataPager.getPageSize();
                int nextPage = mFDataPager.caculatePage(nextAdapterSelection);
                if (DEBUG)
                    Log.v(TAG, "onInterceptFocusSearch selection is " + selection + " nextSelection is " + nextSelection + " isBusy is " + mFDataPager.isBusy() + " nextAdapterSelection is " + nextAdapterSelection + " itemcount is " + mFDataPager.getItemCount());
                // Loads only when the target is inside the full list, above global index 0, and
                // outside the loaded range.
                if (nextAdapterSelection > 0 && mFDataPager.getItemCount() > nextAdapterSelection && (nextSelection < 0 || nextSelection >= getItemCount())) {
                    // the target item is not loaded yet: request its page and keep the current focus
                    boolean b = mFDataPager.loadPageInternalIfNeed(nextPage);
                    if (DEBUG)
                        Log.v(TAG, "onInterceptFocusSearch loadPageInternalIfNeed page is " + nextPage + " execute loading is " + b);
                    // Returning the focused view keeps focus in place until the page arrives and
                    // the user presses again.
                    nextView = focused;
                } else {
                    nextView = getChildWIthAdapterPosition(nextSelection);

                    // The child found by offset is checked against the wanted position; if it is
                    // absent or differs, the default search is used.
                    if (nextView != null && getPosition(nextView) == nextSelection) {
                        if (DEBUG) Log.v(TAG, "onInterceptFocusSearch nextView.requestFocus() nextSelection is " + nextSelection);
                        return nextView;
                    } else {
                        if (DEBUG)
                            Log.w(TAG, "onInterceptFocusSearch nextView  == null super.onInterceptFocusSearch(focused,direction);");
                        nextView = super.onInterceptFocusSearch(focused, direction);
                    }
                }
            }
            return nextView;
        }

        @Override
        public boolean isReachListEnd(RecyclerView parent, View select, View focusSearched, int selection, int direction) {
            if (DEBUG)
                Log.w(TAG, "isReachListEnd focusSearched is  " + focusSearched + " select == focusSearched is " + (select == focusSearched));
            // End detection runs only when the search found nothing or stayed on the same view.
            if (focusSearched == null || select == focusSearched) {
                int itemCount = getItemTotalCount();
                int end = getFOrientation() == IFView.FOrientation.VERTICAL ? View.FOCUS_DOWN : View.FOCUS_RIGHT;
                if (DEBUG) Log.w(TAG, "isReachListEnd selection is  " + selection + " itemCount is " + itemCount);
                // True when moving toward the end from the last or later global index. Example:
                // total 100, startPage 4, pageSize 20, selection 19 give 99 > 98.
                if (direction == end && startPage * mFDataPager.getPageSize() + selection > itemCount - 2) {
                    return true;
                }
            }
            return false;
        }

        /**
         * 模拟此方法，主要是替换有全量数据的itemCount
         * @return
         */
        @Override
        public int getItemTotalCount(){
            // Hands the full count from the pager, not the loaded count, to the base class.
            return mFDataPager.getItemCount();
        }

        @Override
        public View onFocusSearchFailed(View focused, int focusDirection, RecyclerView.Recycler recycler, RecyclerView.State state) {
            return super.onFocusSearchFailed(focused, focusDirection, recycler, state);
        }

        int getFirstChildPosition() {
            final View firstCihld = getChildAt(0);
            int firstPosition = getChildAdapterPosition(firstCihld);
            return firstPosition;
        }

        /**
         * Assumes attached children are contiguous from the first one; getChildAt gives null when
         * the offset is out of range.
         */
        View getChildWIthAdapterPosition(int position) {
            int firstPosition = getFirstChildPosition();
            int index = position - firstPosition;
            return getChildAt(index);
        }


    }
}
