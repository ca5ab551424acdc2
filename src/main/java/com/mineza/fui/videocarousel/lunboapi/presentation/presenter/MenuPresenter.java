/*
 * Loads the programs of one recommended channel for an IMenuView. getPrograms cancels any earlier
 * load and builds a GetProgramsUseCase on the shared repository, job executor and UI thread
 * instances. It fetches by channel.id on a new thread and delivers the result on the main thread.
 * setView must be called first, because the success lambda calls the view directly.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.presenter;

import android.content.Context;

import com.mineza.fui.videocarousel.lunboapi.domain.interactor.GetProgramsUseCase;
import com.mineza.fui.videocarousel.lunboapi.model.entity.TVRecommendChannel;
import com.mineza.fui.videocarousel.lunboapi.model.executor.JobExecutor;
import com.mineza.fui.videocarousel.lunboapi.model.executor.UIThread;
import com.mineza.fui.videocarousel.lunboapi.model.repository.LunboDataRepository;
import com.mineza.fui.videocarousel.lunboapi.presentation.interfaces.IMenuView;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MenuPresenter {
    private Context context;
    public static final String TAG = "IMPresenter";

    private IMenuView iMenuView;
    private Subscription getProSub;

    public MenuPresenter(Context context) {
        this.context = context;
    }

    public void getPrograms(TVRecommendChannel channel){
        // Cancelling first keeps a slow reply for an older channel from replacing the newer one.
        // Errors are only printed.
        unSubRx();
        getProSub = new GetProgramsUseCase(LunboDataRepository.getInstance(context),
                JobExecutor.getInstance(),UIThread.getInstance(),context)
                .getServerChannelPrograms(channel.id).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(channelProgramContent -> iMenuView.getPrograms(channelProgramContent)
                        ,throwable -> throwable.printStackTrace());
    }

    public void unSubRx() {
        if(getProSub != null){
            getProSub.unsubscribe();
        }
    }

    public void setView(IMenuView iMenuView) {
        this.iMenuView = iMenuView;
    }
}
