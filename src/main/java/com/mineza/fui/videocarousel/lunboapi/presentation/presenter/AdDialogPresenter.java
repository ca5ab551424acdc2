/*
 * Plays a queue of front-slot ads, each an image or a video, through an AdContract.View and a
 * shared VideoPlayerPresenter, and keeps a countdown of the seconds left across the whole queue.
 * setAdEntityList copies the list and sums every ad's stime into mRemain. onViewCreated then calls
 * loopAdTime, which polls the head ad and starts the matching countdown. The player advances the
 * queue through onPlayerNextAd, and an empty queue clears the player's ad flag and calls onAdEnd.
 * Each shown ad is counted as a display success along with its pv URLs, and a player error counts
 * a display failure for the current ad.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.presenter;

import com.cyveto.houyi.ad.entity.AdEntity;
import com.cyveto.houyi.ad.entity.PvEntity;
import com.cyveto.houyi.count.HouyiCountEngine;
import com.mineza.fui.utils.logging.L;
import com.mineza.fui.videocarousel.lunboapi.ad.AdConfigure;
import com.mineza.fui.videocarousel.lunboapi.domain.rx.DefaultSubscriber;
import com.mineza.fui.videocarousel.lunboapi.presentation.contrack.AdContract;
import com.mineza.fui.videocarousel.lunboapi.presentation.utils.RxUtils;
import com.mineza.lib.common.PlayerErrorListener;
import com.mineza.lib.videoplayer.VideoPlayerPresenter;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.Subscriptions;

public class AdDialogPresenter implements AdContract.Presenter, VideoPlayerPresenter.PlayerAdChangeListener {

    private static final String TAG = "AdDialogPresenter";

    private VideoPlayerPresenter mPlayerPresenter;


    /**
     * Pending ads. loopAdTime polls from the head, so the order given to setAdEntityList is the
     * play order.
     */
    private LinkedList<AdEntity> mAdEntityList = new LinkedList<>();
    /**
     * Null until the first poll, which the error listener checks for.
     */
    private AdEntity mCurrentAdEntity;

    /**
     * Both subscriptions start out empty, so the stop methods can unsubscribe before any countdown
     * has run.
     */
    private Subscription mPhotoSubscribe = Subscriptions.empty();
    private Subscription mVideoSubscribe = Subscriptions.empty();

    /**
     * Seconds left across the current and all queued ads. Image ticks lower it by one each, and
     * onPlayerNextAd subtracts the stime of a finished video.
     */
    private int mRemain;
    private AdContract.View mView;
    private long mAdSumTime;
    /**
     * Last value computed from the video position, returned unchanged while the player is not
     * playing.
     */
    private int mRemaining;
    /**
     * Kept in a field so that onDestroy unregisters the same instance.
     */
    private final MyregisterPlayerErrorListener myregisterPlayerErrorListener;

    /**
     * Sets this presenter as the player's ad-change listener and registers the error listener.
     * onDestroy reverses both.
     */
    public AdDialogPresenter(AdContract.View view, VideoPlayerPresenter playerPresenter) {
        mView = view;
        mPlayerPresenter = playerPresenter;
        mPlayerPresenter.setPlayerAdChangeListener(this);
        myregisterPlayerErrorListener = new MyregisterPlayerErrorListener();
        playerPresenter.registerPlayerErrorListener(myregisterPlayerErrorListener);
    }

    /**
     * Example: ads with stime 5 and 10 give mAdSumTime 15 and mRemain 15.
     */
    private void initAdData() {
        mAdSumTime = 0;
        for (AdEntity adEntity : mAdEntityList) {
            mAdSumTime += adEntity.getStime();
        }
        mRemain = (int) mAdSumTime;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onStop() {
        stopPhotoCountdown();
    }

    @Override
    public void onDestroy() {
        mPlayerPresenter.setPlayerAdChangeListener(null);
        stopVideoCountdown();
        stopPhotoCountdown();
        mPlayerPresenter.setPlayerAD(false);
        mAdEntityList.clear();
        mPlayerPresenter.unregisterPlayerErrorListener(myregisterPlayerErrorListener);
    }

    @Override
    public void loopAdTime() {
        L.d(TAG, "--------adDialog -----loopAdTime --- ");
        // Reached both on a first call with no ads and after the last ad's onPlayerNextAd.
        if (mAdEntityList.size() == 0) {
            L.d(TAG, "-------广告播完了---->>>>>");
            mPlayerPresenter.setPlayerAD(false);
            mView.onAdEnd();
        } else {
            mPlayerPresenter.setPlayerAD(true);
            mCurrentAdEntity = mAdEntityList.poll();
            L.d(TAG, "-----adDialog---找到广告 --->>>" + mCurrentAdEntity);
            // Only mattype 0 (an image shown by URL with a ticking countdown) and mattype 1 (a
            // video given to the player with a position-based countdown) are handled. Any other
            // value is still polled off the queue, but nothing is shown or counted.
            switch (mCurrentAdEntity.getMattype()) {
                case 0:
                    mView.setCurrentAdEntity(mCurrentAdEntity);
                    mView.showAdImg(mCurrentAdEntity.getContentOrUrl());
                    startPhotoCountdown();
                    // The ad is counted as soon as it is handed to the view, using the front ad
                    // slot id.
                    HouyiCountEngine.countAdDisplaySuccess(mCurrentAdEntity.getAdId(), AdConfigure.AD_FRONT_ID);
                    countThird(mCurrentAdEntity.getPv());
                    L.d(TAG, "-----图片---广告展示成功报数--------");
                    break;
                case 1:
                    mView.setCurrentAdEntity(mCurrentAdEntity);
                    mView.hideAdImg();
                    // The video ad's content is passed to the player as a local path.
                    mPlayerPresenter.setLocalPath(mCurrentAdEntity.getContentOrUrl());
                    startVideoCountdown();
                    HouyiCountEngine.countAdDisplaySuccess(mCurrentAdEntity.getAdId(), AdConfigure.AD_FRONT_ID);
                    countThird(mCurrentAdEntity.getPv());
                    L.d(TAG, "-----视频---广告展示成功报数--------");
                    break;
            }
        }
    }

    @Override
    public void onViewCreated() {
        L.d(TAG, "--------播放广告  个数  --->>>" + mAdEntityList.size());
        loopAdTime();
    }

    @Override
    public void setAdEntityList(List<AdEntity> adEntityList) {
        // Replaces any earlier queue rather than appending to it, and recomputes the totals. It
        // has to run before onViewCreated, or loopAdTime finds an empty queue and ends at once.
        mAdEntityList.clear();
        mAdEntityList.addAll(adEntityList);
        initAdData();
        for (int i = 0; i < adEntityList.size(); i++) {
            L.d(TAG, "---presenter---adDialog------setAdEntityList------mAdEntityList = " + adEntityList.get(i));
        }
    }

    @Override
    public void clear() {
        if (mAdEntityList != null) {
            mAdEntityList.clear();
        }
    }


    /**
     * The previous timer is stopped so that only one photo countdown runs, and the video countdown
     * of an ad before it too, so its last value does not overwrite these ticks. Each tick lowers
     * the queue-wide mRemain. Values below zero are not sent to the view.
     */
    public void startPhotoCountdown() {
        stopPhotoCountdown();
        stopVideoCountdown();
        L.d(TAG, "startPhotoCountdown--------当前广告倒计时 时间>>>> " + mCurrentAdEntity.getStime());
        mPhotoSubscribe = RxUtils.countdown(mCurrentAdEntity.getStime())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Integer>() {

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Integer aLong) {
                        // mRemain is lowered before the check, so with mRemain at 15 the first
                        // tick shows 14.
                        mRemain--;
                        if (mRemain >= 0) {
                            mView.onTimerTick(mRemain);
                        }
                        // A value of 0 marks the end of this ad's countdown. If ads are still
                        // queued, nothing advances here, and the next ad waits for onPlayerNextAd.
                        if (aLong == 0) {
                            L.d(TAG, "------------startPhotoCountdown----当前广告播完 等待 PlayerAdChangeListener 回调下一个->>>>");
                            if (mAdEntityList.size() == 0) {
                                mView.onAdEnd();
                                mPlayerPresenter.setPlayerAD(false);
                            }
                        }
                    }
                });
    }

    private void startVideoCountdown() {
        stopVideoCountdown();
        stopPhotoCountdown();
        L.d(TAG, "startVideoCountdown--------当前广告倒计时 时间>>>> " + mCurrentAdEntity.getStime());

        // Remaining seconds derived from the playback position; kept unchanged while paused
        mVideoSubscribe = Observable.interval(500, TimeUnit.MILLISECONDS)
                .map(aLong -> {
                    // Observable.interval emits on RxJava's computation scheduler by default, so
                    // this map reads player state off the main thread. Only onNext runs on the
                    // main thread.
                    if (!mPlayerPresenter.isPlaying()) {
                        return mRemaining;
                    }
                    long currentPosition = mPlayerPresenter.getCurrentPosition() / 1000;
                    // Example: mRemain 15 and a position of 3000 ms give 3 seconds played and 12
                    // remaining.
                    mRemaining = (int) (mRemain - currentPosition);
                    return mRemaining;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Integer>() {
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Integer aLong) {
                        // Zero and negative values are not shown.
                        if (aLong > 0) {
                            mView.onTimerTick(aLong);
                        }
                    }
                });
    }

    private void stopPhotoCountdown() {
        mPhotoSubscribe.unsubscribe();
    }

    private void stopVideoCountdown() {
        mVideoSubscribe.unsubscribe();
    }

    @Override
    public void onPlayerNextAd() {
        L.d(TAG, "-------adDialog---onPlayerNextAd--------");
        // Image ads already lowered mRemain on every tick of their countdown.
        if (mCurrentAdEntity.getMattype() != 0) {
            // Example: mRemain 15 minus a finished 10-second video leaves 5 for the ads that
            // follow.
            mRemain = mRemain - mCurrentAdEntity.getStime();
        }
        loopAdTime();
    }

    private void countThird(List<PvEntity> pvEntityList) {
        // Each pv URL of the shown ad is reported once to the third-party count.
        for (PvEntity pvEntity : pvEntityList) {
            L.e(TAG, "-countThird pv:" + pvEntity.getPvUrl());
            HouyiCountEngine.countThird(pvEntity.getPvUrl());
        }
    }

    private class MyregisterPlayerErrorListener implements PlayerErrorListener {
        @Override
        public void onError(int code) {
            L.fe(TAG, "onError------ad --- 播放器错误code   " + code);
            // An error before any ad has been polled has no ad to charge, so it is only logged.
            if (mCurrentAdEntity == null) {
                return;
            }
            HouyiCountEngine.countAdDisplayFail(mCurrentAdEntity.getAdId(), AdConfigure.AD_FRONT_ID);
        }
    }
}
