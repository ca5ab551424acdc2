/*
 * Plays a live stream by pairing a LiveDataController, which is given the source URL and later
 * supplies a local play URL, with the video view controller inherited from VideoFrame. start()
 * builds a data controller from the stored URL, URL type and WWAN flag, and wires four listeners:
 * data-controller events and errors, and media-player state changes and errors. When the data
 * controller reports that the media player started, the local URL is fed to the video view.
 * Media-player state changes then flow back into the data controller and out to the client
 * listener. stop() or any error tears the data controller down and returns the state to IDLE, so
 * start() can be called again.
 */
package com.cyveto.player.main;

import android.content.Context;
import android.util.AttributeSet;

import com.cyveto.player.base.GlobalDefs;
import com.cyveto.player.main.basic.MediaPlayerBase;

public class LivePlayer extends VideoFrame implements BasePlayer {

    private final String TAG = LivePlayer.class.getSimpleName();

    private LiveDataController mDataController = null;
    private PlayEventListener mPlayEventListener = null;
    private PlayErrorListener mPlayErrorListener = null;
    /**
     * True once the first READY has been seen since the last start(), so PREPARED is reported once
     * per start even when READY recurs after buffering.
     */
    private boolean mPrepared = false;
    /**
     * Copied into the data controller only inside initPlayer, so a change takes effect at the next
     * start().
     */
    private boolean mAllowStartOnWwan = false;

    public LivePlayer(Context context) {
        super(context);
    }

