/*
 * An ArrayObjectAdapter for data that arrives in blocks. appendPendingItemAll adds each block at
 * the end, then may call the addLoadingItem hook at the new end; that hook is empty here, so only
 * a subclass inserts anything. PendingPresenterSelector sends any item equal to
 * LOADING_PRESENTER_NAME to the loading presenter. Every other item goes to either the user's
 * selector or a single row presenter. setPendingTotalCount decides whether later blocks still get
 * a loading slot.
 */
package com.mineza.fui.baseui.widget.ext;

import android.support.v17.leanback.widget.ArrayObjectAdapter;
import android.support.v17.leanback.widget.Presenter;
import android.support.v17.leanback.widget.PresenterSelector;
import android.util.Log;

import com.mineza.fui.baseui.FConfig;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 1, support append all pending presenter
 * 2, support append the loading presenter at the end of the adatper, set the LOADING_PRESENTER_NAME as presenter's objec
 */

public class FPendingArrayObjectAdapter extends ArrayObjectAdapter {
    private static final String TAG = "FPendingArrayObjectAdapter";
    private static final boolean DEBUG = false;

    public final static String LOADING_PRESENTER_NAME = "FPendingArrayObjectLoading";

    /**
     * -1 marks an unknown total.
     */
    private int PENDING_COUNT_IFINITE = -1;

    private int mPendingTotalCount = PENDING_COUNT_IFINITE;

    PendingPresenterSelector mPendingPresenterSelector;


    public FPendingArrayObjectAdapter(Presenter rowPresenter, Presenter loadingPresenter) {
        super(new PendingPresenterSelector(rowPresenter, loadingPresenter));
    }


    public FPendingArrayObjectAdapter(PresenterSelector presenterSelector, Presenter loadingPresenter) {
        super(new PendingPresenterSelector(presenterSelector, loadingPresenter));
    }


    public void setPendingTotalCount(int pendingTotalCount) {
        mPendingTotalCount = pendingTotalCount;
    }


    @Override
    public int size() {
        return super.size();
    }


    public void appendPendingItemAll(Collection items) {
        int pre = size();
        // The first block into an empty adapter always gets a loading slot, whatever the total.
        if (pre == 0) {
            super.addAll(0, items);
            addLoadingAtEnd();
        } else {
            int start = size();
            ArrayList c = new ArrayList();
            c.addAll(items);
            super.addAll(start, c);
            // The check uses the size after this append. A total of 0 or less counts as unknown.
            if (mPendingTotalCount > 0) {
                // Example: with a total of 50, a size of 40 after the append adds a loading slot,
                // while a size of 50 does not.
                if (size() < mPendingTotalCount) {
                    addLoadingAtEnd();
                }
            } else {//if not know the total count, it will add the loading item at the end to swithc the pre page
                addLoadingAtEnd();
            }
        }
    }


    public void addLoadingAtEnd() {
        int index = size();
        if (FConfig.DEBUG) Log.v(TAG, " addLoadingAtEnd add loading at index " + index);
        addLoadingItem(index);
    }


    public void addLoadingItem(int pos) {
        //subclass add loading item at pos
    }


    @Override
    public boolean remove(Object item) {
        return super.remove(item);
    }


    @Override
    public int removeItems(int position, int count) {
        return super.removeItems(position, count);
    }


    @Override
    public Object get(int index) {
        return super.get(index);
    }


    @Override
    public void clear() {
        super.clear();
    }


    @Override
    protected void onPresenterSelectorChanged() {
        super.onPresenterSelectorChanged();
        // The assert runs only with assertions enabled. The cast throws ClassCastException if any
        // other selector type is set.
        assert (getPresenterSelector() instanceof PendingPresenterSelector);
        mPendingPresenterSelector = (PendingPresenterSelector) getPresenterSelector();
    }


    public static class PendingPresenterSelector extends PresenterSelector {
        final PresenterSelector userPresenterSelector;
        final Presenter rowPresenter;
        final Presenter loadingPresenter;


        public PendingPresenterSelector(PresenterSelector userPresenterSelector, Presenter loadingPresenter) {
            this.userPresenterSelector = userPresenterSelector;
            this.loadingPresenter = loadingPresenter;
            this.rowPresenter = null;
        }


        public PendingPresenterSelector(Presenter rowPresenter, Presenter loadingPresenter) {
            this.userPresenterSelector = null;
            this.loadingPresenter = loadingPresenter;
            this.rowPresenter = rowPresenter;
        }


        @Override
        public Presenter getPresenter(Object item) {
            // Matching uses equals on the string, so a data item equal to that string also gets
            // the loading presenter. When a user selector is given it is used, and rowPresenter is
            // null in that case.
            return LOADING_PRESENTER_NAME.equals(item) ? loadingPresenter : (userPresenterSelector != null ? userPresenterSelector.getPresenter(item) : rowPresenter);
        }
    }


}
