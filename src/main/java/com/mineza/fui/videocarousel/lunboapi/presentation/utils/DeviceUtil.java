package com.mineza.fui.videocarousel.lunboapi.presentation.utils;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.cyveto.player.utils.DeviceUuidFactory;

import java.lang.reflect.Method;

/**
 * What kind of device the app runs on. initDevices must run once in Application.onCreate before
 * getInstance() is used. On a device not made by the vendor every is* check answers false.
 */
public class DeviceUtil {

    /** Brand token the vendor's own TVs report in Build.BRAND / Build.MANUFACTURER. */
    private static final String VENDOR_BRAND = "bftv";
    /** Chip platform name (board / hardware) of the low-end 338 models. */
    private static final String PLATFORM_338 = "338";
    /** Content provider of the 1.0 user center (read by V1UserProviderHelper). */
    private static final String USER_CENTER_V1_AUTHORITY = "com.cyveto.bftv.provider.user";
    /** Activity action of the 3.0 user center (started by LeftListFragment). */
    private static final String USER_CENTER_V3_ACTION = "com.mineza.fui.usercenter.main";

    private static DeviceUtil sInstance;

    private final Context mContext;
    private final boolean isBFTV;
    private final boolean is338;
    private String mUUId;

    private DeviceUtil(Context context) {
        mContext = context;
        isBFTV = containsIgnoreCase(Build.BRAND, VENDOR_BRAND)
                || containsIgnoreCase(Build.MANUFACTURER, VENDOR_BRAND);
        is338 = isBFTV && (containsIgnoreCase(Build.BOARD, PLATFORM_338)
                || containsIgnoreCase(Build.HARDWARE, PLATFORM_338)
                || containsIgnoreCase(getSystemProperty("ro.board.platform"), PLATFORM_338));
    }

    public static synchronized void initDevices(Application application) {
        if (sInstance == null) {
            sInstance = new DeviceUtil(application.getApplicationContext());
        }
    }

    public static DeviceUtil getInstance() {
        return sInstance;
    }

    public boolean isBFTV() {
        return isBFTV;
    }

    public boolean is338() {
        return is338;
    }

    /**
     * 1.0 user center: the vendor device carries the user provider.
     */
    public boolean isUserCenter_V1() {
        if (!isBFTV) {
            return false;
        }
        return mContext.getPackageManager().resolveContentProvider(USER_CENTER_V1_AUTHORITY, 0) != null;
    }

    /**
     * 3.0 user center: the vendor device has an activity for the user center action.
     */
    public boolean isUserCenter_V3() {
        if (!isBFTV) {
            return false;
        }
        PackageManager pm = mContext.getPackageManager();
        return !pm.queryIntentActivities(new Intent(USER_CENTER_V3_ACTION), 0).isEmpty();
    }

    /**
     * A random UUID created once and then kept by DeviceUuidFactory.
     */
    public synchronized String getUUId() {
        if (mUUId == null) {
            mUUId = new DeviceUuidFactory(mContext).getDeviceUuid().toString();
        }
        return mUUId;
    }

    public String getPlatform() {
        return "android";
    }

    public String getSoftid() {
        return "00000000";
    }

    public String getSys_version() {
        return "0.0.011";
    }

    private static boolean containsIgnoreCase(String value, String part) {
        return !TextUtils.isEmpty(value) && value.toLowerCase().contains(part);
    }

    private static String getSystemProperty(String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
