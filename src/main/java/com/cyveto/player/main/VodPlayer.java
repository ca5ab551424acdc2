/*
 * Builds a VOD player on a video frame around a player-state machine. start creates a fresh
 * VodDataController from the stored settings and begins loading data. When the controller reports
 * STARTED, start hands the controller's local play url to the video view controller. Media-player
 * state changes and errors are then passed to both the data controller and the client listeners.
 * Most setters only record values that initPlayer applies at the next start, which is why
 * setDefinition restarts playback. stop tears down the controller and returns to IDLE, and start
 * proceeds only from IDLE.
 */
package com.cyveto.player.main;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import com.cyveto.player.base.GlobalDefs;
import com.cyveto.player.main.basic.MediaPlayerBase;
import com.cyveto.player.p2p.MediaCenter;

import java.util.ArrayList;

/**
 * VOD播放器类
 *
 */


public class VodPlayer extends VideoFrame implements BasePlayer {

    private final String TAG = VodPlayer.class.getSimpleName();

    /**
     * Null before the first start and after each stop, because initPlayer creates it and
     * releaseDataController drops it.
     */
    private VodDataController mDataController = null;
    /**
     * Client listeners. The internal listeners that initPlayer registers forward to these after
     * doing their own work.
     */
    private PlayEventListener mPlayEventListener = null;
    private PlayErrorListener mPlayErrorListener = null;
    private boolean mAllowStartOnWwan = false;
    /**
     * Records whether PREPARED has already been sent for the current start; start resets it.
     */
    private boolean mPrepared = false;
    private String mCurrentDefinition = null;
    /**
     * Last position read successfully during a definition switch, used when the current position
     * comes back negative.
     */
    private int mHistoryPosition = -1;
    /**
     * Play mode, cache size and mp4-header skipping are only stored here; initPlayer passes them
     * to a new controller for STORM urls.
     */
    private int mPlayMode = GlobalDefs.DEFAULT_PLAY_MODE;
    private int mCacheSize = 0;
    private boolean mSkipMp4Header = false;

    public VodPlayer(Context context) {
        super(context);
    }

