package com.mineza.fui.analytics.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The analytics worker: one thread, so events are filled and sent in the order they were made.
 */
public class FAThreadPool {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static void runOnThread(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
