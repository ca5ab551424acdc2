/*
 * Holds the statistics of one playback session and turns them into GET report URLs. The
 * constructor calls init, which fills the platform, SDK and device fields, the last two from the
 * GlobalInfo singleton. Callers then set the remaining public fields and call makeVodExprUrl or
 * makeVodProcUrl. Both URLs start with the same identity query from getBaseUrl, followed by
 * metrics specific to that report.
 */
package com.cyveto.player.stat;

import com.cyveto.player.base.GlobalInfo;

public class StatInfo {

	// 平台, 0:web 1:android 2:ios
	public int os = 0;
	
	//SDK版本号
	public String sdkver = "";
	
	//播放设备操作系统版本
	public String osver = "";
	
	//播放设备的唯一标识ID
	public String deviceid = "";
	
	//资源gcid
	public String gcid = "";
	
	//解码方式, 0:未知 1:软解 2:硬解 3:P2P+软解
	public int decode = 0;
	
	//播放模式, 0:未知 1:直播 2:点播
	public int playmode = 0;
	
	//接入网络类型  0:未知 1:WIFI 2:2G/3G 3:Ethernet
	public int nettype = 0;
	
	//视频时长, 单位:秒
	public long duration = 0;
	
	//从发起播放到出现第一帧的时间，单位:毫秒
	public long firstbuftime = 0;
	
	//首次缓冲数据量
	public long firstbufbytes = 0;
	
	//首次缓冲cdn数据量
	public long firstbufcdnbytes = 0;
	
	//从播放打开到用户退出的时间，单位:秒
	public long firstbufexittime = 0;
	
	//整个播放过程的播放时间，单位:秒
	public long playtime = 0;
	
	//首次播放时间，单位:秒
	public long firstplaytime = 0;
	
	//整个播放过程暂停次数
	public long pausecount = 0;
	
	//整个播放过程累计暂停时间, 单位:秒
	public long pausetime = 0;
	
	//缓冲卡顿次数
	public long breakcount = 0;
	
	//整个播放过程中的累计卡顿时间, 单位:秒
	public long breaktime = 0;
	
	//seek次数
	public long seekcount = 0;
	
	//seek累计缓冲时间, 单位:秒
	public long seekbuftime = 0;
	
	//seek无播放时间, 单位:秒
	public long seeknoplay = 0;
	
	//错误码
	public long errorcode = 0;
	
	//播放请求到码流地址返回的响应
	public boolean play2qryclarity = false;
	/**
	 * Each boolean stage flag is paired with the _time field that follows it; makeVodProcUrl sends
	 * the flag as 1 or 0 and sends the time unchanged.
	 */
	public long play2qryclarity_time = 0;
	
	//码流地址返回到拼接出p2p播放地址的响应
	public boolean qryclarity2conn = false;
	public long qryclarity2conn_time = 0;
	
	//p2p播放地址连接到开始缓冲的响应
	public boolean conn2bufstart = false;
	public long conn2bufstart_time = 0;
	
	//开始缓冲start到第一帧的响应
	public boolean bufstart2play = false;
	public long bufstart2play_time = 0;
	
	//点击启动的时间帧
	public long sysTimeWhenStartClick = 0;
	
	//查询成功的时间帧
	public long sysTimeWhenQuerySuccess = 0;
	
	//连接本地Http的时间帧
	public long sysTimeWhenConnectLocalHttp = 0;
	
	//第一次Buffering开始
	public long sysTimeWhenFirstBufferingStart = 0;
	
	//第一次Buffering结束
	public long sysTimeWhenFirstBufferingEnd = 0;
	
	//卡顿的时间帧
	public long sysTimeWhenBufferingStart = 0;
	
	//开始观看的时间帧
	public long sysTimeWhenStartWatching = 0;
	
	//开始seek的时间帧
	public long sysTimeWhenStartSeek = 0;
	
	//开始pause的时间帧
	public long sysTimeWhenStartPause = 0;
	
