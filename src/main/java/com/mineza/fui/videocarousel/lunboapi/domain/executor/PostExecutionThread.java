package com.mineza.fui.videocarousel.lunboapi.domain.executor;

import rx.Scheduler;

/**
 * 根据线程调度，告知 use case 运行于哪个线程
 */
public interface PostExecutionThread {
    /**
     * Implementations provide the RxJava scheduler; this interface has no other contract.
     */
    Scheduler getScheduler();
}
