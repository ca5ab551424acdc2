package com.mineza.fui.videocarousel.lunboapi.presentation.utils;

import java.util.concurrent.TimeUnit;

import rx.Observable;

public class RxUtils {

    /**
     * Emits count, count-1, ... 0, one value per second, starting at once; then completes.
     * Runs on the computation scheduler, so callers choose where to observe.
     */
    public static Observable<Integer> countdown(int count) {
        final int start = Math.max(count, 0);
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(start + 1)
                .map(tick -> start - tick.intValue());
    }
}
