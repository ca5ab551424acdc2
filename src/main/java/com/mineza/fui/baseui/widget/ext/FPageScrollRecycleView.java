/*
 * Scrolls one whole page at a time. When a child asks to be shown, its adapter position is mapped
 * to a page by the PageNumberCalculator, and the view smooth-scrolls to that page's offset. The
 * distance is measured from offsets summed in onScrolled. Before each such scroll, the FDataPager
 * may be asked for more data when the target page is near the last loaded one; afterwards mPage is
 * updated and Callback reports any change. A global focus listener, added on attach and removed on
 * detach, works with requestChildFocus: onGainFocus fires when focus enters the children and
 * onLoseFocus when it leaves them. The calculator must be set before children take focus, since
 * several paths use it without a null check.
 */
package com.mineza.fui.baseui.widget.ext;

import android.content.Context;
import android.graphics.Rect;
import android.support.v17.leanback.widget.ObjectAdapter;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import com.mineza.fui.baseui.view.IFView;
import com.mineza.fui.baseui.widget.FRecycleView;

/**
 * Base class for FPageScrollRecycleView horizontal and vertical
 */
public class FPageScrollRecycleView extends FRecycleView implements IDataPagedView {
    private static final String TAG = "FPageScrollRecycleView";
    //is scroll to page currently
    int mPage = 0;
    //curent page scroll x offset
    int mSx;
    //curent page scroll y offset
    int mSy;
    /**
     * Receives onPageChanged only when the clamped page differs from mPage; may stay null.
     */
    Callback mCallback;
    FDataPager mFDataPager;
    /**
     * When null, getPageCount returns -1 and onGainFocus does nothing.
     * requestChildRectangleOnScreen, getAdapterPageCount and preLoadDataIfNeed (once a pager
     * exists) then throw NullPointerException.
     */
    PageNumberCalculator mPageNumberCalculator;
    IFView.FOrientation mFOrientation = IFView.FOrientation.VERTICAL;
    /**
     * The child that last took focus. Null means focus is outside the children, so the next
     * requestChildFocus counts as gaining focus.
     */
    View mFocusedChild;
    ViewTreeObserver.OnGlobalFocusChangeListener mOnGlobalFocusChangeListener;
    private int preLoadPageNum = 3;


    public interface Callback {
        void onPageChanged(int currentPage);
    }


    public interface PageNumberCalculator {
        int getPageNum(int selection);
    }


    public static class GridPageNumberCalculator implements FPageScrollRecycleView.PageNumberCalculator {
        final int columnCount;
        final int rowCount;
        final int countPerPage;


        public GridPageNumberCalculator(int columnCount, int rowCount) {
            this.columnCount = columnCount;
            this.rowCount = rowCount;
            countPerPage = rowCount * columnCount;
        }

        @Override
        public int getPageNum(int selection) {
            // With 3 columns and 2 rows countPerPage is 6, so selection 13 is on page 2. Java
            // integer division maps -1 to page 0. Zero rows or columns make this throw
            // ArithmeticException.
            return selection / countPerPage;
        }
    }


    public FPageScrollRecycleView(Context context) {
        super(context);
    }


    public FPageScrollRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public FPageScrollRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    public void setCallback(Callback callback) {
        mCallback = callback;
    }


    public void setPageNumberCalculator(PageNumberCalculator pageNumberCalculator) {
        mPageNumberCalculator = pageNumberCalculator;
    }


    public void setPreLoadPageNum(int preloadNum) {
        preLoadPageNum = preloadNum;
    }


    //return the page count of current adapter
    public int getAdapterPageCount() {
        // An empty adapter gives selection -1, which the grid calculator maps to page 0, so the
        // count is 1 rather than 0.
        int selection = getAdapterItemCount() - 1;
        return mPageNumberCalculator.getPageNum(selection) + 1;
    }


    public boolean requestAddtionDataManual() {
        if (mFDataPager != null) {
            return mFDataPager.requestNextPageDataIfNeed();
        }
        return false;
    }


    @Override
    public boolean requestChildRectangleOnScreen(View child, Rect rect, boolean immediate) {
        // Replaces the default scroll-into-view so the child's whole page is brought in; returning
        // true reports the request as handled. A view not bound to the adapter yields -1, which
        // the grid calculator puts on page 0.
        int position = getChildAdapterPosition(child);
        int page = mPageNumberCalculator.getPageNum(position);
        if (DEBUG) Log.v(TAG, "requestChildRectangleOnScreen scrollTo page position is " + position + " page is " + page);
        smoothScrollToPageInner(page, clampPosition(position));
        return true;
    }


