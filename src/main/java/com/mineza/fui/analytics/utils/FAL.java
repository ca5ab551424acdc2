/*
 * Wraps android.util.Log and puts a fixed prefix on every tag. Info and debug output appear only
 * when FAConstant.DEBUG is on, while warnings and errors always log, framed by lines of stars.
 */
package com.mineza.fui.analytics.utils;

import android.util.Log;

import com.mineza.fui.analytics.FAConstant;

public class FAL {
    private static final String TAG = "[-BfCount-]";

    public static void i(String tag, String msg) {
        if (FAConstant.DEBUG) {
            // Joining with an empty string turns a null msg into the text null before it reaches
            // Log.
            Log.i(TAG + tag, "" + msg);
        }
    }

    public static void d(String tag, String msg) {
        if (FAConstant.DEBUG) {
            Log.d(TAG + tag, "" + msg);
        }
    }

    public static void w(String tag, String msg) {
        Log.w(TAG + tag, "****************************************\n" + msg + "\n****************************************");
    }

    public static void e(String tag, String msg) {
        Log.e(TAG + tag, "****************************************\n" + msg + "\n****************************************");
    }

}
