/*
 * Captures one Constants_Lunbo.ExteriorParamSkip and forms an RxJava Func1. The Func1 passes that
 * value and each emitted List to the static FragmentPlayerPresenter._lambda$exteriorSkipEntry$67,
 * returning its result. No presenter is held, so the mapping depends only on those two inputs.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.presenter;

import com.mineza.fui.videocarousel.lunboapi.domain.utils.Constants_Lunbo;

import java.util.List;

import rx.functions.Func1;

final class FragmentPlayerPresenter$$Lambda$7 implements Func1 {
    private final Constants_Lunbo.ExteriorParamSkip arg$1;

    private FragmentPlayerPresenter$$Lambda$7(Constants_Lunbo.ExteriorParamSkip exteriorParamSkip) {
        this.arg$1 = exteriorParamSkip;
    }

    private static Func1 get$Lambda(Constants_Lunbo.ExteriorParamSkip exteriorParamSkip) {
        return new FragmentPlayerPresenter$$Lambda$7(exteriorParamSkip);
    }

    public static Func1 lambdaFactory$(Constants_Lunbo.ExteriorParamSkip exteriorParamSkip) {
        return new FragmentPlayerPresenter$$Lambda$7(exteriorParamSkip);
    }

    @Override
    public Object call(Object obj) {
        // The static call means this Func1 keeps no reference to a presenter instance.
        return FragmentPlayerPresenter._lambda$exteriorSkipEntry$67(this.arg$1, (List) obj);
    }
}
