/*
 * Loads the carousel channel list and starts playback of the right channel. run subscribes to
 * TVChannelRecommendUseCase on a new thread, stores the Subscription in the presenter's
 * getChannelDataSub, and handles the list on the Android main thread in onRecommendLoaded. That
 * method stores the list in the presenter, the voice observer and the status bar (if present),
 * picks an index, and hides the net error dialog. It then either plays the channel at that index
 * or, for a launch from another source, fetches the intent channel's detail and finishes in
 * switchToChannel.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.presenter;

import android.util.Log;

import com.mineza.fui.videocarousel.lunboapi.domain.interactor.TVChannelDetailUseCase;
import com.mineza.fui.videocarousel.lunboapi.domain.interactor.TVChannelRecommendUseCase;
import com.mineza.fui.videocarousel.lunboapi.model.entity.TVRecommendChannel;
import com.mineza.fui.videocarousel.lunboapi.model.executor.JobExecutor;
import com.mineza.fui.videocarousel.lunboapi.model.executor.UIThread;
import com.mineza.fui.videocarousel.lunboapi.model.repository.LunboDataRepository;
import com.mineza.fui.videocarousel.lunboapi.presentation.utils.EntityUtils;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class LunboPresenter$3 implements Runnable {
    final LunboPresenter this$0;
    /**
     * Channel id from the launching intent, captured when this runnable is created. Null or empty
     * means the history channel is used.
     */
    final String val$intentChannelID;
    final boolean val$isOtherLauncher;

    LunboPresenter$3(LunboPresenter this$0, String str, boolean z) {
        this.this$0 = this$0;
        this.val$intentChannelID = str;
        this.val$isOtherLauncher = z;
    }

    @Override
    public void run() {
        // The Subscription is kept on the presenter, so the running list request can be reached
        // from there.
        this.this$0.getChannelDataSub = new TVChannelRecommendUseCase(LunboDataRepository.getInstance(this.this$0.context), JobExecutor.getInstance(), UIThread.getInstance(), this.this$0.context).getTVChannelList().subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(LunboPresenter$3$$Lambda$1.lambdaFactory$(this, this.val$intentChannelID, this.val$isOtherLauncher), LunboPresenter$3$$Lambda$2.lambdaFactory$());
    }

    final void onRecommendLoaded(String intentChannelID, boolean isOtherLauncher, List tvRecommendChannels) {
        this.this$0.tvRecommendChannels = tvRecommendChannels;
        this.this$0.voiceObserver.setData(tvRecommendChannels);
        if (this.this$0.mLunboStatusBar != null) {
            this.this$0.mLunboStatusBar.attachChannelList(tvRecommendChannels);
        }
        // An explicit intent id takes precedence over history. For example, an intent id of ""
        // looks up the saved channel's id instead. The code treats a result of -1 as not found.
        if (intentChannelID == null || intentChannelID.equals("")) {
            this.this$0.indexOfChannel = EntityUtils.findIndexOfChannels(tvRecommendChannels, this.this$0.channelHistoryRepository.getChannelInfo().id);
        } else {
            this.this$0.indexOfChannel = EntityUtils.findIndexOfChannels(tvRecommendChannels, intentChannelID);
        }
        // The list has arrived by this point, so the network error dialog is hidden.
        this.this$0.showNetErrorDialog(false);
        if (isOtherLauncher) {
            Log.d("LunboPresenter", "从其他来源进入------" + isOtherLauncher);
            // In this branch the index computed above does not choose the channel. switchToChannel
            // recomputes indexOfChannel once the detail arrives.
            new TVChannelDetailUseCase(LunboDataRepository.getInstance(this.this$0.context), JobExecutor.getInstance(), UIThread.getInstance(), this.this$0.context).getTVChannelDetail(intentChannelID).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(LunboPresenter$3$$Lambda$3.lambdaFactory$(this, tvRecommendChannels), LunboPresenter$3$$Lambda$4.lambdaFactory$());
        } else {
            // An unmatched channel falls back to the first entry. An empty list plays nothing.
            if (tvRecommendChannels.isEmpty()) {
                return;
            }
            // Example: a saved id that is absent from a five-entry list yields -1 here, so entry 0
            // plays.
            if (this.this$0.indexOfChannel == -1) {
                this.this$0.indexOfChannel = 0;
            }
            Log.d("LunboPresenter", "正常进入----切换视屏");
            // The flags passed here are true and false. switchToChannel passes true and true only
            // for a channel outside the list.
            this.this$0.switchChannel((TVRecommendChannel) tvRecommendChannels.get(this.this$0.indexOfChannel), true, false);
        }
    }

    final void switchToChannel(List tvRecommendChannels, TVRecommendChannel tvRecommendChannel) {
        // Matching by id lets an intent channel that is also in the carousel play at its carousel
        // position. For example, a match at index 2 logs channel 3.
        this.this$0.indexOfChannel = EntityUtils.findIndexOfChannels(tvRecommendChannels, tvRecommendChannel.id);
        if (this.this$0.indexOfChannel != -1) {
            Log.d("LunboPresenter", "切换到第" + (this.this$0.indexOfChannel + 1) + "频道");
            this.this$0.switchChannel((TVRecommendChannel) tvRecommendChannels.get(this.this$0.indexOfChannel), true, false);
            return;
        }
        // Channel is not part of the carousel list; play it directly
        Log.d("LunboPresenter", "切换到频道---" + tvRecommendChannel.name);
        // The flag is set before playback starts, and this is the only call here that passes true
        // as the third switchChannel argument.
        this.this$0.otherChannelIsInLunbo = true;
        this.this$0.switchChannel(tvRecommendChannel, true, true);
    }

    /**
     * Detail and list errors are only printed, and no channel switch happens.
     */
    static void onSwitchError(Throwable t) {
        t.printStackTrace();
    }

    static void onRecommendError(Throwable e) {
        e.printStackTrace();
    }
}
