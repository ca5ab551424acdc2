/*
 * Shared, stateless error callback for the refresh request. It forwards the Throwable to
 * LunboPresenter$4.onRefreshError, which only prints it.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.presenter;

import rx.functions.Action1;

final class LunboPresenter$4$$Lambda$2 implements Action1 {
    private static final LunboPresenter$4$$Lambda$2 instance = new LunboPresenter$4$$Lambda$2();

    private LunboPresenter$4$$Lambda$2() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        LunboPresenter$4.onRefreshError((Throwable) obj);
    }
}
