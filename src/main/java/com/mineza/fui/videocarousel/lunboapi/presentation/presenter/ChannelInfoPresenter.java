/*
 * Fetches a channel's program list and hands it to the attached view. setView must be called
 * before getPrograms, because the success callback calls the view field. Each getPrograms call
 * first cancels the previous request through unSubRx, so a late reply for an older channel is not
 * delivered; unSubRx can also be called on its own to stop a pending request.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.presenter;

import android.content.Context;

import com.mineza.fui.utils.logging.L;
import com.mineza.fui.videocarousel.lunboapi.domain.interactor.GetProgramsUseCase;
import com.mineza.fui.videocarousel.lunboapi.model.entity.TVRecommendChannel;
import com.mineza.fui.videocarousel.lunboapi.model.executor.JobExecutor;
import com.mineza.fui.videocarousel.lunboapi.model.executor.UIThread;
import com.mineza.fui.videocarousel.lunboapi.model.repository.LunboDataRepository;
import com.mineza.fui.videocarousel.lunboapi.presentation.interfaces.IChannelInfoView;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChannelInfoPresenter {
    public static final String TAG = "IMPresenter";
    private IChannelInfoView iMenuView;
    private Subscription getProSub;
    private Context context;

    public ChannelInfoPresenter(Context context) {
        this.context = context;
    }

    public void getPrograms(final TVRecommendChannel tvRecommendChannel) {
        // Cancel any pending request before starting a new one so replies for two channels cannot
        // arrive out of order.
        unSubRx();
        GetProgramsUseCase getProgramsUseCase = new GetProgramsUseCase(LunboDataRepository.getInstance(context),
                JobExecutor.getInstance(),
               UIThread.getInstance(), context);
        // The request runs on a new thread and results are observed on the Android main thread, so
        // the view can be updated directly in the callback.
        getProSub = getProgramsUseCase.getServerChannelPrograms(tvRecommendChannel.id).
                subscribeOn(Schedulers.newThread()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(programBeen -> {
                            L.d(TAG, "----menu键盘 >>>>>>>>>--" + programBeen);
                            iMenuView.getPrograms(programBeen);
                        }, throwable ->
                        {
                            // Errors are only printed; the view is not called, so it keeps
                            // whatever it showed before.
                            throwable.printStackTrace();
                        }
                );
    }

    /**
     * Does nothing before the first request has been made.
     */
    public void unSubRx() {
        if (getProSub != null)
            getProSub.unsubscribe();
    }

    public void setView(IChannelInfoView iMenuView) {
        this.iMenuView = iMenuView;
    }
}
