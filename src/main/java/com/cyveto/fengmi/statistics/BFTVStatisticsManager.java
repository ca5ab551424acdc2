/*
 * Forwards app statistics to the BfCountAgent library through the BfAssist singleton. init must
 * come first: it keeps the application context, fetches BfAssist and registers the upload address
 * with an empty user id, which initUserMsg can later replace. sendMsg then picks a BfAssist call
 * from the model's type, and failures in each call are caught instead of thrown to the caller.
 */
package com.cyveto.fengmi.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.storm.statistics.bf.BfCountAgent;

/**
 * 统计管理单例
 * 
 */
public class BFTVStatisticsManager {
	private static Context context;

	private static BFTVStatisticsManager defaultInstance;
	private BfAssist assist;

	/**
	 * 返回单例
	 * 
	 * @return
	 */
	public synchronized static BFTVStatisticsManager getInstance() {
		if (defaultInstance == null) {
			synchronized (BFTVStatisticsManager.class) {
				if (defaultInstance == null) {
					defaultInstance = new BFTVStatisticsManager();
				}
			}
		}
		return defaultInstance;
	}

	/**
	 * 初始化
	 * 
	 * @param config
	 */
	public void init(BFTVStatisticsConfiguration config) {
		// Only the application context is kept, so this static field never holds on to an
		// Activity; BfAssist keeps whichever context first reached it.
		context = config.context.getApplicationContext();
		assist = BfAssist.getInstance(context.getApplicationContext());
		initUserMsg("");
	}

	/**
	 * 初始化用户信息
	 * 
	 * @param uid
	 */
	public void initUserMsg(String uid) {
		L.e("--------DT统计,用户id为--------->>>>>" + uid);
		try {
			BfCountAgent.init(BFTVStatisticsConstants.UPLOADURL, uid, "android");
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * 发送数据
	 * 
	 * @param msg
	 *            统计数据
	 */
	public void sendMsg(StatisticsModel msg) {
		L.e("--------统计发送数据-------->>>>" + msg);
		if (msg != null) {
			// Type 0 reports activation; 1 sends the bare action, but only when it is non-empty; 2
			// sends action with value, or action with the map when value is empty; any other type
			// does nothing.
			switch (msg.getType()) {
			case 0:
				try {
					L.e("--------DT统计,统计格式为初次报活--------->>>>>");
					assist.active();
				} catch (Throwable e) {
					e.printStackTrace();
				}
				break;
			case 1:
				try {

					if (!TextUtils.isEmpty(msg.getAction())) {
						assist.onEvent(msg.getAction());
					} else {
						L.e("-----error---DT统计,action为null--------->>>>>");
					}

				} catch (Throwable e) {
					e.printStackTrace();
				}
				break;
			case 2:
				try {
					if (TextUtils.isEmpty(msg.getValue())) {
						L.e("--------DT统计,统计格式为map--------->>>>>");
						assist.onEvent(msg.getAction(), msg.getMap());
					} else {
						L.e("--------DT统计,统计格式为value--------->>>>>");
						assist.onEvent(msg.getAction(), msg.getValue());
					}

				} catch (Throwable e) {
					e.printStackTrace();
				}
				break;
			}

		}
	}
	

}
