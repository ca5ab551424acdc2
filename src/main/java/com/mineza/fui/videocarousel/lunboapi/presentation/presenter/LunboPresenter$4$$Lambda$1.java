/*
 * Success callback for the channel-list refresh. Each emitted list is passed as a raw List to
 * onRefreshLoaded on the captured LunboPresenter$4, which compares it with the current list.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.presenter;

import java.util.List;

import rx.functions.Action1;

final class LunboPresenter$4$$Lambda$1 implements Action1 {
    private final LunboPresenter$4 arg$1;

    private LunboPresenter$4$$Lambda$1(LunboPresenter$4 lunboPresenter4) {
        this.arg$1 = lunboPresenter4;
    }

    private static Action1 get$Lambda(LunboPresenter$4 lunboPresenter4) {
        return new LunboPresenter$4$$Lambda$1(lunboPresenter4);
    }

    public static Action1 lambdaFactory$(LunboPresenter$4 lunboPresenter4) {
        return new LunboPresenter$4$$Lambda$1(lunboPresenter4);
    }

    @Override
    public void call(Object obj) {
        this.arg$1.onRefreshLoaded((List) obj);
    }
}