    public VodPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VodPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Builds the data controller and wires four listeners: data events, data errors, media-player
     * states and media-player errors. start reaches it only from IDLE, after any earlier
     * controller has been released by stop.
     */
    private void initPlayer() {
        mDataController = new VodDataController(mContext);
        assert (null != mDataController);
        mDataController.setDataSource(mUrl);
        mDataController.setPlayUrlType(mPlayUrlType);
        mDataController.setAllowStartOnWwan(mAllowStartOnWwan);
        // Definition, play mode, cache size and mp4-header skipping are not passed for other url
        // types.
        if (mPlayUrlType == GlobalDefs.PlayUrlType.STORM) {
            mDataController.setPlayMode(mPlayMode);
            mDataController.setCacheSize(mCacheSize);
            mDataController.setSkipMp4Header(mSkipMp4Header);
            mDataController.setDefinition(mCurrentDefinition);
        }

        mDataController.registerPlayEventListener(new PlayEventListener() {

            @Override
            public void onEvent(int event) {
                // Internal handling runs before the client listener is called, so the client
                // already sees the updated mPlayerState.
                switch (event) {
                    case BasePlayer.EVENT_TYPE_MEDIAPLAYER_STARTED:
                        // data is ready: hand the local play url to the video view
                        mPlayerState = GlobalDefs.PlayerState.PREPARED;
                        // mDataController is null if stop ran before this event arrived; in that
                        // case the view is not started.
                        if (null != mVideoViewCtrl && mDataController != null) {
                            mVideoViewCtrl.setDataSource(mDataController.getLocalPlayUrl());
                            mVideoViewCtrl.start();
                        }
                        break;
                    case BasePlayer.EVENT_TYPE_MEDIAPLAYER_ENDED:
                        mPlayerState = GlobalDefs.PlayerState.COMPLETED;
                        break;
                }
                if (null != mPlayEventListener)
                {
                    mPlayEventListener.onEvent(event);
                }
            }
        });

        // A data error stops playback before the client is told, so the client sees an IDLE player
        // with no controller.
        mDataController.registerPlayErrorListener(new PlayErrorListener() {

            @Override
            public void onError(int error) {
                stop();
                if (null != mPlayErrorListener)
                {
                    mPlayErrorListener.onError(error);
                }
            }
        });

        // Mirrors each media-player state to the data controller and to the client as an event;
        // all other states are ignored.
        registerMediaPlayerStateChangedListener(new MediaPlayerBase.StateChangedListener() {

            @Override
            public void onStateChanged(MediaPlayerBase.MediaPlayerState state) {
                switch (state) {
                    case PREPARING:
                        onStatePreparing();
                        break;
                    case BUFFERING:
                        onStateBuffering();
                        break;
                    case READY:
                        onStateReady();
                        break;
                    case ENDED:
                        onStateEnded();
                        break;
                    default:
                        break;
                }
            }

            private void onStatePreparing() {
                // The player counts as PLAYING as soon as the media player is preparing, so pause
                // and seekTo work before the first frame.
                mPlayerState = GlobalDefs.PlayerState.PLAYING;
                if (mDataController != null) {
                    mDataController.onStateChanged(MediaPlayerBase.MediaPlayerState.PREPARING);
                }
                if (null != mPlayEventListener) {
                    mPlayEventListener.onEvent(BasePlayer.EVENT_TYPE_MEDIAPLAYER_PREPARING);
                }
            }

            private void onStateBuffering() {
                if (mDataController != null) {
                    mDataController.onStateChanged(MediaPlayerBase.MediaPlayerState.BUFFERING);
                }
                if (null != mPlayEventListener) {
                    mPlayEventListener.onEvent(BasePlayer.EVENT_TYPE_MEDIAPLAYER_BUFFERING);
                }
            }

            private void onStateReady() {
                if (mDataController != null) {
                    mDataController.onStateChanged(MediaPlayerBase.MediaPlayerState.READY);
                }
                // Removes the curtain that stop shows.
                showCurtain(false);
                if (null != mPlayEventListener) {
                    mPlayEventListener.onEvent(BasePlayer.EVENT_TYPE_MEDIAPLAYER_READY);
                }
                // READY may arrive more than once, but PREPARED is sent once per start.
                if (!mPrepared) {
                    mPrepared = true;
                    if (null != mPlayEventListener) {
                        mPlayEventListener.onEvent(BasePlayer.EVENT_TYPE_MEDIAPLAYER_PREPARED);
                    }
                }
            }

            // Unlike the other handlers, this one tells the client before the data controller.
            private void onStateEnded() {
                if (null != mPlayEventListener) {
                    mPlayEventListener.onEvent(BasePlayer.EVENT_TYPE_MEDIAPLAYER_ENDED);
                }
                if (mDataController != null) {
                    mDataController.onStateChanged(MediaPlayerBase.MediaPlayerState.ENDED);
                }
            }

        });

        // The data controller gets the error first, while it still exists, because stop then
        // releases it.
        registerMediaPlayerErrorListener(new PlayErrorListener() {

            @Override
            public void onError(int error) {
                if (mDataController != null) {
                    mDataController.onError(error);
                }
                stop();
                if (null != mPlayErrorListener) {
                    mPlayErrorListener.onError(error);
                }
            }
        });
    }

    /**
     * A second call does nothing, since the field is then null.
     */
    private void releaseDataController() {
        if (mDataController != null) {
            mDataController.stop();
            mDataController.release();
            mDataController = null;
        }
    }

    @Override
    public void setDataSource(String url) {
        super.setDataSource(url);
    }

    /**
     * Negative positions are clamped, so start(-500) begins at 0. The position is set on the video
     * view now, but the view itself is started only when the data controller reports STARTED.
     */
    public void start(int startPosition) {
        Log.d(TAG, "start. pos:" + startPosition);

        if (!ensureState(GlobalDefs.PlayerState.IDLE, "start")) {
            return;
        }

        if (startPosition < 0) {
            startPosition = 0;
        }

        initPlayer();

        mPlayerState = GlobalDefs.PlayerState.PREPARING;
        // Reset so that the first READY of this run sends PREPARED.
        mPrepared = false;

        if (null != mPlayEventListener) {
            mPlayEventListener.onEvent(BasePlayer.EVENT_TYPE_MEDIAPLAYER_START);
        }

        mVideoViewCtrl.setStartPosition(startPosition);
        mDataController.start();
    }

