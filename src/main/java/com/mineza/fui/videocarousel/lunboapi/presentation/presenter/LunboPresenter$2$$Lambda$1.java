/*
 * Success callback for the token check. Each emitted StatusModel is cast and passed to
 * onTokenChecked on the captured LunboPresenter$2 runnable, which decides whether the user must
 * log in again.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.presenter;

import com.mineza.fui.videocarousel.lunboapi.model.entity.StatusModel;

import rx.functions.Action1;

final class LunboPresenter$2$$Lambda$1 implements Action1 {
    private final LunboPresenter$2 arg$1;

    private LunboPresenter$2$$Lambda$1(LunboPresenter$2 lunboPresenter2) {
        this.arg$1 = lunboPresenter2;
    }

    private static Action1 get$Lambda(LunboPresenter$2 lunboPresenter2) {
        return new LunboPresenter$2$$Lambda$1(lunboPresenter2);
    }

    public static Action1 lambdaFactory$(LunboPresenter$2 lunboPresenter2) {
        return new LunboPresenter$2$$Lambda$1(lunboPresenter2);
    }

    @Override
    public void call(Object obj) {
        this.arg$1.onTokenChecked((StatusModel) obj);
    }
}
