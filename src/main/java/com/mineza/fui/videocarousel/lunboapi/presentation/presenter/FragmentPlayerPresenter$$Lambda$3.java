/*
 * Shared, stateless RxJava Action1 that passes every emitted value unchanged to the static
 * FragmentPlayerPresenter._lambda$savePlayerIndex$63. lambdaFactory$ always returns the single
 * instance.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.presenter;

import rx.functions.Action1;

final class FragmentPlayerPresenter$$Lambda$3 implements Action1 {
    private static final FragmentPlayerPresenter$$Lambda$3 instance = new FragmentPlayerPresenter$$Lambda$3();

    private FragmentPlayerPresenter$$Lambda$3() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        FragmentPlayerPresenter._lambda$savePlayerIndex$63(obj);
    }
}
