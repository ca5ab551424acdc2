/*
 * A rows view that fetches more data as focus moves down. focusSearch asks the FDataPager for the
 * next page once the focused position is within mPreloadNum items of the end. Load results come
 * back through notifyLoadDataResult. setPendingDataInfo forwards the pending count to an adapter
 * already set, and setObjectAdatper forwards the stored value, so the two may be called in either
 * order.
 */
package com.mineza.fui.baseui.widget.ext;

import android.content.Context;
import android.support.v17.leanback.widget.ObjectAdapter;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class FPendingDataRowsRecycleView extends FBaselineFocusRowsRecycleView {
    static final String TAG = "FPendingDataRowsRecycleView";

    FDataPager mDataPager;
    int mPreloadNum = 3;
    /**
     * Stays -1 until setPendingDataInfo runs. An adapter set before then receives -1, which it
     * treats as an unknown total.
     */
    int mPendingPageCount = -1;
    FPendingArrayObjectAdapter mPendingArrayObjectAdapter;


    public FPendingDataRowsRecycleView(Context context) {
        super(context);
    }


    public FPendingDataRowsRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public FPendingDataRowsRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * @param pendingPageCount the page  count
     * @param pageSize         the page size in one page
     * @param callback         @see FDataPager.IPageDataCallback
     */
    public void setPendingDataInfo(int pendingPageCount, int pageSize, FDataPager.IPageDataCallback callback) {
        if (DEBUG) Log.v(TAG, "setPendingDataInfo pendingPageCount is " + pendingPageCount + " pageSize is " + pageSize);

        mDataPager = new FDataPager(pendingPageCount, pageSize, callback);
        mPendingPageCount = pendingPageCount;
        if (mPendingArrayObjectAdapter != null) {
            mPendingArrayObjectAdapter.setPendingTotalCount(pendingPageCount);
        }
    }


    //return the pending data helper
    public FDataPager getDataPager() {
        return mDataPager;
    }


    //@page: loaded page, main thread callback is suggested
    //@success: load data sucess
    public synchronized void notifyLoadDataResult(int page, boolean success) {
        if (DEBUG) Log.v(TAG, "notifyLoadDataResult page is " + page + " success is " + success);
        if (mDataPager != null) {
            mDataPager.notifyLoadDataResult(page, success);
        }
    }


    public void setPreloadNum(int num) {
        mPreloadNum = num;
    }


    @Override
    public View focusSearch(View focused, int direction) {
        View v = super.focusSearch(focused, direction);
        if (direction == View.FOCUS_DOWN) {
            int selection = getFocusChildPosition();
            int itemCount = getLayoutManager().getItemCount();
            if (DEBUG) Log.v(TAG + "D", "itemCount is " + itemCount + " selection is " + selection);
            // Example: with 20 items and focus at position 16, 20 - 16 - 1 = 3 items remain below.
            // That meets the default mPreloadNum of 3 and triggers a request. The found view is
            // returned unchanged either way.
            if (itemCount - selection - 1 <= mPreloadNum) {
                if (mDataPager != null) {
                    boolean requestMoreData = mDataPager.requestNextPageDataIfNeed();
                    if (DEBUG) Log.v(TAG + "D", "requestMoreData is buzy " + mDataPager.isBusy() + " requested is " + requestMoreData);
                }
            }
        }
        return v;
    }


    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
    }


    @Override
    public void setObjectAdatper(ObjectAdapter adatper) {
        // The assert runs only with assertions enabled. Any other adapter type makes the cast
        // throw ClassCastException, while null passes and skips the forward.
        assert adatper instanceof FPendingArrayObjectAdapter;
        mPendingArrayObjectAdapter = (FPendingArrayObjectAdapter) adatper;
        if (mPendingArrayObjectAdapter != null) {
            mPendingArrayObjectAdapter.setPendingTotalCount(mPendingPageCount);
        }
        super.setObjectAdatper(adatper);
    }


}
