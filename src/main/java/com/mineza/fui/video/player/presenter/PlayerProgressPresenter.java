/*
 * Drives a progress overlay through an IProgressView by forwarding show, hide, icon, time and
 * cursor calls to it. It also keeps a pause flag that the icon, protect-mode and auto-dismiss
 * methods read and write. While the overlay is shown, one RxJava subscription refreshes the view's
 * system clock on the main thread every 30 seconds. Showing replaces that subscription, and hiding
 * or onDestroy cancels it. A bit-stream-change flag is only stored here and read back.
 */
package com.mineza.fui.video.player.presenter;

import com.mineza.fui.video.player.R;
import com.mineza.fui.video.player.iviews.IProgressView;
import com.mineza.fui.video.player.ui.PlayerSeekBarViewGroup;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 播放器进度条控制类
 * 负责对进度条的更新控制
 */
public class PlayerProgressPresenter extends BasePresenter {

    public static final String LOG_TAG = "video_player";

    // 播放按钮
    public static final int PLAY_ICON = R.drawable.player_play_icon;
    private IProgressView mProgressView;

    // 是否在更换码流
    private boolean isChangingBitStream;
    // 是否暂停状态
    private boolean isPause;
    // rxjava对象
    private Subscription mSubscription;

    public PlayerProgressPresenter(IProgressView progressView) {
        mProgressView = progressView;
    }

    /**
     * 显示或隐藏进度条,自动更新位置
     *
     * @param isShow
     */
    public void showProgress(boolean isShow) {
        // Uses position 0, so the cursor is laid out at the start of the bar.
        showProgress(isShow, 0);
    }

    public void showProgress(boolean isShow, long currentPosition) {
        if (isShow) {
            mProgressView.updateCursorLayout(currentPosition);
            // Cancelling first keeps repeated show calls from stacking several 30-second clocks;
            // only the newest subscription stays in mSubscription.
            unSubscribe();
            mSubscription = getTick()
                    .subscribe(new Action1<Long>() {
                                   @Override
                                   public void call(Long tick) {
                                       // The first tick arrives immediately (initial delay 0), so
                                       // the clock is correct as soon as the overlay opens, then
                                       // again every 30000 ms.
                                       mProgressView.updateSystemTime(System.currentTimeMillis());
                                   }
                               }
                            , new Action1<Throwable>() {
                                @Override
                                public void call(Throwable e) {
                                    // An error ends the stream, so the clock stops updating until
                                    // showProgress(true) is called again.
                                    e.printStackTrace();
                                }
                            });
        } else {

            // Hiding stops the clock ticks, since nothing visible needs them.
            unSubscribe();
        }
        mProgressView.show(isShow);
    }

    /**
     * 使用暂停保护模式显示进度条
     */
    public void showProgressWithProtectState() {
        // Marking the player paused makes resetAutoDismiss choose the pause animation instead of
        // the normal auto-hide.
        isPause = true;
        mProgressView.showProtectStateImmediately();
    }

    // 更新播放时间
    public void updateProgress(long currentPosition, long bufferedPercentage, long duration) {
        mProgressView.updateProgressTime(currentPosition, bufferedPercentage, duration);
    }

    // 执行暂停布局
    public void exePauseLayout() {
        isPause = true;
        // isPauseIconShow reports this flag rather than asking the view.
        mProgressView.showPlayIconWithAnimator(PLAY_ICON);
    }

    // 执行播放布局
    public void exeResumeLayout() {
        // Clearing the flag sends later resetAutoDismiss calls back to the normal auto-hide timer.
        isPause = false;
        hidePlayerIcon();
    }

    // 显示快进快退icon
    public void showSeekIcon(boolean isForward) {
        // Only the icon changes; isPause is left as it was.
        if (isForward) {
            mProgressView.showPlayIcon(R.drawable.player_forward_icon);
        } else {
            mProgressView.showPlayIcon(R.drawable.player_backward_icon);
        }
    }

    // 隐藏播放/暂停按钮
    public void hidePlayerIcon() {
        mProgressView.hidePlayIcon();
    }

