/*
 * Splits a fixed item count into pages and asks a callback to load each page, with at most one
 * pending request per page. requestPageDataIfNeed registers a PagingTask and posts it to the main
 * thread, where it shows loading and calls loadDataAsyn. The caller reports back through
 * notifyLoadDataResult, which records successful pages, drops the task and hides loading once no
 * task is pending. Page requests and results go through two synchronized methods that share the
 * task map.
 */
package com.mineza.fui.baseui.widget.ext;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.mineza.fui.baseui.FConfig;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 通用的无序分页加载
 *
 */
public class FUnorderedDataPager{
	static final String TAG = "FUnorderedDataPager";

	/**
	 * Defaults to 1; getStartPosition multiplies it by mPageSize.
	 */
	final int mStartpage;



	/**
	 * 所有的item数
	 */
	protected final int mItemCount;

	/**
	 * 一页需要加载的item数
	 */
	protected final int mPageSize;

	/**
	 * 最大的page数
	 */
	protected final int mPageCount;


	protected final IPageDataCallback mPageDataCallback;

	/**
	 * Pages reported as loaded successfully; entries are only added, and loadPageInternalIfNeed
	 * consults mTaskMap rather than this set.
	 */
	Set<Integer> mLoadedPageList = new HashSet<>();

	/**
	 * One pending task per page number; a non-empty map means isBusy is true.
	 */
	Map<Integer, PagingTask> mTaskMap = new HashMap<>();

	/**
	 * Bound to the main looper, so tasks and the hide-loading call run on the UI thread.
	 */
	protected Handler mHandler;

	/**
	 *
	 * @param startPage
	 * @param itemCount
	 * @param pageSize
	 * @param pageDataCallback
	 */
	public FUnorderedDataPager(int startPage, int itemCount, int pageSize,
							   IPageDataCallback pageDataCallback) {
		super();
		mItemCount = itemCount;
		mStartpage = startPage;
		mPageSize = pageSize;
		mPageDataCallback = pageDataCallback;
		// Ceiling division: 25 items with pages of 10 give 3 pages, and 30 items also give 3; a
		// page size of 0 throws ArithmeticException.
		mPageCount = itemCount % pageSize == 0? itemCount / pageSize : itemCount / pageSize + 1;
		mHandler = new Handler(Looper.getMainLooper());
	}

	public FUnorderedDataPager(int itemCount, int pageSize, IPageDataCallback pageDataCallback) {
		this(1, itemCount, pageSize, pageDataCallback);
	}

	/**
	 * 获取一个task
	 * @param page
	 * @return
	 */
	public PagingTask getPagingTask(int page) {
		return mTaskMap.get(page);
	}

	/**
	 * 获取list item总数
	 * @return
	 */
	public int getItemCount() {
		return mItemCount;
	}

	/**
	 * Returns the live set itself.
	 */
	public Set<Integer> getLoadedPageList() {
		return mLoadedPageList;
	}

	/**
	 * 返回分页的大小
	 * @return
	 */
	public int getPageSize() {
		return mPageSize;
	}

	public boolean isBusy() {
		return mTaskMap.size() > 0;
	}

	public boolean requestPageDataIfNeed(int page) {
		return loadPageInternalIfNeed(page);
	}


	/**
	 * 通知任务转态
	 * @param page
	 * @param success
	 */
	public synchronized void notifyLoadDataResult(int page, boolean success) {
		PagingTask task = getPagingTask(page);
		if(FConfig.DEBUG){
			Log.v(TAG, "notifyLoadDataResult task is " + task + " page is " + page + " success is " + success +
					" task size is " + mTaskMap.size());
		}

		if(task != null) {
			if (task.targetPage == page) {

				if (success) {
					updateLoadedPageNum(page);
				}

				// The task is dropped even on failure, so a failed page can be requested again,
				// while only successes enter the loaded set.
				removePaingTask(page);
			}
		}

		// Checked even when no task matched, so any report hides loading once nothing is pending.
		if (!isBusy()) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					mPageDataCallback.displayLoading(false);
				}
			});
		}
	}

	public int caculatePage(int itemPosition) {
		// Zero-based and ignores mStartpage: with pages of 10, position 25 gives 2.
		return itemPosition / mPageSize;
	}

	int getStartPosition(){
		return mStartpage * mPageSize;
	}

	protected synchronized boolean loadPageInternalIfNeed(int page) {
		PagingTask pagingTask = getPagingTask(page);

		boolean handle = true;
		// A pending page returns false without posting, and so do pages outside 1..mPageCount;
		// with 3 pages, 0 and 4 are rejected.
		if (pagingTask != null && pagingTask.targetPage == page) {
			handle = false;
		} else if (page > mPageCount ||  page <= 0) {
			if(FConfig.DEBUG){
				Log.w(TAG, "loadPageInternalIfNeed page > mPageCount || page < 0 return page is " + page + " pageCount is " +
						mPageCount);
			}
			return false;
		} else {
			runLoadPageTask(page);
		}

		if(FConfig.DEBUG){
			Log.v(TAG, "loadPageInternalIfNeed pagingTask is " + pagingTask + " handle is " + handle);
		}

		return handle;
	}



	protected void addPagingTask(PagingTask action, int page) {
		mTaskMap.put(page, action);
	}

	protected void removePaingTask(int page) {
		mTaskMap.remove(page);
	}



	protected void runLoadPageTask(int page) {
		if(FConfig.DEBUG){
			Log.v(TAG, "runLoadPageTask page is " + page);
		}
		final PagingTask action = new PagingTask(page , mPageSize, mPageDataCallback);

		// Registered before posting, so a repeat request arriving before run already sees it as
		// pending.
		addPagingTask(action, page);
		mHandler.post(action);
	}


	protected void updateLoadedPageNum(int page) {
		mLoadedPageList.add(page);
	}




	public static final class PagingTask implements  Runnable{
		final int targetPage;
		final int pageSize;
		final IPageDataCallback callback;


		PagingTask(int targetPage, int pageSize, IPageDataCallback callback) {
			this.targetPage = targetPage;
			this.pageSize = pageSize;
			this.callback = callback;
		}


		@Override
		public void run() {
			if(FConfig.DEBUG){
				Log.v(TAG, "PagingTask run targetPage is " + targetPage);
			}
			// Loading is shown before the load starts; notifyLoadDataResult hides it.
			callback.displayLoading(true);
			callback.loadDataAsyn(targetPage, pageSize);
		}


		@Override
		public String toString() {
			return "PagingTask{" +
					"targetPage=" + targetPage +
					", pageSize=" + pageSize +
					'}';
		}
	}

	/**
	 * The pager clears a page's task only when notifyLoadDataResult is called for that page, so
	 * each loadDataAsyn call needs a matching report.
	 */
	public interface IPageDataCallback {

		/**
		 * 加载分页
		 * @param page          请求页
		 * @param pageSize     分页大小
		 */
		public void loadDataAsyn(int page, int pageSize) ;

		/**
		 * 显示loading
		 * @param isDisplay
		 */
		public void displayLoading(boolean isDisplay) ;
	}

}
