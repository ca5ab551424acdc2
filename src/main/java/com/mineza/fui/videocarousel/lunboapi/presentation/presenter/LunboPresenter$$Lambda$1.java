/*
 * Adapts an RxJava Action1 callback so that each emitted item is cast to TVRecommendChannel and
 * passed to onChannelInfo on the captured LunboPresenter.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.presenter;

import com.mineza.fui.videocarousel.lunboapi.model.entity.TVRecommendChannel;

import rx.functions.Action1;

final class LunboPresenter$$Lambda$1 implements Action1 {
    /**
     * Presenter that receives every emitted channel. It is fixed at construction.
     */
    private final LunboPresenter arg$1;

    private LunboPresenter$$Lambda$1(LunboPresenter lunboPresenter) {
        this.arg$1 = lunboPresenter;
    }

    private static Action1 get$Lambda(LunboPresenter lunboPresenter) {
        return new LunboPresenter$$Lambda$1(lunboPresenter);
    }

    public static Action1 lambdaFactory$(LunboPresenter lunboPresenter) {
        return new LunboPresenter$$Lambda$1(lunboPresenter);
    }

    @Override
    public void call(Object obj) {
        // The cast throws ClassCastException if the stream emits anything other than a
        // TVRecommendChannel.
        this.arg$1.onChannelInfo((TVRecommendChannel) obj);
    }
}
