package com.mineza.lib.common;

import android.util.Log;

/**
 * Logger of the player libraries. Debug lines need writeDebugLogs(true), error lines need
 * writeLogs(true); LoggerManager.setLoggerEnable switches both. Both are off until then.
 */
public class L {

    private static final String TAG = "MinezaPlayer";

    private static volatile boolean writeDebugLogs = false;
    private static volatile boolean writeLogs = false;

    private L() {
    }

    public static void writeDebugLogs(boolean enable) {
        writeDebugLogs = enable;
    }

    public static void writeLogs(boolean enable) {
        writeLogs = enable;
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (writeDebugLogs) {
            Log.d(tag, "" + msg);
        }
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (writeLogs) {
            Log.e(tag, "" + msg);
        }
    }
}
