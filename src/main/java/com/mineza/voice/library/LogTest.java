/*
 * Writes informational messages to the Android log under the tag LogTest.
 */
package com.mineza.voice.library;

import android.util.Log;

public class LogTest {
    /**
     * 测试日志
     */
    public static void i(String msg) {
        Log.i("LogTest", msg);
    }
}
