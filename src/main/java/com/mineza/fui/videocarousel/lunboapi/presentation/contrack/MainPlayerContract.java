/*
 * Declares the presenter and view pair for the main channel player. The presenter covers setup,
 * channel and program playback, intents, key events, the current channel and buffering timeouts.
 * The view covers menus, error tips, purchase and QR dialogs, VR hints, three kinds of ad display
 * fed with AdEntity lists, progress and the player surface. Only signatures are shown here, so
 * call order comes from the implementations.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.contrack;

import android.content.Intent;
import android.view.KeyEvent;

import com.cyveto.houyi.ad.entity.AdEntity;
import com.mineza.fui.videocarousel.lunboapi.presentation.presenter.BasePresenter;
import com.mineza.lib.videoplayer.VideoPlayerPresenter;
import com.mineza.lib.videoplayer.bean.ChannelBean;
import com.mineza.lib.videoplayer.bean.ChannelVideoBean;
import com.mineza.lib.videoplayer.iview.IVideoPlayerView;

import java.util.List;

public interface MainPlayerContract {

    interface Presenter extends BasePresenter {

        void initDataAndPlayer();

        /**
         * Overload of the no-argument setup that adds an autoShow flag.
         */
        void initDataAndPlayer(boolean autoShow);

        /**
         * Takes the channel, its program list, the chosen video in that list and an int action
         * code.
         */
        void playerProgramVideo(ChannelBean currentChannel, List<ChannelVideoBean> mChannelProgramList, ChannelVideoBean channelVideoBean, int action);

        void playerChannelVideo(ChannelBean currentChannel, int playTime, boolean needShowMenu);

        void onNewIntent(Intent intent);

        ChannelBean getCurrentChannel();

        void notifyPlayingNextVideo(ChannelVideoBean video);

        void setPlayerNameAndUpdataTime(ChannelVideoBean video);

        boolean isVrControlMode();

        void onBufferLoadingOut15S();

        /**
         * Has the same signature as Android's Activity key callback, where true means the event
         * was consumed.
         */
        boolean onKeyDown(int keyCode, KeyEvent event);
    }

    /**
     * Extends the video player library's view interface instead of BaseView, so unlike the other
     * contracts it is not typed to its Presenter.
     */
    interface View extends IVideoPlayerView {
        void showMenuList();

        void showChannelMenu(ChannelBean channelBean, List<ChannelVideoBean> channelProgramList);

        void dismissChannelMenu();

        void dismissErrorTips();

        void showBuyChannelIfNeed();

        void showBuyChannel();

        void dismissAdDialog();

        void dismissAdCornerDialog();

        void dismissAdPause();

        void dismissCorrelation();

        void showErrorTips(int errorCode);

        /**
         * Gives the view the same VideoPlayerPresenter type that AdDialogPresenter drives ads
         * through.
         */
        void setPlayerPresenter(VideoPlayerPresenter playerPresenter);

        void showBufferLoading(boolean show);

        void showChannelLoading(boolean loading);

        boolean isShowBuyChannelDialog();

        boolean isShowQRDialog();

        void showVrIfNeed(ChannelVideoBean channelProgramList);

        void showNoVrVideo();

        void showExitVrModeHint();

        void showVRLeftHint();

        void showAdDialog(List<AdEntity> adEntityList);

        void renderAdCorner(List<AdEntity> adEntityList);

        void showAdPauseDialog(List<AdEntity> adEntityList);

        void updateProgress(long position, long duration);

        boolean isShowVrHint();

        void finishActivity();

        void dismissAll();

        boolean exitFullScreen();

        /**
         * Written fully qualified because the nested interface is itself named View and would
         * otherwise shadow the Android class.
         */
        android.view.View getSurfaceView();
    }
}
