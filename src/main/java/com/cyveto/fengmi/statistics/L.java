package com.cyveto.fengmi.statistics;

import android.util.Log;

/**
 * Log output of the statistics package.
 */
class L {

    private static final String TAG = "BFTVStatistics";

    static void e(String msg) {
        Log.e(TAG, "" + msg);
    }
}
