/*
 * Captures a presenter, a Constants_Lunbo.ExteriorParamSkip and a String, and forms an RxJava
 * Func1. For each emitted List, the Func1 calls the presenter's _lambda$exteriorSkipEntry$69 with
 * those three values in that order and returns its result. Each lambdaFactory$ call creates a new
 * instance holding its own copies of the three references.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.presenter;

import com.mineza.fui.videocarousel.lunboapi.domain.utils.Constants_Lunbo;

import java.util.List;

import rx.functions.Func1;

final class FragmentPlayerPresenter$$Lambda$9 implements Func1 {
    private final FragmentPlayerPresenter arg$1;
    private final Constants_Lunbo.ExteriorParamSkip arg$2;
    private final String arg$3;

    private FragmentPlayerPresenter$$Lambda$9(FragmentPlayerPresenter fragmentPlayerPresenter, Constants_Lunbo.ExteriorParamSkip exteriorParamSkip, String str) {
        this.arg$1 = fragmentPlayerPresenter;
        this.arg$2 = exteriorParamSkip;
        this.arg$3 = str;
    }

    private static Func1 get$Lambda(FragmentPlayerPresenter fragmentPlayerPresenter, Constants_Lunbo.ExteriorParamSkip exteriorParamSkip, String str) {
        return new FragmentPlayerPresenter$$Lambda$9(fragmentPlayerPresenter, exteriorParamSkip, str);
    }

    public static Func1 lambdaFactory$(FragmentPlayerPresenter fragmentPlayerPresenter, Constants_Lunbo.ExteriorParamSkip exteriorParamSkip, String str) {
        return new FragmentPlayerPresenter$$Lambda$9(fragmentPlayerPresenter, exteriorParamSkip, str);
    }

    @Override
    public Object call(Object obj) {
        // The argument order here (skip parameter, string, list) must match the presenter method's
        // parameter order.
        return this.arg$1._lambda$exteriorSkipEntry$69(this.arg$2, this.arg$3, (List) obj);
    }
}
