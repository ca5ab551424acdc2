/*
 * Classifies the device's current connection into integer codes using ConnectivityManager. The
 * three is-connected checks return false for a null context or a missing NetworkInfo. hasNetwork
 * combines those checks. detectNetwork picks Wi-Fi first, then Ethernet, then mobile, otherwise
 * NETWORK_CONNECTION_NONE. Codes 1 to 3 match the values documented for StatInfo.nettype.
 */
package com.cyveto.player.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

	private static final String TAG = NetworkUtils.class.getSimpleName();
	public static final int NETWORK_CONNECTION_MOBILE = 2;
	public static final int NETWORK_CONNECTION_WIFI = 1;
	public static final int NETWORK_CONNECTION_ETHERNET = 3;
	public static final int NETWORK_CONNECTION_NONE = 4;
	private static NetworkUtils mInstance = null;
	private static int mCode = NETWORK_CONNECTION_NONE;

	/**
	 * Creates the instance lazily under the class lock; every other member is static.
	 */
	public static NetworkUtils getInstance() {
		synchronized (NetworkUtils.class) {
			if (mInstance == null) {
				mInstance = new NetworkUtils();
			}
		}
		return mInstance;
	}

	public static boolean isWifiEnabled(Context context) {
		boolean enabled = false;
		if (context != null) {
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			// 1 is the platform's ConnectivityManager.TYPE_WIFI value.
			NetworkInfo networkInfo = connectivityManager.getNetworkInfo(1);
			if ((networkInfo != null) && (networkInfo.isConnected()))
				enabled = true;
		}		
		return enabled;
	}
	
	public static boolean isEthernetEnabled(Context context){
		boolean enabled = false;
		if (context != null) {
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
			if ((networkInfo != null) && networkInfo.isConnected()) {
				enabled = true;
			}
		}
		return enabled;
	}

	public static boolean isMobileEnabled(Context context) {
		boolean enabled = false;
		if (context != null) {
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			// 0 is the platform's ConnectivityManager.TYPE_MOBILE value.
			NetworkInfo networkInfo = connectivityManager.getNetworkInfo(0);
			enabled = (networkInfo != null) && (networkInfo.isConnected());
		}
		return enabled;
	}

	/**
	 * Returns true if any of the three connection types is connected. Only when none are does it
	 * also reset mCode to NETWORK_CONNECTION_NONE.
	 */
	public static boolean hasNetwork(Context context) {
		boolean enabled = true;
		if ((!isMobileEnabled(context)) && (!isWifiEnabled(context)) && !isEthernetEnabled(context)) {
			mCode = NETWORK_CONNECTION_NONE;
			enabled = false;
		}
		return enabled;
	}
	
	/**
	 * For example, with Wi-Fi and mobile both connected the result is 1 (Wi-Fi). With a null
	 * context, hasNetwork is false and the result is 4.
	 */
	public static int detectNetwork(Context context) {
		int networkType = NETWORK_CONNECTION_NONE;
		if(hasNetwork(context)) {
			if(isWifiEnabled(context)) {
				networkType = NETWORK_CONNECTION_WIFI;
			} else if(isEthernetEnabled(context)) {
				networkType = NETWORK_CONNECTION_ETHERNET;
			} else if(isMobileEnabled(context)) {
				networkType = NETWORK_CONNECTION_MOBILE;
			}
		}
		
		return networkType;
	}
}
