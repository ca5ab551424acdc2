package com.mineza.fui.videocarousel.lunboapi.presentation.utils;

import android.net.TrafficStats;
import android.os.SystemClock;

import java.util.Locale;

/**
 * Download speed of the device since the previous call, for the loading indicators.
 */
public class NetWorkSpeedUtil {

    private long mLastRxBytes;
    private long mLastTime;

    public NetWorkSpeedUtil() {
        mLastRxBytes = getRxBytes();
        mLastTime = SystemClock.elapsedRealtime();
    }

    /**
     * Bytes received per second since the last call (or since construction), as "KB/s" or
     * "MB/s" text.
     */
    public synchronized String getSpeedData() {
        long now = SystemClock.elapsedRealtime();
        long rxBytes = getRxBytes();
        long elapsed = now - mLastTime;
        long bytesPerSecond = elapsed > 0 ? Math.max(0, rxBytes - mLastRxBytes) * 1000 / elapsed : 0;
        mLastRxBytes = rxBytes;
        mLastTime = now;
        if (bytesPerSecond >= 1024 * 1024) {
            return String.format(Locale.US, "%.1fMB/s", bytesPerSecond / (1024f * 1024f));
        }
        return (bytesPerSecond / 1024) + "KB/s";
    }

    private static long getRxBytes() {
        long bytes = TrafficStats.getTotalRxBytes();
        return bytes == TrafficStats.UNSUPPORTED ? 0 : bytes;
    }
}
