/*
 * Action1 that passes each emitted list, as a raw List, to onChannelListLoaded on the captured
 * presenter. It is used as the success callback of a subscription.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.presenter;

import java.util.List;

import rx.functions.Action1;

final class LunboPresenter$$Lambda$3 implements Action1 {
    private final LunboPresenter arg$1;

    private LunboPresenter$$Lambda$3(LunboPresenter lunboPresenter) {
        this.arg$1 = lunboPresenter;
    }

    private static Action1 get$Lambda(LunboPresenter lunboPresenter) {
        return new LunboPresenter$$Lambda$3(lunboPresenter);
    }

    public static Action1 lambdaFactory$(LunboPresenter lunboPresenter) {
        return new LunboPresenter$$Lambda$3(lunboPresenter);
    }

    @Override
    public void call(Object obj) {
        // Element types are not checked here, and the list is handed over as it arrived.
        this.arg$1.onChannelListLoaded((List) obj);
    }
}
