/*
 * Drives full-screen playback of a carousel list of channel videos on a TV. The constructor builds
 * a progress dialog with its presenter, a one-second poll of the player position, and a
 * PlayerManager whose view is added to the given root layout. Playback starts one second after the
 * first onStart, and in VR mode a one-time controller tip image may be shown first, with playback
 * starting when the tip is confirmed. Player events toggle the loading and error views supplied
 * through the two setters, and an end event moves through the list, finishing the Activity when
 * the list runs out. The context must be an Activity, and both setters must be called before
 * player events arrive.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.presenter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.mineza.fui.baseui.util.FViewHelper;
import com.mineza.fui.baseui.widget.FImageView;
import com.mineza.fui.video.player.BaseOnPlayerSeekBarListener;
import com.mineza.fui.video.player.PlayerAction;
import com.mineza.fui.video.player.presenter.PlayerProgressPresenter;
import com.mineza.fui.video.player.ui.PlayerProgressDialog;
import com.mineza.fui.videocarousel.lunboapi.R;
import com.mineza.fui.videocarousel.lunboapi.domain.rx.DefaultSubscriber;
import com.mineza.fui.videocarousel.lunboapi.model.repository.ChannelSharedPreferences;
import com.mineza.fui.videocarousel.lunboapi.presentation.utils.CheckNetworkUtils;
import com.mineza.fui.videocarousel.lunboapi.presentation.utils.DeviceUtil;
import com.mineza.fui.videocarousel.lunboapi.presentation.views.widgets.FErrorTipsLayout;
import com.mineza.fui.videocarousel.lunboapi.presentation.views.widgets.FPlayerLoadingLayout;
import com.mineza.lib.common.L;
import com.mineza.lib.common.PlatformType;
import com.mineza.lib.common.PlayerErrorListener;
import com.mineza.lib.common.PlayerEventHelper;
import com.mineza.lib.common.PlayerEventListener;
import com.mineza.lib.common.PlayerState;
import com.mineza.lib.player.manager.PlayerConfiguration;
import com.mineza.lib.player.manager.PlayerManager;
import com.mineza.lib.player.manager.PlayerType;
import com.mineza.lib.player.manager.TVPlayerFactory;
import com.mineza.lib.player.manager.bean.VideoBean;
import com.mineza.lib.videoplayer.bean.ChannelVideoBean;
import com.mineza.lib.videoplayer.bean.PlayerUrlBean;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.Subscriptions;

public class PlayerPresenter implements PlayerEventListener, PlayerErrorListener {

    public static final String TAG = "PlayerPresenter";

    /**
     * Number of key repeats a held centre or enter key must reach in VR mode before it counts as a
     * long press.
     */
    private static final int LONG_PRESS_LEVEL = 8;//长按临界值
    private static final int FINISH_ACTIVITY = 9;
    /**
     * One step of fast forward or rewind, in milliseconds (10 s), used when forward or backward
     * gets a negative offset.
     */
    public static final int UNIT_SEEK_PROGRESS = 10 * 1000;
    /**
     * Static, so the double-press exit window is shared by every presenter instance. It is reset
     * two seconds after the first back press.
     */
    private static volatile Boolean isExit = false;


    /**
     * 轮播视频集合
     */
    private ArrayList<ChannelVideoBean> mVideoList;
    /**
     * Position of the current video in mVideoList. If the constructor's indexOf does not find the
     * starting video, this becomes -1, and the first playNext then moves it to 0.
     */
    private int mPlayingIndex = 0;

    /**
     * 当前播放的视频
     */
    private ChannelVideoBean mPlayingVideo;


    private Context mContext;

    private PlayerProgressPresenter mPlayerProgressPresenter;
    private PlayerProgressDialog mPlayerProgressDialog;
    private FPlayerLoadingLayout mPlayerLoading;
    FImageView controllerTipsView;
    /**
     * Cleared on the first VR-mode check, so the controller tip is considered at most once per
     * presenter, whether or not it is then shown.
     */
    private boolean isTipsFlag = true;

    /**
     * Starts as an empty subscription, so onStart and onDestroy can unsubscribe without a null
     * check.
     */
    private Subscription mSubscribe = Subscriptions.empty();

    private Subscription updatePositonSub;
    private PlayerManager mPlayerManager;
    /**
     * Stores whether the VR controller tip should still be shown. Read and updated in
     * ifNeedInitControlTips.
     */
    private final ChannelSharedPreferences channelSharedPreferences;
    private FErrorTipsLayout errorTips;

    FrameLayout playerRootView;
    PlayerAction mPlayerAction;

    public static String[] mVRUrls = new String[]{
            "storm://37100003656696",
            "storm://37100003656692",
            "servicetype=1&uid=23659214&fid=4E81285538E071FFFD93EE0E6C9FB6B3",
            "http://storm.example/?c=storm://451000022772||pid=bftv",
            "http://storm.example/?c=storm://451000068171||pid=bftv",
    };

    /**
     * The starting video must be non-null, because initPlayerView reads its showname. The position
     * poll created there reads mPlayerManager, and its first tick comes one second later, after
     * initPlayerManager has assigned it.
     */
    public PlayerPresenter(Context context, FrameLayout playerRootView, ArrayList<ChannelVideoBean> videoList,
                           ChannelVideoBean playingVideo) {
        this.mContext = context;
        this.mVideoList = videoList;
        this.mPlayingVideo = playingVideo;
        this.playerRootView = playerRootView;
        // With the index still 0, this passes only for a non-empty list. For an empty list the
        // index stays 0, so the first playNext moves it to 1, fails safeCheck and finishes the
        // Activity.
        if (safeCheck()) {
            mPlayingIndex = mVideoList.indexOf(playingVideo);
        }
        channelSharedPreferences = new ChannelSharedPreferences(context.getApplicationContext());

        initPlayerView(playingVideo);
        initPlayerManager(playerRootView);

    }


    /**
     * Returns true only when the current video is in VR mode, this is the first such check for
     * this presenter, and the preference says the tip is wanted. In that case a tip image is added
     * on top, and the caller skips playVideo.
     */
    private boolean ifNeedInitControlTips(final FrameLayout playerRootView, ChannelSharedPreferences channelSharedPreferences) {
        if (!isVrMode()) {
            L.d("-----ifNeedInitControlTips--not isVrVideo---return");
            return false;
        }

        if (!isTipsFlag) {
            L.d(TAG, "-----ifNeedInitControlTips-- isTipsFlag---return");
            return false;
        }
        isTipsFlag = false;
        L.d("-----ifNeedInitControlTips-- getVROperationTips---" + channelSharedPreferences.getVROperationTips());
        // The preference is written right after the tip is added, so the tip's display is recorded
        // as soon as it appears.
        if (channelSharedPreferences.getVROperationTips()) {
            // The layout is sized from a 1920x1080 design through AutoUtils and centred, so the
            // tip covers the whole player area.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(AutoUtils.getPercentWidthSize(1920),
                    AutoUtils.getPercentHeightSize(1080), Gravity.CENTER);
            controllerTipsView = new FImageView(mContext);
            controllerTipsView.setFocusable(true);
            // Focus is requested in a post, after the view has been attached by addView below, so
            // the tip receives the remote keys.
            controllerTipsView.post(() -> controllerTipsView.requestFocus());
            controllerTipsView.setOnKeyListener((v, keyCode, event) -> {

                boolean ishandle = false;

                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                        ishandle = true;
                        controllerTipsView.setVisibility(View.GONE);
                        // The tip's confirm key starts the channel video that was requested,
                        // since playChannelVideo skipped playVideo while this tip was up.
                        mPlayerLoading.showPlayerLoading();
                        playChannelVideo(mPlayingVideo);
                    }
                }
                return ishandle;
            });
            controllerTipsView.setLayoutParams(layoutParams);
            controllerTipsView.setImageResource(R.drawable.ic_vr_controller_tips);
            controllerTipsView.setVisibility(View.VISIBLE);
            // Added at the current child count, which puts it above the player view and any
            // overlays added before it.
            playerRootView.addView(controllerTipsView, playerRootView.getChildCount());
            // The loading view is hidden here because playback is held back until the tip is
            // confirmed.
            mPlayerLoading.dissmiss();
            channelSharedPreferences.savaVROperationTips();
            return true;
        }
        return false;
    }


    public void initPlayerView(ChannelVideoBean channelVideoBean) {

        // The progress dialog, its presenter, the seek listener and PlayerAction all share one
        // PlayerProgressPresenter. Seeks and pauses made from the dialog reach the player through
        // SeekBarListener.
        mPlayerProgressDialog = new PlayerProgressDialog(mContext);
        mPlayerProgressPresenter = new PlayerProgressPresenter(mPlayerProgressDialog);
        mPlayerProgressDialog.setSeekBarListener(new SeekBarListener(mPlayerProgressPresenter));
        mPlayerAction = new PlayerAction(mPlayerProgressPresenter);
        // The name shown on the progress bar. playNext updates it for each following video.
        mPlayerProgressPresenter.setVideoName(false, channelVideoBean.showname);


        // Polls the player once per second on the main thread, updating the progress bar and
        // caching the position in currentPos. forward and backward measure their seeks from that
        // cache, so their base can be up to a second old. The poll is stopped only in onDestroy.
        Subscription subscribe = Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    mPlayerProgressPresenter.updateProgress(mPlayerManager.getCurrentPosition(),
                            mPlayerManager.getBufferPercentage(), mPlayerManager.getDuration());
                    currentPos = mPlayerManager.getCurrentPosition();

                }, throwable -> {
                    throwable.printStackTrace();
                });
        this.updatePositonSub = subscribe;

    }

    private void initPlayerManager(FrameLayout playerView) {
        mPlayerManager = new PlayerManager();
        // The platform type depends on whether DeviceUtil reports a BFTV device. Both cases use
        // the TV player factory.
        PlayerConfiguration configuration = new PlayerConfiguration.Builder(mContext)
                .platform(DeviceUtil.getInstance().isBFTV() ? PlatformType.TV_CAROUSEL_INNER : PlatformType.TV_CAROUSEL_OUTER)
                .playerFactory(new TVPlayerFactory())
                .build();
        mPlayerManager.init(configuration);
        // The player view is added to the root before any tip image, so tips added later sit above
        // it.
        playerView.addView(mPlayerManager.getPlayerView());
        // Registers this presenter for player callbacks, which arrive in onEvent and onError.
        mPlayerManager.registerPlayerEventListener(this);
        mPlayerManager.registerPlayerErrorListener(this);
    }

    /**
     * A null video is ignored. Otherwise the current player is stopped and a VideoBean is built
     * from the source kind. If the bean has no URL info, or there is no network connection,
     * nothing new is played after the stop, and nothing here reports the reason.
     */
    public void playChannelVideo(ChannelVideoBean channelVideoBean) {

        if (channelVideoBean != null) {
            // Saved before anything else, so isVrMode and the tip's confirm key both refer to this
            // video.
            mPlayingVideo = channelVideoBean;
            mPlayerManager.stop();
            L.d("------playChannelVideo----当前播放的视频----频道视频信息---->>>" + channelVideoBean);
            VideoBean videoBean = new VideoBean();
            videoBean.progress = channelVideoBean.progress;
            PlayerUrlBean urlBean = channelVideoBean.url;
            if (urlBean != null) {
                L.d("--------playChannelVideo--当前播放的视频----地址信息---->>>" + urlBean);
                // Cloud sources need only the URL. The YingYin branch also copies the cid, size
                // and VR flag. If the source is neither kind, playerType and url stay unset on the
                // bean passed to playVideo.
                if (urlBean.isBFCloudSource()) {
                    videoBean.url = urlBean.bfcloud;
                    videoBean.playerType = PlayerType.BF_CLOUD;
                    L.d("------playChannelVideo----当前播放的视频----暴风云地址信息---->>>" + videoBean);
                } else if (urlBean.isBFYingYinSource()) {
                    videoBean.url = urlBean.smStorm;
                    videoBean.smCid = urlBean.smCid;
                    videoBean.smSize = urlBean.smSize;
                    videoBean.isvr = urlBean.isvr;
                    videoBean.playerType = PlayerType.BF_YINGYIN;
                    L.d("------playChannelVideo----当前播放的视频----暴风影音地址信息---->>>" + videoBean);
                }
                if (CheckNetworkUtils.isNetworkConnected(mContext)) {
                    boolean ifNeedInitControlTips = ifNeedInitControlTips(playerRootView, channelSharedPreferences);
                    if (!ifNeedInitControlTips) {
                        mPlayerManager.playVideo(videoBean);
                    }
                }
            }
        }
    }

    /**
     * Runs on the end event (4000). While the incremented index is still inside the list, it shows
     * loading, renames the progress bar and plays that video.
     */
    private void playNext() {
        mPlayingIndex++;
        if (safeCheck()) {
            mPlayerLoading.showPlayerLoading();
            ChannelVideoBean videoBean = mVideoList.get(mPlayingIndex);
            mPlayerProgressPresenter.setVideoName(false, videoBean.showname);
            playChannelVideo(videoBean);
        } else {
            // The toast appears only when the position equals the duration exactly. The presenter
            // is torn down either way before the Activity is finished.
            if (mPlayerManager.getCurrentPosition() == mPlayerManager.getDuration())
                FViewHelper.showToastShort(mContext, "播放完毕，退出播放");
            this.onDestroy();
            ((Activity) mContext).finish();
        }
    }

    /**
     * Checks only the upper bound, so the -1 index from a failed indexOf also passes.
     */
    private boolean safeCheck() {
        return mVideoList != null && mPlayingIndex < mVideoList.size();
    }

    /**
     * Ignored at position 0 or at the exact duration, for example before playback has started or
     * after it has ended. Otherwise PlayerAction decides what the enter key does at the current
     * position.
     */
    public void onKeyDown_Center() {
        if (mPlayerManager.getCurrentPosition() != mPlayerManager.getDuration() && mPlayerManager.getCurrentPosition() != 0)
            mPlayerAction.playerEnterKey(mPlayerManager.getCurrentPosition());
    }

    public void onKeyDown_LEFT() {
        showProgress();
    }

    public void onKeyDown_RIGHT() {
        showProgress();
    }

    /**
     * Left and right do not seek here. With the same start and end guard as onKeyDown_Center, they
     * only ask PlayerAction to show or refresh the progress bar at the current position.
     */
    private void showProgress() {
        if (mPlayerManager.getCurrentPosition() != mPlayerManager.getDuration() && mPlayerManager.getCurrentPosition() != 0)
            mPlayerAction.notifyProgressBarIfNeeded(mPlayerManager.getCurrentPosition());
    }

    @Override
    public void onError(int i) {

        // Error codes other than this one are ignored.
        switch (i) {
            // network error
            case -5:
                errorTips.showNetError();
                break;
        }

    }


    @Override
    public void onEvent(int eventcode) {
        Log.d(TAG, "播放器回调-----------" + eventcode + "  " + PlayerEventHelper.getEventMsg(eventcode));
        switch (eventcode) {
            // Hides loading and any network error tip. For example, after a -5 error has shown
            // errorTips, this event clears it again.
            case 3:
                mPlayerLoading.dissmiss();
                if (errorTips.isShown()) {
                    errorTips.dismiss();
                }
                break;
            // Codes 701 and 702 show and then hide the loading view around a stall in playback.
            case 701:
                mPlayerLoading.showPlayerLoading();
                break;
            case 702:
                mPlayerLoading.dissmiss();
                break;
            // This code moves playback on to the next video in the list.
            case 4000:
                playNext();
                break;
            default:
                break;

        }
    }

    public void setmPlayerLoading(FPlayerLoadingLayout mPlayerLoading) {
        this.mPlayerLoading = mPlayerLoading;
    }

    public void setLunboErrorTip(FErrorTipsLayout errorTips) {
        this.errorTips = errorTips;
    }

    /**
     * Resumes from the position saved by the last onPause, showing loading until event 3 hides it.
     * mPlayerLoading is null-checked here, unlike in onEvent.
     */
    public void onRestart() {
        if (mPlayerLoading != null) {
            mPlayerLoading.showPlayerLoading();
        }
        mPlayerManager.start(pausePosition);
    }

    private boolean isFirst = true;

    /**
     * Works only on the first call. It cancels any earlier timer and plays mPlayingVideo one
     * second later on the main thread. Later starts go through onRestart instead.
     */
    public void onStart() {
        if (isFirst) {
            isFirst = false;
            mSubscribe.unsubscribe();
            this.mSubscribe = Observable.timer(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DefaultSubscriber<Long>() {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(Long aLong) {
                            super.onNext(aLong);
                            playChannelVideo(mPlayingVideo);
                        }
                    });
        }
    }

    /**
     * Written by the one-second poll and by onPause. Read as the base position in forward and
     * backward.
     */
    private long currentPos;

    /**
     * Samples the position at pause time, so onRestart can restart the player at the same point.
     */
    public void onPause() {
        currentPos = mPlayerManager.getCurrentPosition();
        this.pausePosition = currentPos;
    }

    /**
     * The progress bar is hidden before the player stops, so a paused-state progress view does not
     * stay on screen.
     */
    public void onStop() {
        if (mPlayerProgressPresenter.isShown())
            mPlayerProgressPresenter.showProgress(false);
        mPlayerManager.stop();
    }

    /**
     * Stops the position poll and then tears down the progress UI and the player. It also cancels
     * the pending centre-key timer and the delayed first play, so none of them can touch the
     * released player. playNext calls this before finishing the Activity.
     */
    public void onDestroy() {
        L.e("PlayerPresent-------onDestroy");
        if (updatePositonSub != null) {
            updatePositonSub.unsubscribe();
        }
        mPlayerProgressPresenter.dismissProgressBar(false);
        mPlayerProgressPresenter.onDestroy();
        mPlayerManager.release();
        mPlayerManager.onDestory();
        unSubscribePause();
        mSubscribe.unsubscribe();
    }

    /**
     * 快退
     */
    public void backward(int backwardOffset) {

        // A paused video is resumed first, so the seek happens during playback.
        if (mPlayerManager.getPlayerState() == PlayerState.PAUSED) {
            mPlayerProgressDialog.dismiss();
            mPlayerProgressPresenter.playerResume();
        }
        // A non-negative offset is in seconds. A negative one means a single 10 s step. Example:
        // with currentPos 25000, an offset of 30 gives -5000 and clamps to 0, while an offset of
        // -1 gives 15000.
        if (backwardOffset >= 0) {
            if (mPlayerManager.getPlayerState() == PlayerState.PLAYING || mPlayerManager.getPlayerState() == PlayerState.PAUSED) {


                mPlayerAction.notifyProgressBarIfNeeded(mPlayerManager.getCurrentPosition());
                if (currentPos - backwardOffset * 1000 < 0) {
                    mPlayerManager.seekTo(0);
                    mPlayerProgressPresenter.updateCursorPosition(0);
                } else {
                    mPlayerManager.seekTo((int) (currentPos - backwardOffset * 1000));
                    mPlayerProgressPresenter.updateCursorPosition((int) (currentPos - backwardOffset * 1000));
                }
                // false selects the rewind icon. forward passes true.
                mPlayerProgressPresenter.showSeekIcon(false);
            }
        } else {
            if (mPlayerManager.getPlayerState() == PlayerState.PLAYING || mPlayerManager.getPlayerState() == PlayerState.PAUSED) {
                mPlayerAction.notifyProgressBarIfNeeded(mPlayerManager.getCurrentPosition());
                if (currentPos - UNIT_SEEK_PROGRESS < 0) {
                    mPlayerManager.seekTo(0);
                    mPlayerProgressPresenter.updateCursorPosition(0);
                } else {
                    mPlayerManager.seekTo((int) (currentPos - UNIT_SEEK_PROGRESS));
                    mPlayerProgressPresenter.updateCursorPosition((int) (currentPos - UNIT_SEEK_PROGRESS));
                }
                mPlayerProgressPresenter.showSeekIcon(false);
            }
        }
    }

    /**
     * 快进
     */
    public void forward(int forwardOffset) {


        // As in backward, a paused video is resumed before seeking.
        if (mPlayerManager.getPlayerState() == PlayerState.PAUSED) {
            mPlayerProgressDialog.dismiss();
            mPlayerProgressPresenter.playerResume();
        }
        // Targets past the end are clamped to two seconds before the duration. Example: with
        // duration 600000 and currentPos 595000, an offset of -1 gives 605000, so the seek goes to
        // 598000. An offset of 3 gives 598000 directly.
        if (forwardOffset >= 0) {
            if (mPlayerManager.getPlayerState() == PlayerState.PLAYING || mPlayerManager.getPlayerState() == PlayerState.PAUSED) {

                mPlayerAction.notifyProgressBarIfNeeded(mPlayerManager.getCurrentPosition());
                if (currentPos + forwardOffset * 1000 > mPlayerManager.getDuration()) {
                    mPlayerManager.seekTo((int) (mPlayerManager.getDuration() - 2000));
                    mPlayerProgressPresenter.updateCursorPosition((int) (mPlayerManager.getDuration() - 2000));
                } else {
                    mPlayerManager.seekTo((int) (currentPos + forwardOffset * 1000));
                    mPlayerProgressPresenter.updateCursorPosition((int) (currentPos + forwardOffset * 1000));
                }
                mPlayerProgressPresenter.showSeekIcon(true);
            }
        } else {
            if (mPlayerManager.getPlayerState() == PlayerState.PLAYING || mPlayerManager.getPlayerState() == PlayerState.PAUSED) {
                mPlayerAction.notifyProgressBarIfNeeded(mPlayerManager.getCurrentPosition());
                if (currentPos + UNIT_SEEK_PROGRESS > mPlayerManager.getDuration()) {
                    mPlayerManager.seekTo((int) (mPlayerManager.getDuration() - 2000));
                    mPlayerProgressPresenter.updateCursorPosition((int) (mPlayerManager.getDuration() - 2000));
                } else {
                    mPlayerManager.seekTo((int) (currentPos + UNIT_SEEK_PROGRESS));
                    mPlayerProgressPresenter.updateCursorPosition((int) (currentPos + UNIT_SEEK_PROGRESS));
                }
                mPlayerProgressPresenter.showSeekIcon(true);
            }
        }
    }

    /**
     * seek to
     */

    public void seek(int pos) {

        // pos is an absolute time in seconds, and negative values are ignored. Seeking only
        // happens while playing or paused. A target at or past the end goes to two seconds before
        // the duration.
        if (pos >= 0) {
            if (mPlayerManager.getPlayerState() == PlayerState.PLAYING || mPlayerManager.getPlayerState() == PlayerState.PAUSED) {

                mPlayerAction.notifyProgressBarIfNeeded(mPlayerManager.getCurrentPosition());
                if (pos * 1000 >= mPlayerManager.getDuration()) {
                    mPlayerManager.seekTo((int) (mPlayerManager.getDuration() - 2000));
                    mPlayerProgressPresenter.updateCursorPosition((int) (mPlayerManager.getDuration() - 2000));
                    mPlayerProgressPresenter.showSeekIcon(true);
                } else {

                    mPlayerProgressPresenter.updateCursorPosition(pos * 1000);
                    Log.e(TAG, pos * 1000 + "--------" + mPlayerManager.getCurrentPosition());
                    // The icon direction compares the target with the live position. Example: at
                    // 40000 ms, pos 30 shows the rewind icon and pos 50 shows the forward icon.
                    if (pos * 1000 < mPlayerManager.getCurrentPosition())
                        mPlayerProgressPresenter.showSeekIcon(false);
                    else mPlayerProgressPresenter.showSeekIcon(true);
                    mPlayerManager.seekTo(pos * 1000);
                }
            }
        }

    }

    /**
     * Only acts while playing. It switches the progress bar to its pause layout, shows it at the
     * current position if hidden, and keeps it from auto-dismissing, then pauses through the
     * progress presenter.
     */
    public void pause() {


        if (mPlayerManager.getPlayerState() == PlayerState.PLAYING) {
            mPlayerProgressPresenter.exePauseLayout();
            if (!mPlayerProgressPresenter.isShown())
                mPlayerProgressPresenter.showProgress(true, mPlayerManager.getCurrentPosition());
            mPlayerProgressPresenter.cancelAutoDismiss();
            mPlayerProgressPresenter.playerPause();
        }
    }

    /**
     * Only acts while paused. It hides the progress bar and resumes through the progress
     * presenter.
     */
    public void play() {
        if (mPlayerManager.getPlayerState() == PlayerState.PAUSED) {
            mPlayerProgressPresenter.dismissProgressBar(false);
            mPlayerProgressPresenter.playerResume();
        }
    }

    /**
     * Set in onPause and used by onRestart as the start position. It is 0 until the first pause.
     */
    private long pausePosition = 0;

    /**
     * The VR check is made on each key, so a change of video between VR and normal takes effect on
     * the next press.
     */
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        boolean isHandle = false;
        if (isVrMode()) {
            isHandle = vrKeyDownHandler(keyCode, keyEvent);
        } else {
            isHandle = normalKeyDownHandler(keyCode);
        }
        return isHandle;
    }


    /**
     * Menu, up and down are consumed with no action. Back goes through the two-press exit, and
     * centre, left and right go through the progress helpers above.
     */
    private boolean normalKeyDownHandler(int keyCode) {
        boolean isHandle = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                isHandle = true;
                exitBy2Click();
                break;
            case KeyEvent.KEYCODE_MENU:
                isHandle = true;
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                isHandle = true;
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                isHandle = true;
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                onKeyDown_Center();
                isHandle = true;
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                onKeyDown_RIGHT();
                isHandle = true;
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                onKeyDown_LEFT();
                isHandle = true;
                break;
        }
        return isHandle;
    }

    /**
     * VR的 KeyEvent handler.
     *
     * @param keyCode
     * @param keyEvent
     * @return isHandle
     */
    private boolean vrKeyDownHandler(int keyCode, KeyEvent keyEvent) {
        boolean isHandle = false;
        switch (keyCode) {
            // Back runs the two-press exit but leaves isHandle false.
            case KeyEvent.KEYCODE_BACK:
                exitBy2Click();
                break;
            // In VR mode up and down are handed to the player. Left and right are too, unless the
            // progress dialog is showing, in which case they go to the progress bar.
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
                isHandle = true;
                mPlayerManager.keyDown(keyEvent);
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                isHandle = true;
                if (isShowProgressBar()) onKeyDown_LEFT();
                else mPlayerManager.keyDown(keyEvent);
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                isHandle = true;
                if (isShowProgressBar()) onKeyDown_RIGHT();
                else mPlayerManager.keyDown(keyEvent);
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                // Each press or repeat while isLongPress is set restarts the 550 ms timer. The
                // centre action therefore runs only about 550 ms after the key stops repeating, or
                // after a short tap.
                if (keyEvent.getRepeatCount() == 0 || isLongPress) subscribePause();
                isHandle = true;
                int mRepeatCount = keyEvent.getRepeatCount();
                if (keyEvent.getRepeatCount() == 0) {
                    isLongPress = true;
                } else if (isLongPress && mRepeatCount >= LONG_PRESS_LEVEL) {
                    L.d(TAG, "VRPlayerViewControllerImpl------onAnyKeyDown------长按");
                    //长按操作
                    showProgress();
                    mPlayerProgressPresenter.setVRLongPressStage(true);
                    Toast.makeText(mContext, "左右键”控制进度", Toast.LENGTH_SHORT).show();
                    isLongPress = false;
                    unSubscribePause();
                }
                break;
        }
        return isHandle;
    }

    private boolean isLongPress;
    private Subscription mPauseSubscription;

    /**
     * Cancels any pending timer first, so at most one delayed centre action is ever waiting.
     */
    public void subscribePause() {
        unSubscribePause();
        mPauseSubscription = Observable.timer(550, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        onKeyDown_Center();
                    }
                }, throwable -> throwable.printStackTrace());
    }


    /**
     * Clears the reference after unsubscribing, so the next subscribePause starts from null.
     */
    public void unSubscribePause() {
        if (mPauseSubscription != null && !mPauseSubscription.isUnsubscribed())
            mPauseSubscription.unsubscribe();
        mPauseSubscription = null;
    }

    /**
     * When the current video has URL info, VR means its isvr field is exactly "1". Without that
     * info, it falls back to the player's display mode, where 1 or 2 count as VR.
     */
    public boolean isVrMode() {
        boolean isVR = true;
        if (mPlayingVideo != null && mPlayingVideo.url != null) {
            isVR = "1".equals(mPlayingVideo.url.isvr);
        } else {
            if (mPlayerManager.getDisplayMode() == 1 || mPlayerManager.getDisplayMode() == 2) {
                isVR = true;
            } else {
                isVR = false;
            }
        }
        return isVR;
    }

    /**
     * The first back press shows a toast and arms a daemon Timer that clears isExit after 2000 ms.
     * A second press inside that window finishes the Activity, which requires mContext to be an
     * Activity.
     */
    private void exitBy2Click() {
        if (!isExit) {
            isExit = true;
            FViewHelper.showToastShort(mContext, "再按一次退出");
            final Timer tExit = new Timer(true);
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                    tExit.cancel();
                }
            }, 2000);
        } else {
            ((Activity) mContext).finish();
        }
    }

    /**
     * Used by the VR left and right keys to choose between moving the progress bar and passing the
     * key to the player.
     */
    public boolean isShowProgressBar() {
        return mPlayerProgressDialog != null && mPlayerProgressDialog.isShowing();
    }


    /**
     * Lets the base class update the progress presenter, then applies the same seek, pause or
     * resume to the player. Dialog actions use this path to reach the player.
     */
    private class SeekBarListener extends BaseOnPlayerSeekBarListener {
        public SeekBarListener(PlayerProgressPresenter playerProgressPresenter) {
            super(playerProgressPresenter);
        }

        @Override
        public void seekTo(long postion) {
            super.seekTo(postion);
            mPlayerManager.seekTo((int) postion);
        }

        @Override
        public void pause() {
            super.pause();
            mPlayerManager.pause();
        }

        @Override
        public void resume() {
            super.resume();
            mPlayerManager.resume();
        }
    }
}
