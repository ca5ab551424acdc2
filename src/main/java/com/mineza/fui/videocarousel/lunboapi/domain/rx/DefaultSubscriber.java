package com.mineza.fui.videocarousel.lunboapi.domain.rx;

import rx.Subscriber;

/**
 * Subscriber whose callbacks do nothing, so users override only the ones they need.
 */
public class DefaultSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(T t) {
    }
}
