package com.cyveto.lib.im;

import android.util.Log;

/**
 * Log output of the IM package.
 */
class L {

    private static final String TAG = "IMManager";

    static void e(String msg) {
        Log.e(TAG, "" + msg);
    }
}
