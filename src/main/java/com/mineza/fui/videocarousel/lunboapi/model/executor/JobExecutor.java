package com.mineza.fui.videocarousel.lunboapi.model.executor;

import android.support.annotation.NonNull;

import com.mineza.fui.videocarousel.lunboapi.domain.executor.ThreadExecutor;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Background worker threads for the use cases (the counterpart of UIThread). One shared pool.
 */
public class JobExecutor implements ThreadExecutor {

    private static final int CORE_POOL_SIZE = 3;
    private static final int MAX_POOL_SIZE = 5;
    private static final int KEEP_ALIVE_SECONDS = 10;

    private static final JobExecutor INSTANCE = new JobExecutor();

    private final ThreadPoolExecutor mThreadPoolExecutor;

    private JobExecutor() {
        mThreadPoolExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE,
                KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
                new JobThreadFactory());
    }

    public static JobExecutor getInstance() {
        return INSTANCE;
    }

    @Override
    public void execute(@NonNull Runnable runnable) {
        mThreadPoolExecutor.execute(runnable);
    }

    private static class JobThreadFactory implements ThreadFactory {
        private final AtomicInteger mCounter = new AtomicInteger();

        @Override
        public Thread newThread(@NonNull Runnable runnable) {
            return new Thread(runnable, "lunbo_job_" + mCounter.getAndIncrement());
        }
    }
}