    public LivePlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LivePlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Called only from start() while IDLE; it builds a new data controller each time because
     * stop() releases and nulls the previous one.
     */
    private void initPlayer() {
        // Initialize the data controller
        mDataController = new LiveDataController(mContext);
        assert (mDataController != null);
        mDataController.setDataSource(mUrl);
        mDataController.setPlayUrlType(mPlayUrlType);
        mDataController.setAllowStartOnWwan(mAllowStartOnWwan);
        // Every data-controller event is forwarded to the client after the local handling,
        // including codes this switch ignores.
        mDataController.registerPlayEventListener(new PlayEventListener() {
            @Override
            public void onEvent(int eventCode) {
                switch (eventCode) {
                    case BasePlayer.EVENT_TYPE_MEDIAPLAYER_STARTED:
                        // The local play URL is read only here, after the data controller reports
                        // the player started; the video view then begins playing it.
                        mPlayerState = GlobalDefs.PlayerState.PREPARED;

                        if (mVideoViewCtrl != null) {
                            mVideoViewCtrl.setDataSource(mDataController.getLocalPlayUrl());
                            mVideoViewCtrl.start();
                        }
                        break;

                    default:
                        break;
                }

                if (mPlayEventListener != null) {
                    mPlayEventListener.onEvent(eventCode);
                }
            }
        });
        // A data-controller error stops the whole player first, releasing this controller and
        // going IDLE, and only then tells the client.
        mDataController.registerPlayErrorListener(new PlayErrorListener() {
            @Override
            public void onError(int errorCode) {
                LivePlayer.this.stop();
                if (mPlayErrorListener != null) {
                    mPlayErrorListener.onError(errorCode);
                }
            }
        });

        // Initialize the video display controller
        registerMediaPlayerStateChangedListener(new MediaPlayerBase.StateChangedListener() {
            @Override
            public void onStateChanged(MediaPlayerBase.MediaPlayerState newState) {
                switch (newState) {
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
                // The player counts as PLAYING as soon as the media player begins preparing; the
                // data controller is told before the client.
                mPlayerState = GlobalDefs.PlayerState.PLAYING;

                if (mDataController != null) {
                    mDataController.onStateChanged(MediaPlayerBase.MediaPlayerState.PREPARING);
                }
                if (mPlayEventListener != null) {
                    mPlayEventListener.onEvent(BasePlayer.EVENT_TYPE_MEDIAPLAYER_PREPARING);
                }
            }

            private void onStateBuffering() {
                if (mDataController != null) {
                    mDataController.onStateChanged(MediaPlayerBase.MediaPlayerState.BUFFERING);
                }
                if (mPlayEventListener != null) {
                    mPlayEventListener.onEvent(BasePlayer.EVENT_TYPE_MEDIAPLAYER_BUFFERING);
                }
            }

            private void onStateReady() {
                if (mDataController != null) {
                    mDataController.onStateChanged(MediaPlayerBase.MediaPlayerState.READY);
                }
                // The curtain is lifted only when the media player is READY; stop() shows it
                // again.
                showCurtain(false);
                if (mPlayEventListener != null) {
                    mPlayEventListener.onEvent(BasePlayer.EVENT_TYPE_MEDIAPLAYER_READY);
                }
                if (mPrepared == false) {
                    mPrepared = true;
                    if (mPlayEventListener != null) {
                        mPlayEventListener.onEvent(BasePlayer.EVENT_TYPE_MEDIAPLAYER_PREPARED);
                    }
                }
            }

            // The client hears ENDED before the data controller is notified, the reverse of the
            // order used for the other states.
            private void onStateEnded() {
                if (mPlayEventListener != null) {
                    mPlayEventListener.onEvent(BasePlayer.EVENT_TYPE_MEDIAPLAYER_ENDED);
                }
                if (mDataController != null) {
                    mDataController.onStateChanged(MediaPlayerBase.MediaPlayerState.ENDED);
                }
            }
        });
        registerMediaPlayerErrorListener(new PlayErrorListener() {
            @Override
            public void onError(int errorCode) {
                // Media-player errors reach the data controller first, then the player stops, then
                // the client; the null check matters because an earlier stop() may already have
                // cleared the controller.
                if (mDataController != null) {
                    mDataController.onError(errorCode);
                }
                LivePlayer.this.stop();
                if (mPlayErrorListener != null) {
                    mPlayErrorListener.onError(errorCode);
                }
            }
        });
    }

    private void releasePlayer() {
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

    @Override
    public void start() {
        // Only IDLE allows a start; from any other state this logs and does nothing.
        if (ensureState(GlobalDefs.PlayerState.IDLE, "start")) {
            initPlayer();

            mPlayerState = GlobalDefs.PlayerState.PREPARING;
            // Reset so that the first READY of this run reports PREPARED again.
            mPrepared = false;

            mDataController.start();
        }
    }

    @Override
    public void stop() {
        // Any non-IDLE state can be stopped; a second stop() is a logged no-op.
        if (ensureNotState(GlobalDefs.PlayerState.IDLE, "stop")) {
            mVideoViewCtrl.stop();
            // The curtain covers the last frame while no stream plays.
            showCurtain(true);

            releasePlayer();
            mPlayerState = GlobalDefs.PlayerState.IDLE;
        }
    }

    @Override
    public void setAllowStartOnWwan(boolean allow) {
        mAllowStartOnWwan = allow;
    }

    public String getVideoName() {
        // Empty string before start() and after stop(), since the data controller is null then.
        return mDataController != null ? mDataController.getVideoName() : "";
    }

    @Override
    public GlobalDefs.PlayTaskType getPlayTaskType() {
        return GlobalDefs.PlayTaskType.LIVE;
    }

    @Override
    public void release() {
        // Releases only what VideoFrame holds, the volume manager; it does not stop playback.
        super.release();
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
    public void registerPlayErrorListener(PlayErrorListener listener) {
        mPlayErrorListener = listener;
    }

    @Override
    public void unregisterPlayErrorListener() {
        mPlayErrorListener = null;
    }

    @Override
    public void registerAudioOutputListener(AudioOutputListener listener) {
        mVideoViewCtrl.registerAudioOutputListener(listener);
    }

    @Override
    public void unregisterAudioOutputListener() {
        mVideoViewCtrl.unregisterAudioOutputListener();
    }
}
