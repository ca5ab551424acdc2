/*
 * Defines the field names and fixed string values of the play statistics event;
 * PlayerStatisticsManager maps its enums onto these and puts them into the map it sends.
 */
package com.mineza.lib.player.statistics;

/**
 * 统计参数
 * 
 */
public class Parameters {

	public static final String PARAMS_KEY_VVSITE = "vv_site";

	public static final String PARAMS_KEY_VTYPE = "vtype";

	public static final String PARAMS_KEY_VID = "vid";

	public static final String PARAMS_KEY_AID = "aid";

	public static final String PARAMS_KEY_VVSTYLE = "vv_style";

	/**
	 * vv_status is written only by addPlayStatus, and a commit sends nothing unless it and aid are
	 * both present.
	 */
	public static final String PARAMS_KEY_VVSTATUS = "vv_status";

	/**
	 * Set by addErrorCode with the caller's string unchanged.
	 */
	public static final String PARAMS_KEY_ERROR_CODE = "errorcode";

	/**
	 * ptime, ltime and atime hold whole numbers from addParseUrlTime, addLoadingTime and
	 * addPlayTime, written as decimal strings.
	 */
	public static final String PARAMS_KEY_PTIME = "ptime";

	public static final String PARAMS_KEY_LTIME = "ltime";

	public static final String PARAMS_KEY_ATIME = "atime";

	/**
	 * utype is put back after each clear from the last user type given.
	 */
	public static final String PARAMS_KEY_UTYPE = "utype";

	/**
	 * vtype :视频类型 1 点播视频播放 2详细轮播播放 3 直播播放
	 */
	public static final String PARAMS_VALUE_VTYPE_VOD = "1";

	public static final String PARAMS_VALUE_VTYPE_CAROUSEL = "2";

	public static final String PARAMS_VALUE_VTYPE_LIVE = "3";

	/**
	 * vv_site :播放端请求来源 android请求来自手机端 tv_nei电视内部ap请求
	 * tv_wai电视外部ap请求
	 */
	public static final String PARAMS_VALUE_VVSITE_TV_WAI = "tv_wai";

	public static final String PARAMS_VALUE_VVSITE_TV_NEI = "tv_nei";

	public static final String PARAMS_VALUE_VVSITE_TV_ANDROID = "android";
	/**
	 * vv_style :播放源 baofengyun 暴风云 baofengyingyin 暴风影音 qiniu 七牛
	 */
	public static final String PARAMS_VALUE_VVSTYLE_CYVETO_YUN = "baofengyun";

	public static final String PARAMS_VALUE_VVSTYLE_CYVETO_YINGYIN = "baofengyingyin";

	public static final String PARAMS_VALUE_VVSTYLE_QINIU = "qiniu";
	/**
	 * vv_status :播放状态 0播放失败 2正在尝试播放 3播放成功 4退出视频播放
	 */
	public static final String PARAMS_VALUE_VVSTATUS_ERROR = "0";

	public static final String PARAMS_VALUE_VVSTATUS_SUCCESS = "3";

	public static final String PARAMS_VALUE_VVSTATUS_END = "4";

	public static final String PARAMS_VALUE_VVSTATUS_TRY = "2";

	/**
	 * Values for utype, chosen by addUserType from the VIP, LOGIN and VISITOR cases.
	 */
	public static final String PARAMS_VALUE_UTYPE_LOGIN = "login";

	public static final String PARAMS_VALUE_UTYPE_VIP = "vip";

	public static final String PARAMS_VALUE_UTYPE_VISITOR = "visitor";
}
