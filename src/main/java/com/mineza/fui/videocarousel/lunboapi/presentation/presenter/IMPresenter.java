/*
 * Looks up how many users are online in a channel and passes the count to the attached dialog
 * view. setView must be called first, since the success callback uses the view field. Each new
 * request cancels the previous one, runs on a new thread and reports on the Android main thread;
 * only replies whose status is 200 reach the view.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.presenter;

import android.content.Context;

import com.mineza.fui.videocarousel.lunboapi.domain.interactor.GetChannelUserNumUseCase;
import com.mineza.fui.videocarousel.lunboapi.model.entity.ChannelUserNum;
import com.mineza.fui.videocarousel.lunboapi.model.entity.StatusModel;
import com.mineza.fui.videocarousel.lunboapi.model.entity.TVRecommendChannel;
import com.mineza.fui.videocarousel.lunboapi.model.executor.JobExecutor;
import com.mineza.fui.videocarousel.lunboapi.model.executor.UIThread;
import com.mineza.fui.videocarousel.lunboapi.model.repository.LunboDataRepository;
import com.mineza.fui.videocarousel.lunboapi.presentation.interfaces.IIMDialogView;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class IMPresenter {
    public static final String TAG = "IMPresenter";
    private IIMDialogView iimDialogView;
    private Context context;
    private Subscription subscription;

    public IMPresenter(Context context) {
        this.context = context;
    }

    // 获取频道人数
    public void getChannelUserNum(final TVRecommendChannel tvRecommendChannel) {
        // Drop the earlier request so an older channel's count cannot arrive after the newer one.
        if (subscription != null)
            subscription.unsubscribe();
        GetChannelUserNumUseCase getChannelUserNumUseCase = new GetChannelUserNumUseCase(LunboDataRepository.getInstance(context),
                JobExecutor.getInstance(),
                UIThread.getInstance(), context);
        subscription = getChannelUserNumUseCase.getChannelUserNum(tvRecommendChannel.id).
                subscribeOn(Schedulers.newThread()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe((StatusModel<ChannelUserNum> channelUserNumStatusModel) -> {
                            // Any other status, for example 404 or 500, is ignored and the view is
                            // not called.
                            if (channelUserNumStatusModel.getStatus() == 200) {
                                // The online count arrives as text and is parsed with
                                // Integer.valueOf, so "37" becomes 37.
                                iimDialogView.getChannelUserNum(Integer.valueOf(channelUserNumStatusModel.getData().onlinenum));
                            }
                        }, throwable ->
                        {
                            // Failures are only printed to the stack trace; the view is not told.
                            throwable.printStackTrace();
                        }
                );
    }

    public void setView(IIMDialogView iimDialogView) {
        this.iimDialogView = iimDialogView;
    }
}
