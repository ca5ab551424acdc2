/*
 * Shared, stateless error callback for the channel-list request. It forwards the Throwable to
 * LunboPresenter$3.onRecommendError, which only prints it.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.presenter;

import rx.functions.Action1;

final class LunboPresenter$3$$Lambda$2 implements Action1 {
    private static final LunboPresenter$3$$Lambda$2 instance = new LunboPresenter$3$$Lambda$2();

    private LunboPresenter$3$$Lambda$2() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        LunboPresenter$3.onRecommendError((Throwable) obj);
    }
}
