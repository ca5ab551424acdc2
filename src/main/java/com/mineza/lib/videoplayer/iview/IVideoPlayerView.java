package com.mineza.lib.videoplayer.iview;

import android.view.View;

import com.mineza.lib.videoplayer.bean.ChannelBean;
import com.mineza.lib.videoplayer.bean.ChannelVideoBean;
import com.mineza.lib.videoplayer.bean.ErrorMessage;

/**
 * Screen driven by VideoPlayerPresenter.
 */
public interface IVideoPlayerView {

    /** Called by setView with the player's own view, to be placed in the screen. */
    void addPlayerView(View view);

    /** The channel's programmes could not be played; see ErrorMessage for the codes. */
    void onLoadChannelProgramsError(ErrorMessage errorMessage);

    /** A new programme of the channel is about to play. */
    void onPlayingVideoChanged(ChannelBean channelBean, ChannelVideoBean channelVideoBean);

    /** The programme found for the server time and the one after it (vtype "1" only). */
    void onLoadCurAndNextVideo(ChannelBean channelBean, ChannelVideoBean curVideoBean, ChannelVideoBean nextVideoBean);

    /** On mobile data without permission to play: show the programme's info instead. */
    void onStartShowPlayingVideoInfo(ChannelVideoBean channelVideoBean);

    /** Playback starts: hide the programme info. */
    void onStopShowPlayingVideoInfo();

    /** The position has not moved for 15 seconds of playback. */
    void onBufferLoadingOut15S();

    void onPlayerAd();

    /** The programme ended; the view plays the next one. */
    void notifyPlayingNextVideo(ChannelVideoBean channelVideoBean);

    /** No next programme is known; the view reloads the channel's schedule. */
    void notifyReLoadProgram(ChannelBean channelBean);
}
