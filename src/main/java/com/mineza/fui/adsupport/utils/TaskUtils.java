package com.mineza.fui.adsupport.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Worker threads for the ad cache jobs (MyHouyiRunnable, pre-download sync). Each job gets a
 * thread of its own, or an idle one that a finished job left in the pool. releaseExecutor stops
 * the pool; the next call builds a new one.
 */
public class TaskUtils {

    private static ExecutorService sExecutor;

    public static synchronized ExecutorService getSingleTaskExecutor() {
        if (sExecutor == null || sExecutor.isShutdown()) {
            sExecutor = Executors.newCachedThreadPool();
        }
        return sExecutor;
    }

    public static synchronized void releaseExecutor() {
        if (sExecutor != null) {
            sExecutor.shutdownNow();
            sExecutor = null;
        }
    }
}
