/*
 * Success callback for the show-IM status request. Each emitted StatusModel is cast and passed to
 * onStatusLoaded on the captured LunboPresenter$1 runnable, which may then update the presenter's
 * isShowIM flag.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.presenter;

import com.mineza.fui.videocarousel.lunboapi.model.entity.StatusModel;

import rx.functions.Action1;

final class LunboPresenter$1$$Lambda$1 implements Action1 {
    /**
     * The runnable that made the subscription this callback belongs to.
     */
    private final LunboPresenter$1 arg$1;

    private LunboPresenter$1$$Lambda$1(LunboPresenter$1 lunboPresenter1) {
        this.arg$1 = lunboPresenter1;
    }

    private static Action1 get$Lambda(LunboPresenter$1 lunboPresenter1) {
        return new LunboPresenter$1$$Lambda$1(lunboPresenter1);
    }

    public static Action1 lambdaFactory$(LunboPresenter$1 lunboPresenter1) {
        return new LunboPresenter$1$$Lambda$1(lunboPresenter1);
    }

    @Override
    public void call(Object obj) {
        this.arg$1.onStatusLoaded((StatusModel) obj);
    }
}
