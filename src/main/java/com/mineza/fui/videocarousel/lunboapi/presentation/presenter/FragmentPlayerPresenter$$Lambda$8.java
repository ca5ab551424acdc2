/*
 * Adapts a presenter into an RxJava Func1 that casts each emitted value to Integer and maps it
 * through the presenter's _lambda$exteriorSkipEntry$68. lambdaFactory$ returns a new instance for
 * each call.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.presenter;

import rx.functions.Func1;

final class FragmentPlayerPresenter$$Lambda$8 implements Func1 {
    private final FragmentPlayerPresenter arg$1;

    private FragmentPlayerPresenter$$Lambda$8(FragmentPlayerPresenter fragmentPlayerPresenter) {
        this.arg$1 = fragmentPlayerPresenter;
    }

    private static Func1 get$Lambda(FragmentPlayerPresenter fragmentPlayerPresenter) {
        return new FragmentPlayerPresenter$$Lambda$8(fragmentPlayerPresenter);
    }

    public static Func1 lambdaFactory$(FragmentPlayerPresenter fragmentPlayerPresenter) {
        return new FragmentPlayerPresenter$$Lambda$8(fragmentPlayerPresenter);
    }

    @Override
    public Object call(Object obj) {
        // A null emission reaches the presenter method as a null Integer. A non-Integer value
        // throws ClassCastException.
        return this.arg$1._lambda$exteriorSkipEntry$68((Integer) obj);
    }
}
