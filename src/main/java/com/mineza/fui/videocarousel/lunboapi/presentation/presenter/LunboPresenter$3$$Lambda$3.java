/*
 * Success callback for the single-channel detail request. It keeps the carousel list captured at
 * subscribe time and passes it, together with the emitted TVRecommendChannel, to switchToChannel
 * on the captured LunboPresenter$3.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.presenter;

import com.mineza.fui.videocarousel.lunboapi.model.entity.TVRecommendChannel;

import java.util.List;

import rx.functions.Action1;

final class LunboPresenter$3$$Lambda$3 implements Action1 {
    private final LunboPresenter$3 arg$1;
    /**
     * The list the fetched channel is matched against, to decide whether that channel belongs to
     * the carousel.
     */
    private final List arg$2;

    private LunboPresenter$3$$Lambda$3(LunboPresenter$3 lunboPresenter3, List list) {
        this.arg$1 = lunboPresenter3;
        this.arg$2 = list;
    }

    private static Action1 get$Lambda(LunboPresenter$3 lunboPresenter3, List list) {
        return new LunboPresenter$3$$Lambda$3(lunboPresenter3, list);
    }

    public static Action1 lambdaFactory$(LunboPresenter$3 lunboPresenter3, List list) {
        return new LunboPresenter$3$$Lambda$3(lunboPresenter3, list);
    }

    @Override
    public void call(Object obj) {
        this.arg$1.switchToChannel(this.arg$2, (TVRecommendChannel) obj);
    }
}