	/**
	 * Both report URLs start from this base. StatReporter.saveToFile later matches the script
	 * names "tvplayfeel.php" and "tvplayproc.php" in the URL to pick a storage key, so renaming a
	 * script here changes where a failed report is saved.
	 */
	private static final String REPORT_DOMAIN = "http://nclog.pad.example";
	
	//点播过程质量数据上传一次
	public boolean reportedVodProc = false;
	
	//点播整体体验数据上传一次
	public boolean reportedVodExpr = false;
	
	public StatInfo() {
		// init runs here so the identity fields are set before any URL is built.
		init();
	}

	public void init() {
		// Per the os field comment, 1 means android.
		os = 1;
		sdkver = "1.7.35";
		// These values are copied from GlobalInfo when init runs. A later change in GlobalInfo
		// only shows up after init is called again.
		osver = GlobalInfo.getInstance().osVersion;
		deviceid = GlobalInfo.getInstance().deviceId;
	}
	
	/**
	 * Builds the experience report: the base query plus 15 metrics, each formatted with %d. For
	 * example, duration=120 and pausecount=2 give "...&duration=120&...&pausecount=2&...".
	 */
	public String makeVodExprUrl() {
		String url = REPORT_DOMAIN + "/tvplayfeel.php?" + getBaseUrl();
		// Format keys and arguments are matched by position, so adding or reordering a metric
		// means editing both lists together.
		url += String.format("&duration=%d" +
				"&firstbuftime=%d" +
				"&firstbufbytes=%d" +
				"&firstbufcdnbytes=%d" +
				"&firstbufexittime=%d" +
				"&playtime=%d" +
				"&firstplaytime=%d" +
				"&pausecount=%d" +
				"&pausetime=%d" +
				"&breakcount=%d" +
				"&breaktime=%d" +
				"&seekcount=%d" +
				"&seekbuftime=%d" +
				"&seeknoplay=%d" +
				"&errorcode=%d",
				duration,
				firstbuftime,
				firstbufbytes,
				firstbufcdnbytes,
				firstbufexittime,
				playtime,
				firstplaytime,
				pausecount,
				pausetime,
				breakcount,
				breaktime,
				seekcount,
				seekbuftime,
				seeknoplay,
				errorcode);
		return url;
	}
	
	public String makeVodProcUrl() {
		String url = REPORT_DOMAIN + "/tvplayproc.php?" + getBaseUrl();
		// The booleans are converted to 1 or 0 because %d throws IllegalFormatConversionException
		// when given a Boolean.
		url += String.format("&duration=%d" +
				"&play2qryclarity=%d" +
				"&play2qryclarity_time=%d" +
				"&qryclarity2conn=%d" +
				"&qryclarity2conn_time=%d" +
				"&conn2bufstart=%d" +
				"&conn2bufstart_time=%d" +
				"&bufstart2play=%d" +
				"&bufstart2play_time=%d",
				duration,
				play2qryclarity ? 1 : 0,
				play2qryclarity_time,
				qryclarity2conn ? 1 : 0,
				qryclarity2conn_time,
				conn2bufstart ? 1 : 0,
				conn2bufstart_time,
				bufstart2play ? 1 : 0,
				bufstart2play_time);
		return url;
	}
	
	/**
	 * Returns the shared prefix with no leading "&", so callers place it straight after "?" and
	 * append their own "&"-prefixed parameters. The strings are inserted as they are.
	 */
	private String getBaseUrl() {
		String url = "";
		// For example, os=1, decode=2 and nettype=1 give
		// "os=1&sdkver=...&decode=2&playmode=0&nettype=1" for an otherwise fresh instance.
		url += String.format("os=%d&sdkver=%s&osver=%s&deviceid=%s&gcid=%s&decode=%d&playmode=%d&nettype=%d",
				os,
				sdkver,
				osver,
				deviceid,
				gcid,
				decode,
				playmode,
				nettype);
		return url;
	}
}
