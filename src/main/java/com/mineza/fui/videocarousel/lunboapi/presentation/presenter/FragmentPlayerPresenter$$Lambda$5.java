/*
 * Adapts a presenter into an RxJava Func1 that casts each emitted value to ChannelBean and maps it
 * through the presenter's _lambda$switchChannel$65, returning that result downstream. Each
 * lambdaFactory$ call makes a new instance bound to the given presenter.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.presenter;

import com.mineza.lib.videoplayer.bean.ChannelBean;

import rx.functions.Func1;

final class FragmentPlayerPresenter$$Lambda$5 implements Func1 {
    private final FragmentPlayerPresenter arg$1;

    private FragmentPlayerPresenter$$Lambda$5(FragmentPlayerPresenter fragmentPlayerPresenter) {
        this.arg$1 = fragmentPlayerPresenter;
    }

    private static Func1 get$Lambda(FragmentPlayerPresenter fragmentPlayerPresenter) {
        return new FragmentPlayerPresenter$$Lambda$5(fragmentPlayerPresenter);
    }

    public static Func1 lambdaFactory$(FragmentPlayerPresenter fragmentPlayerPresenter) {
        return new FragmentPlayerPresenter$$Lambda$5(fragmentPlayerPresenter);
    }

    @Override
    public Object call(Object obj) {
        // Only the presenter is captured, so the mapping depends only on the channel and on the
        // presenter's own state.
        return this.arg$1._lambda$switchChannel$65((ChannelBean) obj);
    }
}
