/*
 * Shared, stateless error callback for the channel detail request. It forwards the Throwable to
 * LunboPresenter$3.onSwitchError, which only prints it.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.presenter;

import rx.functions.Action1;

final class LunboPresenter$3$$Lambda$4 implements Action1 {
    private static final LunboPresenter$3$$Lambda$4 instance = new LunboPresenter$3$$Lambda$4();

    private LunboPresenter$3$$Lambda$4() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        LunboPresenter$3.onSwitchError((Throwable) obj);
    }
}
