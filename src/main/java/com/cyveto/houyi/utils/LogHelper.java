package com.cyveto.houyi.utils;

/**
 * Holds the SDK's debug switch; L prints only while it is on.
 */
public class LogHelper {

    protected static boolean isDebug = false;

    public static void setDebugEnable(boolean debugEnable) {
        isDebug = debugEnable;
    }
}
