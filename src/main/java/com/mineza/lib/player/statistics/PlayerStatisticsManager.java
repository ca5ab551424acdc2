/*
 * Gathers the key/value fields for one video-play statistics event in a shared synchronized map,
 * and hands it to an external statistics sender when a play status arrives. The add methods
 * translate enums or raw values into the strings in Parameters through putParams, which replaces
 * any earlier value for the key. addPlayStatus also copies mSn, mUserId and mUserType into the map
 * and then commits; error and end statuses then clear the map, and clear refills the software type
 * and user type so they carry into the next event. A separate timer compares loading start and
 * stop times in whole seconds and calls a listener past 15 seconds.
 */
package com.mineza.lib.player.statistics;

import com.cyveto.fengmi.statistics.BFTVStatisticsManager;
import com.cyveto.fengmi.statistics.StatisticsModel;
import com.mineza.lib.common.L;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class PlayerStatisticsManager {

	private PlayerStatisticsConfiguration configuration;
	/** 用户id */
	public String mUserId;
	/** 序列号 */
	public String mSn;
	/** 用户类型 */
	public String mUserType;
	/**开始加载时间*/
	private long mStartLoadingTime;
	/**结束加载时间*/
	private long mStopLoadingTime;

	private Map<String, String> statisticsParams = Collections
			.synchronizedMap(new HashMap<String, String>());

	private static PlayerStatisticsManager defaultInstance;

	/**
	 * The method itself is synchronized, so only one thread at a time runs the null check that
	 * creates the single instance.
	 */
	public static synchronized PlayerStatisticsManager getInstance() {
		if (defaultInstance == null) {
			synchronized (PlayerStatisticsManager.class) {
				if (defaultInstance == null) {
					defaultInstance = new PlayerStatisticsManager();
				}
			}
		}
		return defaultInstance;
	}

	private UserType userType;

	private PlayerStatisticsManager() {
	}

	/**
	 * Fails fast on null, then wipes the map so that it starts with only the configured software
	 * type and any remembered user type.
	 */
	public void init(PlayerStatisticsConfiguration configuration) {
		if (configuration == null) {
			throw new IllegalArgumentException();
		}
		this.configuration = configuration;
		initStatistics();
	}

	public void initStatistics() {
		clear();
	}

	public void deinitStatistics() {
		commitAndClear();
	}

	/**
	 * Logs every write; HashMap accepts null values, so a null id or value is stored as null
	 * rather than skipped.
	 */
	private void putParams(String key, String value) {
		removeParams(key);
		if (statisticsParams != null) {
			L.e("--------statistics----putParams---->>>>>> \nkey :" + key
					+ "\nvalue:" + value);
			statisticsParams.put(key, value);
		}
	}

	private void removeParams(String key) {
		if (statisticsParams != null && statisticsParams.containsKey(key)) {
			L.e("--------statistics----removeParams---->>>>>> \nkey :" + key);
			statisticsParams.remove(key);
		}
	}

	/**
	 * Remembers the type so that clear can put it back; a null type changes nothing.
	 */
	public synchronized void addUserType(UserType userType) {
		if (userType != null) {
			this.userType = userType;
			switch (userType) {
			case VIP:
				putParams(Parameters.PARAMS_KEY_UTYPE,
						Parameters.PARAMS_VALUE_UTYPE_VIP);
				break;
			case LOGIN:
				putParams(Parameters.PARAMS_KEY_UTYPE,
						Parameters.PARAMS_VALUE_UTYPE_LOGIN);
				break;
			case VISITOR:
				putParams(Parameters.PARAMS_KEY_UTYPE,
						Parameters.PARAMS_VALUE_UTYPE_VISITOR);
				break;
			}
		}
	}

	public synchronized void addChannelId(String channelId) {
		putParams(Parameters.PARAMS_KEY_AID, channelId);
	}

	public synchronized void addVideoId(String videoId) {
		putParams(Parameters.PARAMS_KEY_VID, videoId);
	}

	/**
	 * type must not be null, because switching on a null enum throws NullPointerException.
	 */
	public synchronized void addSoftwareType(SoftwareType type) {
		switch (type) {
		case MOBILE_ANDROID:
			putParams(Parameters.PARAMS_KEY_VVSITE,
					Parameters.PARAMS_VALUE_VVSITE_TV_ANDROID);
			break;
		case TV_CAROUSEL_INNER:
			putParams(Parameters.PARAMS_KEY_VVSITE,
					Parameters.PARAMS_VALUE_VVSITE_TV_NEI);
			break;
		case TV_CAROUSEL_OUTER:
			putParams(Parameters.PARAMS_KEY_VVSITE,
					Parameters.PARAMS_VALUE_VVSITE_TV_WAI);
			break;
		}
	}

	public synchronized void addPlaySource(SourceType sourceType) {
		switch (sourceType) {
		case CYVETO_YUN:
			putParams(Parameters.PARAMS_KEY_VVSTYLE,
					Parameters.PARAMS_VALUE_VVSTYLE_CYVETO_YUN);
			break;
		case CYVETO_YINGYIN:
			putParams(Parameters.PARAMS_KEY_VVSTYLE,
					Parameters.PARAMS_VALUE_VVSTYLE_CYVETO_YINGYIN);
			break;
		case QINIU:
			putParams(Parameters.PARAMS_KEY_VVSTYLE,
					Parameters.PARAMS_VALUE_VVSTYLE_QINIU);
			break;
		}
	}

	/**
	 * Example: after addChannelId("5"), PLAY_TRY sends the event and keeps every field, so a later
	 * PLAY_SUCCESS resends them with vv_status "3"; PLAY_ERROR or PLAY_END sends the event and
	 * then resets the map.
	 */
	public synchronized void addPlayStatus(PlayStatus playStatus) {
		putParams("sn", mSn);
		putParams("userid", mUserId);
		putParams("usertype", mUserType);
		
		switch (playStatus) {
		case PLAY_TRY:
			putParams(Parameters.PARAMS_KEY_VVSTATUS,
					Parameters.PARAMS_VALUE_VVSTATUS_TRY);
			commit();
			break;
		case PLAY_ERROR:
			putParams(Parameters.PARAMS_KEY_VVSTATUS,
					Parameters.PARAMS_VALUE_VVSTATUS_ERROR);
			commitAndClear();
			break;
		case PLAY_END:
			putParams(Parameters.PARAMS_KEY_VVSTATUS,
					Parameters.PARAMS_VALUE_VVSTATUS_END);
			commitAndClear();
			break;
		case PLAY_SUCCESS:
			putParams(Parameters.PARAMS_KEY_VVSTATUS,
					Parameters.PARAMS_VALUE_VVSTATUS_SUCCESS);
			commit();
			break;
		}
	}

	public synchronized void addErrorCode(String code) {
		putParams(Parameters.PARAMS_KEY_ERROR_CODE, code);
	}

	public synchronized void addParseUrlTime(long pTime) {
		putParams(Parameters.PARAMS_KEY_PTIME, String.valueOf(pTime));
	}

	public synchronized void addLoadingTime(long lTime) {
		putParams(Parameters.PARAMS_KEY_LTIME, String.valueOf(lTime));
	}

	public synchronized void addPlayTime(long pTime) {
		putParams(Parameters.PARAMS_KEY_ATIME, String.valueOf(pTime));
	}

	public synchronized void addPlayType(PlayType playType) {
		switch (playType) {
		case VOD:
			putParams(Parameters.PARAMS_KEY_VTYPE,
					Parameters.PARAMS_VALUE_VTYPE_VOD);
			break;
		case CAROUSEL:
			putParams(Parameters.PARAMS_KEY_VTYPE,
					Parameters.PARAMS_VALUE_VTYPE_CAROUSEL);
			break;
		case LIVE:
			putParams(Parameters.PARAMS_KEY_VTYPE,
					Parameters.PARAMS_VALUE_VTYPE_LIVE);
			break;
		}
	}

	public synchronized void commit() {
		// Nothing is sent unless both vv_status and aid are present, so an event without a channel
		// id is dropped.
		if (statisticsParams != null && statisticsParams.size() > 0
				&& statisticsParams.containsKey(Parameters.PARAMS_KEY_VVSTATUS)
				&& statisticsParams.containsKey(Parameters.PARAMS_KEY_AID)) {
			StatisticsModel model = new StatisticsModel();
			model.setAction("fmvv");
			model.setMap(statisticsParams);
			BFTVStatisticsManager.getInstance().sendMsg(model);
		}
	}

	public synchronized void commitAndClear() {
		commit();
		clear();
	}

	/**
	 * Before init, configuration is null and the map is left empty; after init, the software type
	 * and the stored user type are added back.
	 */
	private synchronized void clear() {
		if (statisticsParams != null) {
			statisticsParams.clear();
			if (configuration != null){
				addSoftwareType(configuration.softwareType);
				addUserType(userType);
			}
		}
	}

	private OutTimeListener mLoadingOutTimeListener;

	public void startCalculateLoadingTime() {
		// Seconds since the epoch; the integer division drops the milliseconds.
		mStartLoadingTime = System.currentTimeMillis() / 1000;
	}

	public void stopCalculateLoadingTime() {
		mStopLoadingTime = System.currentTimeMillis() / 1000;
		// Example: a start of 100 and a stop of 116 give 16 > 15, so the listener fires and the
		// start resets to now; a gap of exactly 15 does not fire. If start was never called it is
		// still 0, so the first stop always fires.
		if ((mStopLoadingTime - mStartLoadingTime) > 15) {
			if (mLoadingOutTimeListener != null) {
				mLoadingOutTimeListener.onOutTime();
			}
			mStartLoadingTime = System.currentTimeMillis() / 1000;
		}
	}

	public interface OutTimeListener {
		void onOutTime();
	}

	public void setLoadingOutTimeListener(
			OutTimeListener loadingOutTimeListener) {
		mLoadingOutTimeListener = loadingOutTimeListener;
	}
}
