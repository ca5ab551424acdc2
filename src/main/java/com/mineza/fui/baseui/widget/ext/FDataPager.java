package com.mineza.fui.baseui.widget.ext;

import android.util.Log;

import com.mineza.fui.baseui.FConfig;

/**
 * 顺序分页加载: pages load one after another from the start page on. The start page counts as
 * loaded already; each request asks for the page after the last loaded one.
 */
public class FDataPager extends FUnorderedDataPager {

	/**
	 * The last page loaded in order.
	 */
	int mPage;

	public FDataPager(int startPage, int itemCount, int pageSize, IPageDataCallback pageDataCallback) {
		super(startPage, itemCount, pageSize, pageDataCallback);
		mPage = startPage;
		updateLoadedPageNum(startPage);
	}

	public FDataPager(int itemCount, int pageSize, IPageDataCallback pageDataCallback) {
		this(1, itemCount, pageSize, pageDataCallback);
	}

	/**
	 * Asks for the next page unless a request is pending or every page is loaded. True when a
	 * request was started.
	 */
	public synchronized boolean requestNextPageDataIfNeed() {
		if (isBusy() || mPage >= mPageCount) {
			if (FConfig.DEBUG) {
				Log.v(TAG, "requestNextPageDataIfNeed skip page is " + mPage + " pageCount is " + mPageCount + " busy is " + isBusy());
			}
			return false;
		}
		return loadPageInternalIfNeed(mPage + 1);
	}

	/**
	 * A successful result for the next page in order makes it the current page.
	 */
	@Override
	public synchronized void notifyLoadDataResult(int page, boolean success) {
		boolean pending = getPagingTask(page) != null;
		super.notifyLoadDataResult(page, success);
		if (pending && success && page == mPage + 1) {
			mPage = page;
		}
	}

	public int getPage() {
		return mPage;
	}

	public int getPageCount() {
		return mPageCount;
	}
}