    @Override
    public void start() {
        start(0);
    }

    /**
     * Acts only from PLAYING. The video view is paused before the data controller.
     */
    public void pause() {
        Log.d(TAG, "pause");

        if (!ensureState(GlobalDefs.PlayerState.PLAYING, "pause")) {
            return;
        }

        mVideoViewCtrl.pause();

        mPlayerState = GlobalDefs.PlayerState.PAUSED;
        if (mDataController != null) {
            mDataController.pause();
        }
        if (null != mPlayEventListener) {
            mPlayEventListener.onEvent(BasePlayer.EVENT_TYPE_MEDIAPLAYER_PAUSE);
        }
    }

    /**
     * Acts only from PAUSED, and mirrors pause in the same order.
     */
    public void resume() {
        Log.d(TAG, "resume");

        if (!ensureState(GlobalDefs.PlayerState.PAUSED, "resume")) {
            return;
        }

        mVideoViewCtrl.resume();

        mPlayerState = GlobalDefs.PlayerState.PLAYING;
        if (mDataController != null) {
            mDataController.resume();
        }
        if (null != mPlayEventListener) {
            mPlayEventListener.onEvent(BasePlayer.EVENT_TYPE_MEDIAPLAYER_RESUME);
        }
    }

    /**
     * Runs from any state but IDLE. It resets the video view, covers it, and releases the
     * controller before the state becomes IDLE.
     */
    @Override
    public void stop() {
        Log.d(TAG, "stop");

        if (!ensureNotState(GlobalDefs.PlayerState.IDLE, "stop")) {
            return;
        }

        reinitVideoViewCtrl();
        showCurtain(true);
        releaseDataController();
        mPlayerState = GlobalDefs.PlayerState.IDLE;
        if (null != mPlayEventListener) {
            mPlayEventListener.onEvent(BasePlayer.EVENT_TYPE_MEDIAPLAYER_STOP);
        }
    }

    /**
     * Valid only in PAUSED or PLAYING. The data controller seeks before the video view does.
     */
    public void seekTo(int msec) {
        Log.d(TAG, "seekTo ms:" + msec);

        if (mPlayerState != GlobalDefs.PlayerState.PAUSED && mPlayerState != GlobalDefs.PlayerState.PLAYING) {
            Log.d(TAG, "seekTo: invalid current state: " + mPlayerState.toString());
            return;
        }
        if (mDataController != null) {
            mDataController.seekTo(msec);
        }
        mVideoViewCtrl.seekTo(msec);

        if (null != mPlayEventListener) {
            mPlayEventListener.onEvent(BasePlayer.EVENT_TYPE_MEDIAPLAYER_SEEKTO);
        }
    }

    /**
     * Available only for STORM urls while a controller exists; otherwise returns null.
     */
    public ArrayList<String> getAllDefinitions() {
        if (mPlayUrlType == GlobalDefs.PlayUrlType.STORM
                && mDataController != null) {
            return mDataController.getAllDefinitions();
        } else {
            return null;
        }
    }

    public ArrayList<MediaCenter.StreamInfo> getAllStreamInfos() {
        if (mPlayUrlType == GlobalDefs.PlayUrlType.STORM
                && mDataController != null) {
            return mDataController.getAllStreamInfos();
        } else {
            return null;
        }
    }

    @Override
    public void release() {
        super.release();
    }

    /**
     * Position, buffer percentage and duration come from the video view controller, not from the
     * data controller.
     */
    public long getCurrentPosition() {
        return mVideoViewCtrl.getCurrentPosition();
    }

    public int getBufferPercentage() {
        return mVideoViewCtrl.getBufferPercentage();
    }

    /**
     * Returns an empty string when there is no controller.
     */
    public String getVideoName() {
        return mDataController != null ? mDataController.getVideoName() : "";
    }

    @Override
    public void registerPlayErrorListener(PlayErrorListener listener) {
        mPlayErrorListener = listener;
    }

