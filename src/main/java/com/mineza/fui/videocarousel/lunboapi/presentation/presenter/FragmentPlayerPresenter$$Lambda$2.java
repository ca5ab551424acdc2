/*
 * Adapts a presenter and a captured int into an RxJava Func1 that hands each emitted List, with
 * that int, to _lambda$initDataAndPlayerInner$62. The Func1 returns that method's result. Each
 * lambdaFactory$ call builds a new instance.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.presenter;

import java.util.List;

import rx.functions.Func1;

final class FragmentPlayerPresenter$$Lambda$2 implements Func1 {
    private final FragmentPlayerPresenter arg$1;
    private final int arg$2;

    private FragmentPlayerPresenter$$Lambda$2(FragmentPlayerPresenter fragmentPlayerPresenter, int i) {
        this.arg$1 = fragmentPlayerPresenter;
        this.arg$2 = i;
    }

    private static Func1 get$Lambda(FragmentPlayerPresenter fragmentPlayerPresenter, int i) {
        return new FragmentPlayerPresenter$$Lambda$2(fragmentPlayerPresenter, i);
    }

    public static Func1 lambdaFactory$(FragmentPlayerPresenter fragmentPlayerPresenter, int i) {
        return new FragmentPlayerPresenter$$Lambda$2(fragmentPlayerPresenter, i);
    }

    @Override
    public Object call(Object obj) {
        // The emitted value is cast to List, so a value of any other type fails here with
        // ClassCastException.
        return this.arg$1._lambda$initDataAndPlayerInner$62(this.arg$2, (List) obj);
    }
}
