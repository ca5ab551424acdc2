/*
 * Installs a process-wide default CookieHandler that accepts all cookies, so HttpURLConnection
 * requests share cookies through a manager built with the given context.
 */
package com.cyveto.houyi.cookie;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class CookieContext {
	private static CookieManager cookieManager;

	/** 初始化Cookie支持. **/
	public static boolean InitCookieHandler(Context context) {
		// Below API 9 nothing is installed and false is returned.
		if (!isSupported()) {
			return false;
		}
		cookieManager = new HttpUrlConnCookieManager(null, CookiePolicy.ACCEPT_ALL, context);
		CookieHandler.setDefault(cookieManager);
		return true;
	}

	private static boolean isSupported() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
	}

}