    @Override
    public void unregisterPlayErrorListener() {
        mPlayErrorListener = null;
    }

    @Override
    public void registerPlayEventListener(PlayEventListener listener) {
        mPlayEventListener = listener;
    }

    @Override
    public void unregisterPlayEventListener() {
        mPlayEventListener = null;
    }

    @Override
    public void registerAudioOutputListener(AudioOutputListener listener) {
        mVideoViewCtrl.registerAudioOutputListener(listener);
    }

    @Override
    public void unregisterAudioOutputListener() {
        mVideoViewCtrl.unregisterAudioOutputListener();
    }

    /**
     * Works only for STORM urls. A change made while PLAYING or PAUSED restarts playback at the
     * current position. For example, at 90000 ms it runs stop, then start(90000). If the position
     * is negative, mHistoryPosition is used instead; if that is still -1, start clamps it to 0.
     */
    public void setDefinition(String definition) {
        Log.d(TAG, "setDefinition: " + definition);
        if (mPlayUrlType == GlobalDefs.PlayUrlType.STORM) {
            // With no controller this is the empty string, so any other definition counts as a
            // change.
            String curDefinition = getCurrentDefinition();
            if (!curDefinition.equals(definition)) {
                // Also stored here so that the restart's initPlayer passes it to the new
                // controller.
                mCurrentDefinition = definition;
                if (mDataController != null) {
                    mDataController.setDefinition(definition);
                }
                // restart playback at the current position to apply the new definition
                if (mPlayerState == GlobalDefs.PlayerState.PLAYING || mPlayerState == GlobalDefs.PlayerState.PAUSED) {
                    int pos = (int) getCurrentPosition();
                    if (pos >= 0) {
                        mHistoryPosition = pos;
                    } else {
                        pos = mHistoryPosition;
                    }
                    // stop brings the state back to IDLE, which start requires.
                    stop();
                    start(pos);
                }
            }
        }
    }

    public String getCurrentDefinition() {
        return mPlayUrlType == GlobalDefs.PlayUrlType.STORM
                && mDataController != null ? mDataController.getCurrentDefinition() : "";
    }

    public long getDuration() {
        return mVideoViewCtrl.getDuration();
    }

    /**
     * Read only by initPlayer, so it takes effect at the next start.
     */
    @Override
    public void setAllowStartOnWwan(boolean allow) {
        mAllowStartOnWwan = allow;
    }

    public GlobalDefs.PlayerState getState() {
        return mPlayerState;
    }

    public void setPlayMode(int playMode) {
        Log.d(TAG, "setPlayMode: " + playMode);
        mPlayMode = playMode;
    }

    /**
     * Reports the controller's mode once one exists for a STORM url, and the stored value
     * otherwise.
     */
    public int getPlayMode() {
        return mPlayUrlType == GlobalDefs.PlayUrlType.STORM
                && mDataController != null ? mDataController.getPlayMode() : mPlayMode;
    }

    public void setCacheSize(int cacheSize) {
        Log.d(TAG, "setCacheSize: " + cacheSize);
        mCacheSize = cacheSize;
    }

    public int getCacheSize() {
        return mCacheSize;
    }

    public void setSkipMp4Header(boolean skipMp4Header) {
        Log.d(TAG, "setSkipMp4Header: " + skipMp4Header);
        mSkipMp4Header = skipMp4Header;
    }

    /**
     * Applied to the live controller, if any, and always to the frame.
     */
    @Override
    public void setDecodeMode(GlobalDefs.DecodeMode mode) {
        Log.d(TAG, "setDecodeMode: " + mode.toString());
        if (null != mDataController) {
            mDataController.setDecodeMode(mode);
        }
        super.setDecodeMode(mode);
    }

    @Override
    public GlobalDefs.PlayTaskType getPlayTaskType() {
        return GlobalDefs.PlayTaskType.VOD;
    }

    /**
     * Goes only to the video view controller and is skipped if that controller is null.
     */
    public void setAccurateSeekFlag(boolean flag) {
        if (null != mVideoViewCtrl) {
            mVideoViewCtrl.setAccurateSeekFlag(flag);
        }
    }
}
