/*
 * Holds process-wide device details in one lazily created instance; osVersion and deviceId stay
 * empty strings until init is called with a Context, and each later init call overwrites them.
 */
package com.cyveto.player.base;

import android.content.Context;
import android.os.Build;

import com.cyveto.player.utils.DeviceUuidFactory;

/**
 * 全局信息
 *
 */
public class GlobalInfo {
	static private GlobalInfo instance = null;

	public String osVersion = "";
	public String deviceId = "";

	static public GlobalInfo getInstance() {
		// The null check is repeated inside the lock so that two threads passing the first check
		// together still create only one instance.
		if (null == instance) {
			synchronized (GlobalInfo.class) {
				if (instance == null) {
					instance = new GlobalInfo();
				}
			}
		}
		return instance;
	}

	public void init(Context context) {
		osVersion = Integer.toString(android.os.Build.VERSION.SDK_INT);
		deviceId = new DeviceUuidFactory(context).getDeviceUuid().toString();
	}
}
