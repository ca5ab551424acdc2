// Stand-in for the vendor "storm" statistics SDK's StatisticLogHelper (not served by any registry): switches the SDK's debug log on or off.
package com.storm.statistics.util;

import android.util.Log;

public class StatisticLogHelper {

    private static final String TAG = "BfCount";
    private static volatile boolean debug;

    public static void setDebugEnable(boolean enable) {
        debug = enable;
    }

    public static void d(String message) {
        if (debug) {
            Log.d(TAG, message);
        }
    }
}
