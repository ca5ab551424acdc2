package com.cyveto.houyi.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the SDK's network jobs (config, consult, pre-download) off the caller's thread. Threads
 * are created on demand and end after a minute idle, so jobs never wait for one another.
 */
public class HouyiExecutor {

    private static HouyiExecutor sInstance;

    private final ExecutorService mExecutor = Executors.newCachedThreadPool();

    private HouyiExecutor() {
    }

    public static synchronized HouyiExecutor getInstance() {
        if (sInstance == null) {
            sInstance = new HouyiExecutor();
        }
        return sInstance;
    }

    public void execute(Runnable runnable) {
        mExecutor.execute(runnable);
    }
}