    /**
     * 释放进度条
     */
    public void dismissProgressBar(boolean isResetSeekBar) {
        if (isResetSeekBar) {
            // Resets the seek bar before the forced dismiss, so the next show starts from a clean
            // bar; the other branch only hides and keeps the bar's state.
            mProgressView.resetSeekBar();
            mProgressView.forceDismiss();
        } else {
            mProgressView.show(false);
        }
    }

    /**
     * 设置是否为暂停状态
     *
     * @param isPause
     */
    public void setPauseState(boolean isPause) {
        this.isPause = isPause;
    }

    /**
     * @return play_icon是否显示
     */
    public boolean isPauseIconShow() {
        // Returns the stored flag, which can differ from what the view draws if setPauseState was
        // called on its own.
        return isPause;
    }

    /**
     * 设置进度条点击后状态
     *
     * @param isClick true:点击,false:未点击
     */
    public void setClickState(boolean isClick) {
        if (mProgressView != null) {
            mProgressView.setClickState(isClick);
        }
    }

    /**
     * 判断进度条是否正在消失动画
     *
     * @return
     */
    public boolean isDismissing() {
        return mProgressView != null ? mProgressView.isDismissing() : false;
    }

    /**
     * 重新开启自动隐藏
     */
    public void resetAutoDismiss() {
        // Paused players restart the pause animation; playing ones restart the ordinary auto-hide
        // countdown.
        if (isPause) {
            mProgressView.resetPauseAnimation();
        } else {
            mProgressView.resetAutoDismiss();
        }
    }

    /**
     * 播放器是否为暂停且为暂停保护模式
     *
     * @return
     */
    public boolean isPauseProtectState() {
        return mProgressView.isPauseProtectState();
    }

    /**
     * 停止自动隐藏
     */
    public void cancelAutoDismiss() {
        // Cancels the hide timer first, then starts the view's screen-saver animation.
        mProgressView.cancelAutoDismiss();
        mProgressView.executeSaveScreenAnimator();
    }

    /**
     * 更新progress位置
     *
     * @param seek
     */
    public void updateCursorPosition(long seek) {
        if (mProgressView != null)
            mProgressView.updateCursorLayout(seek);
    }

    /**
     * 立即开始、每30秒发射一次的Observable
     *
     * @return
     */
    public Observable<Long> getTick() {
        // 30 * 1000 = 30000 ms period. onBackpressureDrop discards ticks the subscriber cannot
        // take yet, and observeOn moves delivery to the Android main thread so view calls run on
        // the UI thread.
        return Observable.interval(0, 30 * 1000, TimeUnit.MILLISECONDS)
                .onBackpressureDrop()
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 取消订阅
     */
    public void unSubscribe() {
        // Safe to call repeatedly or with no subscription; the field is always nulled afterwards.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        mSubscription = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the clock so no tick reaches the view after the presenter is destroyed.
        unSubscribe();
    }

    public boolean isShown() {
        return mProgressView.isShown();
    }

    public void setVideoName(boolean isDts, String videoName) {
        if (mProgressView != null) {
            mProgressView.setVideoName(isDts, videoName);
        }
    }

    public void setVRLongPressStage(boolean isLongPressStage) {
        if (mProgressView != null) {
            mProgressView.setVRLongPressStage(isLongPressStage);
        }
    }

    public void setProgressKeyDownListener(PlayerSeekBarViewGroup.OnPlayerSeekBarListener onPlayerSeekBarListener) {
        if (mProgressView != null) {
            mProgressView.setProgressKeyDownListener(onPlayerSeekBarListener);
        }
    }

    public void playerPause() {
        if (mProgressView != null) {
            mProgressView.pause4Listener();
        }
    }

    public void playerResume() {
        if (mProgressView != null) {
            mProgressView.resume4Listener();
        }
    }

    public boolean isChangingBitStream() {
        return isChangingBitStream;
    }

    public void setChangingBitStream(boolean changingBitStream) {
        // No other method here reads this flag; resetState leaves it untouched.
        isChangingBitStream = changingBitStream;
    }

    public void resetState() {
        // Clears only the pause flag; the clock subscription and the bit-stream flag are
        // unchanged.
        isPause = false;
    }
}
