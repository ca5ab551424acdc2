/*
 * Collects count events from many callers and hands them to a single background worker, which
 * records each one through HouyiCount and then triggers an upload. The public count methods build
 * parameters with fixed type codes and enqueue them, and initAdd2DBThread starts a worker whenever
 * none is alive. The worker drains a bounded queue and exits after two idle minutes. Items that
 * cannot be queued are processed on the caller's thread instead. init must run before the first
 * count, so that the worker and HouyiCount receive a non-null context.
 */
package com.cyveto.houyi.count;

import android.content.Context;
import android.text.TextUtils;

import com.cyveto.houyi.count.db.HouyiCount;
import com.cyveto.houyi.count.entity.Add2DBItem;
import com.cyveto.houyi.count.net.HouyiCountParameters;
import com.cyveto.houyi.utils.L;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 报数管理类
 * 
 */
public class HouyiCountEngine {
	/**
	 * Stores the application context so that the long-lived worker and HouyiCount do not keep an
	 * Activity alive.
	 */
	private static Context mContext;
	private static HouyiCount bfCount = null;
	private static Add2DbThread add2DbThread;

	public static void init(Context context) {
		HouyiCountEngine.mContext = context.getApplicationContext();
	}

	/**
	 * 得到bfCount实例
	 */
	protected synchronized static HouyiCount getHouyiCount() {
		// The instance is created lazily under the class lock, so concurrent callers share one
		// HouyiCount built with whatever context init stored.
		if (bfCount == null) {
			bfCount = new HouyiCount(mContext);
		}
		return bfCount;
	}

	/**
	 * 报激活
	 */
	public static void countActive() {
		// Queues an item with neither a URL nor parameters, which addCount treats as an activation
		// count.
		initAdd2DBThread();
		add2DbThread.add2DB();
		L.d("SDK报活计数了");
	}

	/**
	 * 自己的点击[5]
	 */
	public static void countSelfClick(String adId, String adPosId) {
		L.d("自有点击报数了");
		HouyiCountParameters parameters = new HouyiCountParameters(adPosId, adId, "5", null);
		countSelf(parameters);
	}

	/**
	 * 尝试展现[3]
	 */
	public static void countAdDisplayTry(String adId, String adPosId) {
		L.d("尝试展现报数了");
		HouyiCountParameters parameters = new HouyiCountParameters(adPosId, adId, "3", null);
		countSelf(parameters);
	}

	/**
	 * 展现成功[4,4]
	 */
	public static void countAdDisplaySuccess(String adId, String adPosId) {
		L.d("展现成功报数了");
		HouyiCountParameters parameters = new HouyiCountParameters(adPosId, adId, "4", "4");
		countSelf(parameters);
	}

	/**
	 * 物料下载失败[4 ,5]
	 */
	public static void countAdMaterialDownloadFail(String adId, String adPosId) {
		L.d("物料下载失败报数了");
		HouyiCountParameters parameters = new HouyiCountParameters(adPosId, adId, "4", "5");
		countSelf(parameters);
	}

	/**
	 * 展现失败[4 ,6]
	 */
	public static void countAdDisplayFail(String adId, String adPosId) {
		L.d("展现失败报数了");
		HouyiCountParameters parameters = new HouyiCountParameters(adPosId, adId, "4", "6");
		countSelf(parameters);
	}

	/**
	 * app尝试预下载[8]
	 */
	public static void countAppPreLoadTry(String adPosId) {
		L.d("app尝试预下载报数了");
		HouyiCountParameters parameters = new HouyiCountParameters(adPosId, null, "8", null);
		countSelf(parameters);
	}

	/**
	 * app预下载结果 成功[9 ,11]
	 */
	public static void countAppPreLoadSuccess(String adPosId) {
		L.d("aapp预下载结果 成功报数了");
		HouyiCountParameters parameters = new HouyiCountParameters(adPosId, null, "9", "11");
		countSelf(parameters);
	}

	/**
	 * app预下载结果 失败[9 ,12]
	 */
	public static void countAppPreLoadFail(String adPosId) {
		L.d("aapp预下载结果 失败报数了");
		HouyiCountParameters parameters = new HouyiCountParameters(adPosId, null, "9", "12");
		countSelf(parameters);
	}

