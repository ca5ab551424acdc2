/*
 * Shared, stateless error callback for the show-IM status request. It hands the Throwable to the
 * static LunboPresenter$1.onStatusError, which only prints its stack trace.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.presenter;

import rx.functions.Action1;

final class LunboPresenter$1$$Lambda$2 implements Action1 {
    private static final LunboPresenter$1$$Lambda$2 instance = new LunboPresenter$1$$Lambda$2();

    private LunboPresenter$1$$Lambda$2() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        LunboPresenter$1.onStatusError((Throwable) obj);
    }
}
