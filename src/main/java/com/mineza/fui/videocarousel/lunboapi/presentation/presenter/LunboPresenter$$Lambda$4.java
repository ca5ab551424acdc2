/*
 * Stateless Action1 that casts a stream error to Throwable and forwards it to the static
 * LunboPresenter.onSetSubError. One shared instance serves every subscriber.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.presenter;

import rx.functions.Action1;

final class LunboPresenter$$Lambda$4 implements Action1 {
    private static final LunboPresenter$$Lambda$4 instance = new LunboPresenter$$Lambda$4();

    private LunboPresenter$$Lambda$4() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        LunboPresenter.onSetSubError((Throwable) obj);
    }
}