	/**
	 * 自有报数
	 */
	public static void countSelf(String adPosId, String adId, String type, String typeRefinement) {
		// Position id and type are required. The ad id and the refinement may be null, as in the
		// preload counts, which pass no ad id.
		if (TextUtils.isEmpty(adPosId) || TextUtils.isEmpty(type)) {
			L.e_Count("报数失败，请检查关键参数（adPositionId，type）是否缺失");
			return;
		}
		HouyiCountParameters parameters = new HouyiCountParameters(adPosId, adId, type, typeRefinement);
		initAdd2DBThread();
		add2DbThread.add2DB(parameters);
	}

	/**
	 * 自有报数
	 */
	public static void countSelf(HouyiCountParameters parameters) {
		if (parameters == null) {
			L.e_Count("HouyiCountParameters is empty.");
			return;
		}
		initAdd2DBThread();
		add2DbThread.add2DB(parameters);
	}

	/**
	 * 第三方合作方报数接口
	 */
	public static void countThird(String originalUrl) {
		if (TextUtils.isEmpty(originalUrl)) {
			L.e_Count("thirdUrl is empty.");
			return;
		}
		initAdd2DBThread();
		add2DbThread.add2DB(originalUrl);
	}

	private static void initAdd2DBThread() {
		// The unlocked check skips the lock in the common case. The recheck under the same lock
		// that run() uses to exit prevents two workers from starting. A worker that has set
		// mExiting but is still alive is kept, and add2List then processes items synchronously.
		if (add2DbThread == null || !add2DbThread.isAlive()) {
			synchronized (HouyiCountEngine.class) {
				try {
					if (add2DbThread == null || !add2DbThread.isAlive()) {
						add2DbThread = new Add2DbThread(mContext);
						add2DbThread.start();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	private static class Add2DbThread extends Thread {

		/**
		 * Holds at most 100 pending items, which the worker takes in FIFO order.
		 */
		private ArrayBlockingQueue<Add2DBItem> mAdd2DBItemList = new ArrayBlockingQueue<Add2DBItem>(100);
		private Context mContext;
		/**
		 * Set under the HouyiCountEngine.class lock once the worker has decided to stop.
		 */
		private boolean mExiting = false;

		public Add2DbThread(Context context) {
			this.mContext = context;
		}

		public void add2DB(HouyiCountParameters parameters) {
			Add2DBItem add2DBItem = new Add2DBItem(parameters);
			add2List(add2DBItem);
		}

		public void add2DB() {
			Add2DBItem add2DBItem = new Add2DBItem();
			add2List(add2DBItem);
		}

		public void add2DB(String url) {
			Add2DBItem add2DBItem = new Add2DBItem(url);
			add2List(add2DBItem);
		}

		public void add2List(Add2DBItem item) {
			try {
				// When the queue is full, add() throws instead of returning false; once the worker
				// is exiting, nothing is queued. In both cases the item is recorded and uploaded
				// synchronously on the caller's thread.
				synchronized (HouyiCountEngine.class) {
					if (!mExiting && mAdd2DBItemList.add(item)) {
						return;
					}
				}
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
			addCount(item);
		}

		private void addCount(Add2DBItem item) {
			// A URL takes precedence over parameters, and an item with neither counts as an
			// activation. Each recorded item is followed by an upload attempt.
			if (!TextUtils.isEmpty(item.getUrl())) {
				HouyiCountEngine.getHouyiCount().addCount(item.getUrl());
			} else if (item.getParameters() != null) {
				HouyiCountEngine.getHouyiCount().addCount(item.getParameters());
			} else {
				HouyiCountEngine.getHouyiCount().addCount();
			}
			HouyiCountEngine.getHouyiCount().uploadCounts(mContext);
		}

		@Override
		public void run() {
			super.run();
			// The loop ends when the poll returns null, after 120 idle seconds or an interrupt,
			// and the queue is still empty under the lock. The thread then dies.
			while (true) {
				// Waits up to two minutes for the next item without holding the lock, so producers
				// can keep enqueueing in the meantime.
				Add2DBItem add2DBItem = getLastItem();
				if (add2DBItem == null) {
					synchronized (HouyiCountEngine.class) {
						add2DBItem = mAdd2DBItemList.poll();
						if (add2DBItem == null) {
							mExiting = true;
							break;
						}
					}
				}
				addCount(add2DBItem);
			}
		}

		public Add2DBItem getLastItem() {
			Add2DBItem Add2DBItem = null;
			try {
				// An interrupt is caught and yields null, which run() handles the same way as a
				// timeout.
				Add2DBItem = mAdd2DBItemList.poll(2 * 60L, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return Add2DBItem;
		}
	}
}
