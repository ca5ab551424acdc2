/*
 * Adapts ExoVideoPlayer to the MediaPlayerBase contract for HLS sources. start() tears down any
 * existing player and calls prepare(), which builds an HlsRendererBuilder from the stored URL,
 * creates the player, and applies the surface, the pending start position and play-when-ready. As
 * the player's listener, this class maps its state codes to MediaPlayerState, reports every error
 * as one fixed error code, and converts size changes to an aspect ratio. The most recent playlist
 * is kept so that inexact seeks can snap to segment starts.
 */
package com.cyveto.player.main.basic;

import android.content.Context;
import android.util.Log;
import android.view.Surface;

import com.cyveto.player.base.ErrorDefs;
import com.cyveto.player.main.BasePlayer;
import com.cyveto.player.main.exoplayer.ExoVideoPlayer;
import com.cyveto.player.main.exoplayer.HlsRendererBuilder;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.hls.HlsMediaPlaylist;

import java.nio.ByteBuffer;

public class MediaPlayerExo extends MediaPlayerBase implements ExoVideoPlayer.Listener {
    private static final String TAG = MediaPlayerExo.class.getSimpleName();
    private ExoVideoPlayer mPlayer = null;
    private HlsMediaPlaylist mPlayList = null;
    /**
     * True from a successful prepare() until stop(); mPlayer is non-null whenever this is true,
     * because both are set together.
     */
    private boolean mPlayerPrepared = false;

    public MediaPlayerExo(Context context) {
        super(context);
        Log.d(TAG, "new MediaPlayerExo");
    }

    @Override
    public void start() {
        Log.d(TAG, "MediaPlayerExo start");
        // Stopping first means that calling start again rebuilds the player with the current URL
        // and surface instead of being ignored by the prepared guard.
        stop();
        prepare();
    }

