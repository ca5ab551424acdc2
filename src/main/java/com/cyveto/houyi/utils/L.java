/*
 * Logging helpers that write to the Android log under two tags, one for count messages and one for
 * general ad messages. They print only when the isDebug flag inherited from LogHelper is true.
 */
package com.cyveto.houyi.utils;

import android.util.Log;

public class L extends LogHelper {

    /**
     * Used by e and d; the _Count methods use COUNT_TAG instead.
     */
    private static final String TAG = "HouyiAd";
    private static final String COUNT_TAG = "HouyiCount";

    public static void i_Count(String msg) {
        if (isDebug)
            Log.i(COUNT_TAG, msg);
    }

    public static void d_Count(String msg) {
        if (isDebug)
            Log.d(COUNT_TAG, msg);
    }

    public static void e_Count(String msg) {
        if (isDebug)
            Log.e(COUNT_TAG, msg);
    }

    public static void w_Count(String msg) {
        if (isDebug)
            Log.w(COUNT_TAG, msg);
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
