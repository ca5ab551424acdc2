/*
 * Shared, stateless RxJava Action1 used as an error handler: it casts each value to Throwable and
 * passes it to the static _lambda$savePlayerIndex$64. lambdaFactory$ always returns one instance.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.presenter;

import rx.functions.Action1;

final class FragmentPlayerPresenter$$Lambda$4 implements Action1 {
    private static final FragmentPlayerPresenter$$Lambda$4 instance = new FragmentPlayerPresenter$$Lambda$4();

    private FragmentPlayerPresenter$$Lambda$4() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        // A non-Throwable value would throw ClassCastException here.
        FragmentPlayerPresenter._lambda$savePlayerIndex$64((Throwable) obj);
    }
}
