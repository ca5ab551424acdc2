package com.cyveto.houyi.utils;

import android.util.Log;

/**
 * Logging wrappers; every method does nothing unless isDebug is true.
 */
public class L extends LogHelper {

    private static final String TAG = "HouyiAd";
    private static final String TAG_ = "HouyiCount";

    /**
     * The _Count variants log under "HouyiCount", and the others log under "HouyiAd".
     */
    public static void i_Count(String msg) {
        if (isDebug)
            Log.i(TAG_, msg);
    }

    public static void d_Count(String msg) {
        if (isDebug)
            Log.d(TAG_, msg);
    }

    public static void e_Count(String msg) {
        if (isDebug)
            Log.e(TAG_, msg);
    }

    public static void w_Count(String msg) {
        if (isDebug)
            Log.w(TAG_, msg);
    }


    public static void e(String msg) {
        if (isDebug)
            Log.e(TAG, msg);
    }

    public static void d(String msg) {
        if (isDebug)
            Log.d(TAG, msg);
    }

}
