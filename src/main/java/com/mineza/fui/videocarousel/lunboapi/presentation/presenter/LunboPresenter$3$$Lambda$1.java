/*
 * Success callback for the channel-list request. It also carries the intent channel id and the
 * other-launcher flag captured at subscribe time, so onRecommendLoaded on the captured
 * LunboPresenter$3 receives those values together with the emitted list.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.presenter;

import java.util.List;

import rx.functions.Action1;

final class LunboPresenter$3$$Lambda$1 implements Action1 {
    private final LunboPresenter$3 arg$1;
    /**
     * May be null or empty. In that case onRecommendLoaded looks up the channel from history
     * instead.
     */
    private final String arg$2;
    private final boolean arg$3;

    private LunboPresenter$3$$Lambda$1(LunboPresenter$3 lunboPresenter3, String str, boolean z) {
        this.arg$1 = lunboPresenter3;
        this.arg$2 = str;
        this.arg$3 = z;
    }

    private static Action1 get$Lambda(LunboPresenter$3 lunboPresenter3, String str, boolean z) {
        return new LunboPresenter$3$$Lambda$1(lunboPresenter3, str, z);
    }

    public static Action1 lambdaFactory$(LunboPresenter$3 lunboPresenter3, String str, boolean z) {
        return new LunboPresenter$3$$Lambda$1(lunboPresenter3, str, z);
    }

    @Override
    public void call(Object obj) {
        this.arg$1.onRecommendLoaded(this.arg$2, this.arg$3, (List) obj);
    }
}