    public void setFOrientation(IFView.FOrientation fOrientation) {
        mFOrientation = fOrientation;
    }


    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        // Focus that arrives while mFocusedChild is null (after reset, or after the focus listener
        // saw it leave) triggers onGainFocus before mFocusedChild is set.
        if (mFocusedChild == null) {
            onGainFocus();
        }
        mFocusedChild = child;
    }


    @Override
    protected boolean getDefaultShakeEndEnable() {
        return true;
    }



    @Override
    protected void onInitializeFromAttributes(AttributeSet attrs) {
        super.onInitializeFromAttributes(attrs);
    }


    boolean isVertical() {
        return mFOrientation == IFView.FOrientation.VERTICAL;
    }



    protected int clampPosition(int pos) {
        return pos;
    }


    //the absolute scroll offset of a page is frameLength * page
    protected int calculateDtForPage(int page, int selection) {
        // Example: height 1080 with 40 padding top and bottom gives 1000, so page 3 starts at
        // 3000. The selection argument is not used here.
        int frameLength = getPageFrameLength();
        int dt = (frameLength) * page;
        Log.v(TAG, "calculateDtForPage is " + dt);
        return dt;
    }


    int getAdapterItemCount() {
        return getAdapter().getItemCount();
    }


    boolean isAddtionDataValid() {
        return mFDataPager != null;
    }


    boolean preLoadDataIfNeed(int nextPage) {
        if (isAddtionDataValid()) {
            // This is the index of the last loaded page, not a count. With 30 items and 6 per page
            // it is 4, so target pages 3 and 4 request more data.
            int adapterPageCount = mPageNumberCalculator.getPageNum(getAdapterItemCount() - 1);
            Log.v(TAG, "nextPage is " + nextPage + " adapterPageCount is " + adapterPageCount);
            // True when the target is the last loaded page or the one before it. A target beyond
            // the last loaded page also qualifies, because the difference goes negative.
            if (adapterPageCount - nextPage <= 1) {
                //[load next page data]
                return mFDataPager.requestNextPageDataIfNeed();
            }
        }
        return false;
    }


    //scrolling is implemented by the  smoothScrollBy, we computer the by use sx sy
    //@page: which page should scroll to
    //@seleciton: the selected position, -1 if none
    protected void smoothScrollToPageInner(int page, int seleciton) {
        //scroll start, preload is enable
        preLoadDataIfNeed(page);

        // Preloading uses the target page; mPage still holds the page before this scroll, because
        // mPage is updated only further down.
        int target = calculateDtForPage(page, seleciton);
        if (isVertical()) {
            // mSy is the sum of scroll deltas since reset. With mSy 1000 and target 3000 the view
            // scrolls 2000 further; a target behind the current offset gives a negative dy and
            // scrolls back.
            int dy = target - mSy;
            if (DEBUG) Log.v(TAG, " smoothScrollToPage page : " + page + " target y is " + target + " mSy is " + mSy);
            if (DEBUG) Log.v(TAG, " smoothScrollToPage page : " + page + " dy is " + dy);
            smoothScrollBy(0, dy);
        } else {
            int dx = target - mSx;
            if (DEBUG) Log.v(TAG, " smoothScrollToPage page : " + page + " target x is " + target + " mSx is " + mSx);
            if (DEBUG) Log.v(TAG, " smoothScrollToPage page : " + page + " sx is " + mSx);
            smoothScrollBy(dx, 0);
        }

        int pre = mPage;
        // Only the recorded page is clamped, to 0..getPageCount()-1: with 5 pages, a request for
        // page 7 records 4. mPage and the callback change when the scroll starts, not when it
        // ends. Without a calculator getPageCount is -1, so the page clamps to 0.
        int nextPage = Math.max(0, Math.min(page, getPageCount() - 1));
        if (pre != nextPage) {
            if (DEBUG) Log.v(TAG, " smoothScrollToPageInner mCallback mPage is " + mPage + " nextPage is " + nextPage);
            mPage = nextPage;
            if (mCallback != null) {
                mCallback.onPageChanged(nextPage);
            }
        }
    }


    protected void smoothScrollToPageInner(int page) {
        smoothScrollToPageInner(page, -1);
    }


    public void smoothScrollToPage(int page) {
        smoothScrollToPageInner(page, 0);
    }


    //the length of one page: the view size without padding in the scroll orientation
    protected int getPageFrameLength() {
        return isVertical() ? getHeight() - getPaddingTop() - getPaddingBottom() : getWidth() - getPaddingLeft() - getPaddingRight();
    }


    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // These running totals serve as the current position in smoothScrollToPageInner; reset
        // zeroes them.
        mSx += dx;
        mSy += dy;
        if (DEBUG) Log.v(TAG, "onScrolled dy is " + dy);
    }


    @Override
    public void setObjectAdatper(ObjectAdapter adatper) {
        super.setObjectAdatper(adatper);
        // A new adapter zeroes the offsets and forgets the focused child, so the next focus entry
        // runs onGainFocus again.
        reset();
    }


    void reset() {
        mSx = 0;
        mSy = 0;
        mFocusChildPosition = 0;
        mFocusedChild = null;
    }


    public int getCurrentPage() {
        return mPage;
    }


    @Override
    public int getCurrentPagedNum() {
        return mFDataPager != null ? mFDataPager.getPage() : 0;
    }


    @Override
    public int getDataTotalCountInPage() {
        return mFDataPager != null ? mFDataPager.getPageCount() : 0;
    }


    //return the PageCount, if you use the addition data, return the PageCount contain the addition data
    public int getPageCount() {
        if (mPageNumberCalculator != null) {
            int selection = -1;
            if (mFDataPager != null) {
                // With a pager, its item count is used, so pages not yet loaded are counted too.
                selection = mFDataPager.getItemCount() - 1;
            } else {
                selection = getAdapterItemCount() - 1;
            }
            return mPageNumberCalculator.getPageNum(selection) + 1;
        }
        return -1;
    }


    //set the additional data info, which will be loaded when the page will scroll over
    //@callback: @see FDataPager.IPageDataCallback
    @Override
    public void setAddtionalDataInfo(int startPage, int itemTotalCount, int pageSize, FDataPager.IPageDataCallback callback) {
        if (DEBUG) Log.v(TAG, "setAddtionalDataInfo startPage is  is " + startPage + " itemTotalCount is " + itemTotalCount + " pageSize is " + pageSize);
        // Each call replaces any previous pager along with its state.
        mFDataPager = new FDataPager(startPage, itemTotalCount, pageSize, callback);
    }


    @Override
    public void notifyLoadDataResult(int page, boolean sucess) {
        if (mFDataPager != null) {
            mFDataPager.notifyLoadDataResult(page, sucess);
        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (DEBUG) Log.v(TAG, "onAttachedToWindow");

        // The null check keeps the listener from being added twice. onDetachedFromWindow removes
        // it and clears the field, so a later attach registers a new one.
        if (mOnGlobalFocusChangeListener == null) {
            mOnGlobalFocusChangeListener = new ViewTreeObserver.OnGlobalFocusChangeListener() {
                @Override
                public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                    if (DEBUG) Log.v(TAG, "onGlobalFocusChanged oldFocus is " + oldFocus + " newFocus is " + newFocus);
                    // Only a move away from the tracked child is examined. Only direct children
                    // count as staying inside, so focus going deeper into a child or out of this
                    // view is treated as a loss.
                    if (oldFocus == mFocusedChild && getChildCount() > 0) {
                        View tv = null;
                        for (int i = 0; i < getChildCount(); i++) {
                            View v = getChildAt(i);
                            if (newFocus == v) {
                                tv = newFocus;
                            }
                        }

                        if (tv == null) {
                            //lose focus
                            onLoseFocus();
                            // Clearing it lets the next requestChildFocus call onGainFocus.
                            mFocusedChild = null;
                        }
                    }
                }
            };
            getViewTreeObserver().addOnGlobalFocusChangeListener(mOnGlobalFocusChangeListener);
        }

    }


    //dummy wiil have something todo in the subclass
    protected void onLoseFocus() {
        if (DEBUG) Log.v(TAG, "onLoseFocus");
    }


    protected void onGainFocus() {
        if (DEBUG) Log.v(TAG, "onGainFocus mPageNumberCalculator is " + mPageNumberCalculator);
        // Scrolls to the page of the inherited mFocusChildPosition, passing that position as the
        // selection.
        if (mPageNumberCalculator != null) {
            if (DEBUG) Log.v(TAG, "onGainFocus selectPage is " + mPageNumberCalculator.getPageNum(mFocusChildPosition));
            int page = mPageNumberCalculator.getPageNum(mFocusChildPosition);
            smoothScrollToPageInner(page, mFocusChildPosition);
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (DEBUG) Log.v(TAG, "onDetachedFromWindow");
        if (mOnGlobalFocusChangeListener != null) {
            getViewTreeObserver().removeOnGlobalFocusChangeListener(mOnGlobalFocusChangeListener);
            mOnGlobalFocusChangeListener = null;
        }
    }

}
