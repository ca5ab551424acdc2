/*
 * Shared, stateless error callback for the token check. It hands the Throwable to the static
 * LunboPresenter$2.onTokenCheckError, which only prints the stack trace.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.presenter;

import rx.functions.Action1;

final class LunboPresenter$2$$Lambda$2 implements Action1 {
    private static final LunboPresenter$2$$Lambda$2 instance = new LunboPresenter$2$$Lambda$2();

    private LunboPresenter$2$$Lambda$2() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        LunboPresenter$2.onTokenCheckError((Throwable) obj);
    }
}
