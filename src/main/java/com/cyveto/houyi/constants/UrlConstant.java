/*
 * Holds the endpoints for config, count upload, ad and preload requests, plus the ad request
 * switch; the last three fields are non-final, so they can be reassigned at runtime.
 */
package com.cyveto.houyi.constants;

public class UrlConstant {
	public static final String CONFIG_URL = "http://web.adsdk.example/config/AndroidSDKConfig.php";// 配置参数
	public static final String UPLOAD_COUNT_URL = "http://logger.adsdk.example/logger.php";// 报数地址
	public static String BASE_AD_URL = "http://web.adsdk.example/Consultation/web.php";// 广告资讯url
	public static String PRE_DOWNLOAD_URL = "http://web.adsdk.example/Predownload/preload.php";// 广告预下载url
	public static int IS_SWITCH = 1;// 广告接口总开关
	
}
