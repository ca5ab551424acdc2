/*
 * Wraps cookie setup so that any Exception or Error is printed and reported as false instead of
 * being thrown.
 */
package com.cyveto.houyi.cookie;

import android.content.Context;

public class CookieUtil {
	public static boolean InitCookieHandler(Context context) {
		boolean flag = false;
		try {
			flag = CookieContext.InitCookieHandler(context);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return flag;
	}
}
