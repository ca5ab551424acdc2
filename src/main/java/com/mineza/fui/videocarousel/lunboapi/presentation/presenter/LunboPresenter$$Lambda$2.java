/*
 * Stateless Action1 that casts a stream error to Throwable and forwards it to the static
 * LunboPresenter.onInitChannelError. One shared instance serves every subscriber.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.presenter;

import rx.functions.Action1;

final class LunboPresenter$$Lambda$2 implements Action1 {
    private static final LunboPresenter$$Lambda$2 instance = new LunboPresenter$$Lambda$2();

    private LunboPresenter$$Lambda$2() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        LunboPresenter.onInitChannelError((Throwable) obj);
    }
}
