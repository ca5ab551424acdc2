/*
 * Process-wide switch for log output: setLoggerEnable stores the flag in a static field and
 * forwards it to both L.writeDebugLogs and L.writeLogs. The flag starts false and is shared by all
 * callers through the single instance.
 */
package com.mineza.lib.common;

public class LoggerManager {

    private static LoggerManager defaultInstance = null;
    private static boolean LOGGER_ENABLE = false;

    private LoggerManager() {
    }

    public static synchronized LoggerManager getInstance() {
        if (defaultInstance == null) {
            synchronized (LoggerManager.class) {
                if (defaultInstance == null) {
                    defaultInstance = new LoggerManager();
                }
            }
        }
        return defaultInstance;
    }

    public void setLoggerEnable(boolean enable) {
        LOGGER_ENABLE = enable;
        L.writeDebugLogs(enable);
        L.writeLogs(enable);
    }

    public boolean isLoggerEnable() {
        return LOGGER_ENABLE;
    }
}
