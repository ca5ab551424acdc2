package com.mineza.fui.utils.logging;

import android.util.Log;

/**
 * The app's logger. d, i and e print the message as it is; fd, fw and fe print it framed by star
 * lines, as FAL does for warnings and errors, so it stands out in a busy log.
 */
public class L {

    private static final String FRAME = "****************************************";

    public static void d(String tag, String msg) {
        Log.d(tag, "" + msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, "" + msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, "" + msg);
    }

    public static void fd(String tag, String msg) {
        Log.d(tag, frame(msg));
    }

    public static void fw(String tag, String msg) {
        Log.w(tag, frame(msg));
    }

    public static void fe(String tag, String msg) {
        Log.e(tag, frame(msg));
    }

    private static String frame(String msg) {
        return FRAME + "\n" + msg + "\n" + FRAME;
    }
}
