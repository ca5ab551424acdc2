/*
 * Refetches the carousel channel list and, only when the result differs from the presenter's
 * current list, reloads the channel data and updates the stored list and the voice observer. The
 * request runs on a new thread, and the comparison happens on the Android main thread.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.presenter;

import android.util.Log;

import com.mineza.fui.videocarousel.lunboapi.domain.interactor.TVChannelRecommendUseCase;
import com.mineza.fui.videocarousel.lunboapi.model.executor.JobExecutor;
import com.mineza.fui.videocarousel.lunboapi.model.executor.UIThread;
import com.mineza.fui.videocarousel.lunboapi.model.repository.LunboDataRepository;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class LunboPresenter$4 implements Runnable {
    final LunboPresenter this$0;

    LunboPresenter$4(LunboPresenter this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        new TVChannelRecommendUseCase(LunboDataRepository.getInstance(this.this$0.context), JobExecutor.getInstance(), UIThread.getInstance(), this.this$0.context).getTVChannelList().subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(LunboPresenter$4$$Lambda$1.lambdaFactory$(this), LunboPresenter$4$$Lambda$2.lambdaFactory$());
    }

    final void onRefreshLoaded(List tvRecommendChannels) {
        // List.equals compares size, order and each element's equals. An identical list, including
        // the same entries in the same order, changes nothing.
        if (!this.this$0.tvRecommendChannels.equals(tvRecommendChannels)) {
            Log.d("LunboPresenter", "新的列表和之前的列表数据不一样");
            // Passes the presenter's stored intentChannelID and false as the other-launcher flag.
            // After that, the fresh list is stored and given to the voice observer.
            this.this$0.initChannelData(this.this$0.intentChannelID, false);
            this.this$0.tvRecommendChannels = tvRecommendChannels;
            this.this$0.voiceObserver.setData(this.this$0.tvRecommendChannels);
        }
    }

    /**
     * A failed refresh is only printed, and the current list stays in place.
     */
    static void onRefreshError(Throwable error) {
        error.printStackTrace();
    }
}