    @Override
    public void pause() {
        // Does nothing when there is no player, and any exception from the player control is
        // swallowed.
        try {
            if (null != mPlayer) {
                mPlayer.getPlayerControl().pause();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void resume() {
        try {
            if (null != mPlayer) {
                mPlayer.getPlayerControl().start();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void seekTo(long positionMs) {
        // In inexact mode the target moves to the start of the segment that contains it, e.g. 10 s
        // segments starting at 0 and 10000 ms turn a seek to 13500 into 10000; a result of -1 (no
        // match) or 0 (first segment) keeps the requested position.
        if (!mAccurateSeek) {
            long tempPosition = shiftInputPostion(positionMs);
            if (tempPosition > 0) {
                positionMs = tempPosition;
            }
        }
        if (null != mPlayer) {
            mPlayer.seekTo(positionMs);
        }
    }

    @Override
    public void stop() {
        // Skipped when the player was never prepared, so calling it twice is harmless.
        if (mPlayerPrepared) {
            mPlayer.release();
            mPlayer = null;
            mPlayerPrepared = false;
        }
    }

    @Override
    public void setDataSource(String url) {
        // Only stored; it takes effect when the next start() builds a player.
        mUrl = url;
    }

    @Override
    protected void prepare() {
        if (!mPlayerPrepared) {
            HlsRendererBuilder builder = new HlsRendererBuilder("CyvetoPlayer", mUrl);
            builder.registerPlayListListener(new HlsRendererBuilder.PlayListListener() {
                @Override
                public void onPlayList(HlsMediaPlaylist playList) {
                    // Overwritten by each playlist the builder reports, so shiftInputPostion
                    // always searches the latest one.
                    mPlayList = playList;
                }
            });
            builder.registerAudioOutputListener(new BasePlayer.AudioOutputListener() {
                @Override
                public void onAudioOutput(ByteBuffer byteBuffer, int bufferSize, int sampleRate, long presentationTimeUs) {
                    // Checked on every buffer, so a listener registered or removed after prepare()
                    // still takes effect.
                    if (null != mAudioOutputListener) {
                        mAudioOutputListener.onAudioOutput(byteBuffer, bufferSize, sampleRate, presentationTimeUs);
                    }
                }
            });
            mPlayer = new ExoVideoPlayer(builder);
            // mSurface may still be null here; a later setDisplay forwards the real surface to the
            // live player.
            mPlayer.setSurface(mSurface);
            mPlayer.addListener(this);
            mPlayer.setPlayWhenReady(true);
            // The start position is applied before prepare() and then cleared, so a later restart
            // begins from the beginning unless setStartPosition is called again.
            if (mStartPosition > 0) {
                mPlayer.seekTo(mStartPosition);
                mStartPosition = 0;
            }
            mPlayer.prepare();
            mPlayerPrepared = true;
        } else {
            Log.d(TAG, "PlayerInitilized has been inited");
        }
        super.prepare();
    }

    @Override
    public void onError(Exception e) {
        if (null != mMediaPlayerErrorListener) {
            // The exception itself is not passed on; every failure becomes
            // ERROR_EXOPLAYER_DECODE_FAILED.
            mMediaPlayerErrorListener.onError(ErrorDefs.ERROR_EXOPLAYER_DECODE_FAILED);
        }
    }

    @Override
    public void onStateChanged(boolean playWhenReady, int state) {
        Log.d(TAG, "onStateChanged state:" + state);
        // Any other state code is ignored, and setMediaPlayerState drops repeats of the current
        // state.
        switch (state) {
            case ExoPlayer.STATE_PREPARING:
                setMediaPlayerState(MediaPlayerState.PREPARING);
                break;
            case ExoPlayer.STATE_BUFFERING:
                setMediaPlayerState(MediaPlayerState.BUFFERING);
                break;
            case ExoPlayer.STATE_READY:
                setMediaPlayerState(MediaPlayerState.READY);
                break;
            case ExoPlayer.STATE_ENDED:
                setMediaPlayerState(MediaPlayerState.ENDED);
                break;
            default:
                break;
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height, float pixelWidthHeightRatio) {
        Log.d(TAG, "onVideoSizeChanged width:" + width + "/height:" + height + "/ratio:" + pixelWidthHeightRatio);
        if (null != mSizeChangedListener) {
            float ratio = 1;
            // A zero height would divide by zero, so the ratio falls back to 1; otherwise
            // 1920x1080 with pixel ratio 1.0 gives about 1.78.
            if (height == 0) {
                ratio = 1;
            } else {
                ratio = width * pixelWidthHeightRatio / height;
            }
            mSizeChangedListener.onSizeChanged(ratio, width, height);
        }
    }

    @Override
    public void clearDisplay() {
        if (null != mPlayer) {
            mPlayer.blockingClearSurface();
        }
    }

    @Override
    public void release() {
        // Frees only the stored surface; the ExoVideoPlayer itself is released only by stop().
        super.release();
    }

    @Override
    public int getDuration() {
        try {
            if (null != mPlayer) {
                return mPlayer.getPlayerControl().getDuration();
            }
        } catch (Exception e) {
        }
        // -1 means either that no player exists or that the control call threw.
        return -1;
    }

    @Override
    public int getCurrentPosition() {
        try {
            if (null != mPlayer) {
                return mPlayer.getPlayerControl().getCurrentPosition();
            }
        } catch (Exception e) {
        }
        return -1;
    }

    @Override
    public void setSurfaceSize(int width, int height) {
        // Only recorded; nothing here passes these dimensions to the player.
        mSurfaceWidth = width;
        mSurfaceHeight = height;
    }

    @Override
    public void setDisplay(Surface display) {
        super.setDisplay(display);
        if (null != mPlayer) {
            // Forwarded only to a live player; otherwise prepare() applies the stored surface.
            mPlayer.setSurface(display);
        }
    }

    @Override
    public void onSurfaceDestroyed() {
        super.onSurfaceDestroyed();
        if (null != mPlayer) {
            // Clears the live player's surface in the same way as clearDisplay.
            mPlayer.blockingClearSurface();
        }
    }

    @Override
    public int getBufferedPercentage() {
        try {
            if (null != mPlayer) {
                return mPlayer.getPlayerControl().getBufferPercentage();
            }
        } catch (Exception e) {
        }
        // Returns 0 rather than -1 when there is no player or the call fails.
        return 0;
    }

    /**
     * Compares in milliseconds, using startTimeUs divided by 1000 and durationSecs times 1000.
     * Each segment covers the half-open range from its start to start plus duration, the first
     * match wins, and the result is -1 when there is no playlist or no segment contains the
     * position.
     */
    public long shiftInputPostion(long seekTo) {
        long startTime = -1;
        if (mPlayList != null && mPlayList.segments != null) {
            for (int i = 0; i < mPlayList.segments.size(); i++) {
                HlsMediaPlaylist.Segment segmentBaseHolder = mPlayList.segments.get(i);
                if (seekTo >= segmentBaseHolder.startTimeUs / 1000 && seekTo < (segmentBaseHolder.durationSecs * 1000 + segmentBaseHolder.startTimeUs / 1000)) {
                    startTime = segmentBaseHolder.startTimeUs / 1000;
                    break;
                }
            }
        }
        return startTime;
    }
}
