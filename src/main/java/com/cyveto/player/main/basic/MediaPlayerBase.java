/*
 * Abstract base that holds the state shared by every player backend: source URL, display surface,
 * pending start position, seek mode, the current MediaPlayerState and one slot for each kind of
 * listener. Subclasses supply the playback controls and report progress through
 * setMediaPlayerState, which tells the state listener about real transitions only. Listener slots
 * hold a single listener each, so registering again replaces the previous one and unregistering
 * clears it.
 */
package com.cyveto.player.main.basic;

import android.content.Context;
import android.util.Log;
import android.view.Surface;

import com.cyveto.player.base.GlobalDefs;
import com.cyveto.player.main.BasePlayer;

public abstract class MediaPlayerBase {
    protected static final String TAG = MediaPlayerBase.class.getSimpleName();
    protected GlobalDefs.DeviceType mDeviceType = GlobalDefs.DEFAULT_DEVICE_TYPE;
    protected String mUrl = null;
    /**
     * Starts at IDLE and should change only through setMediaPlayerState, so that the listener sees
     * each transition exactly once.
     */
    protected MediaPlayerState mMediaPlayerState = MediaPlayerState.IDLE;
    protected int mSurfaceWidth = 0;
    protected int mSurfaceHeight = 0;
    /**
     * The base never resets this; a subclass reads it when it builds its player and decides
     * whether to clear it.
     */
    protected int mStartPosition = 0;
    /**
     * Defaults to exact seeking; subclasses decide what inexact seeking means.
     */
    protected boolean mAccurateSeek = true;
    protected StateChangedListener mStateChangedListener = null;
    protected BasePlayer.PlayErrorListener mMediaPlayerErrorListener = null;
    protected SizeChangedListener mSizeChangedListener = null;
    protected BasePlayer.AudioOutputListener mAudioOutputListener = null;
    protected Context mContext = null;
    protected Surface mSurface = null;

    protected MediaPlayerBase(Context context) {
        mContext = context;
    }

    public void setDeviceType(final GlobalDefs.DeviceType deviceType) {
        mDeviceType = deviceType;
    }

    /**
     * Frees only the surface held here and nulls the field, so a second call does nothing.
     */
    public void release() {
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
    }

    public abstract void start();

    public abstract void pause();

    public abstract void resume();

    public abstract void seekTo(long positionMs);

    public abstract int getDuration();

    public abstract int getCurrentPosition();

    public abstract void setSurfaceSize(int width, int height);

    public abstract void stop();

    public void setStartPosition(int startPosition) {
        mStartPosition = startPosition;
    }

    /**
     * Only stores the reference; release() will later call release on this same Surface.
     */
    public void setDisplay(Surface surface) {
        mSurface = surface;
    }

    public abstract void setDataSource(String url);

    /**
     * Empty hook; subclasses that override it still call up to it.
     */
    protected void prepare() {
    }

    public abstract void clearDisplay();

    protected void setMediaPlayerState(MediaPlayerState playerState) {
        // Repeated reports of the same state are dropped, e.g. BUFFERING followed by BUFFERING
        // notifies the listener once.
        if (playerState != mMediaPlayerState) {
            Log.d(TAG, "setMediaPlayerState: " + playerState);
            mMediaPlayerState = playerState;
            if (mStateChangedListener != null) {
                mStateChangedListener.onStateChanged(playerState);
            }
        }
    }

    public void setAccurateSeekFlag(boolean accurate) {
        mAccurateSeek = accurate;
    }

    public abstract int getBufferedPercentage();

    public void onSurfaceDestroyed() {
    }

    public void registerStateChangedListener(StateChangedListener listener) {
        mStateChangedListener = listener;
    }

    public void unregisterStateChangedListener() {
        mStateChangedListener = null;
    }

    public void registerMediaPlayerErrorListener(BasePlayer.PlayErrorListener listener) {
        mMediaPlayerErrorListener = listener;
    }

    public void unregisterMediaPlayerErrorListener() {
        mMediaPlayerErrorListener = null;
    }

    public void registerSizeChangedListener(SizeChangedListener listener) {
        mSizeChangedListener = listener;
    }

    public void unregisterSizeChangedListener() {
        mSizeChangedListener = null;
    }

    public void registerAudioOutputListener(BasePlayer.AudioOutputListener listener) {
        mAudioOutputListener = listener;
    }

    public void unregisterAudioOutputListener() {
        mAudioOutputListener = null;
    }

    public enum MediaPlayerState {
        IDLE(0),
        PREPARING(1),
        BUFFERING(2),
        READY(3),
        ENDED(4);

        private int value = 0;

        MediaPlayerState(int value) {
            this.value = value;
        }
    }

    public interface StateChangedListener {
        void onStateChanged(MediaPlayerState state);
    }

    public interface SizeChangedListener {
        /**
         * MediaPlayerExo passes width times pixel aspect over height as the first argument, or 1
         * when height is 0.
         */
        void onSizeChanged(float pixelWidthHeightRatio, int width, int height);
    }
}
