// Stand-in for the Qiniu PLDroidPlayer's PLVideoView (published as a jar on GitHub, not on any registry): a FrameLayout whose SurfaceView plays the path with android.media.MediaPlayer and reports PLMediaPlayer callbacks and PlayerState.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.PlayerState;

import java.io.IOException;
import java.util.HashMap;

public class PLVideoView extends FrameLayout {

    public static final int ASPECT_RATIO_ORIGIN = 0;
    public static final int ASPECT_RATIO_FIT_PARENT = 1;
    public static final int ASPECT_RATIO_PAVED_PARENT = 2;
    public static final int ASPECT_RATIO_16_9 = 3;
    public static final int ASPECT_RATIO_4_3 = 4;

    private final SurfaceView surfaceView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PLMediaPlayer handle = new PLMediaPlayer();

    private MediaPlayer mediaPlayer;
    private SurfaceHolder surfaceHolder;
    private AVOptions options = new AVOptions();
    private String path;
    private PlayerState state = PlayerState.IDLE;
    private boolean startRequested;
    private long pendingSeekMs = -1;
    private int bufferPercentage;
    private int videoWidth;
    private int videoHeight;
    private int aspectRatio = ASPECT_RATIO_FIT_PARENT;

    private PLMediaPlayer.OnPreparedListener onPreparedListener;
    private PLMediaPlayer.OnInfoListener onInfoListener;
    private PLMediaPlayer.OnCompletionListener onCompletionListener;
    private PLMediaPlayer.OnVideoSizeChangedListener onVideoSizeChangedListener;
    private PLMediaPlayer.OnErrorListener onErrorListener;
    private PLMediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener;
    private PLMediaPlayer.OnSeekCompleteListener onSeekCompleteListener;

    private final Runnable prepareTimeout = new Runnable() {
        @Override
        public void run() {
            if (state == PlayerState.PREPARING) {
                fail(MediaPlayer.MEDIA_ERROR_TIMED_OUT);
            }
        }
    };

    public PLVideoView(Context context) {
        super(context);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceHolder = holder;
                if (mediaPlayer != null) {
                    mediaPlayer.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surfaceHolder = null;
                if (mediaPlayer != null) {
                    mediaPlayer.setDisplay(null);
                }
            }
        });
    }

    public void setAVOptions(AVOptions options) {
        this.options = options == null ? new AVOptions() : options;
    }

    /** Drops any current source and starts preparing this one. */
    public void setVideoPath(String path) {
        this.path = path;
        pendingSeekMs = -1;
        openVideo();
    }

    public void start() {
        if (isInPlaybackState()) {
            mediaPlayer.start();
            startRequested = false;
            setState(PlayerState.PLAYING);
        } else {
            startRequested = true;
        }
    }

    public void pause() {
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            setState(PlayerState.PAUSED);
        }
        startRequested = false;
    }

    public void stopPlayback() {
        handler.removeCallbacks(prepareTimeout);
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException ignored) {
                // not prepared yet: release below is enough
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        startRequested = false;
        setState(PlayerState.IDLE);
    }

    /** Seeks now when prepared, otherwise once preparation finishes. */
    public void seekTo(long positionMs) {
        if (isInPlaybackState()) {
            mediaPlayer.seekTo((int) positionMs);
            pendingSeekMs = -1;
        } else {
            pendingSeekMs = positionMs;
        }
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    /** Milliseconds, or -1 before the source is prepared. */
    public long getDuration() {
        return isInPlaybackState() ? mediaPlayer.getDuration() : -1;
    }

    public long getCurrentPosition() {
        return isInPlaybackState() ? mediaPlayer.getCurrentPosition() : 0;
    }

    public int getBufferPercentage() {
        return mediaPlayer == null ? 0 : bufferPercentage;
    }

    /** What is known of the current source: path, video size and duration. */
    public HashMap<String, String> getMetadata() {
        HashMap<String, String> metadata = new HashMap<>();
        if (path != null) {
            metadata.put("path", path);
        }
        metadata.put("width", String.valueOf(videoWidth));
        metadata.put("height", String.valueOf(videoHeight));
        metadata.put("duration", String.valueOf(getDuration()));
        return metadata;
    }

    public PlayerState getPlayerState() {
        return state;
    }

    public SurfaceView getSurfaceView() {
        return surfaceView;
    }

    public void setDisplayAspectRatio(int ratio) {
        aspectRatio = ratio;
        layoutSurface();
    }

    public void setOnPreparedListener(PLMediaPlayer.OnPreparedListener l) {
        onPreparedListener = l;
    }

    public void setOnInfoListener(PLMediaPlayer.OnInfoListener l) {
        onInfoListener = l;
    }

    public void setOnCompletionListener(PLMediaPlayer.OnCompletionListener l) {
        onCompletionListener = l;
    }

    public void setOnVideoSizeChangedListener(PLMediaPlayer.OnVideoSizeChangedListener l) {
        onVideoSizeChangedListener = l;
    }

    public void setOnErrorListener(PLMediaPlayer.OnErrorListener l) {
        onErrorListener = l;
    }

    public void setOnBufferingUpdateListener(PLMediaPlayer.OnBufferingUpdateListener l) {
        onBufferingUpdateListener = l;
    }

    public void setOnSeekCompleteListener(PLMediaPlayer.OnSeekCompleteListener l) {
        onSeekCompleteListener = l;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        handler.post(new Runnable() {
            @Override
            public void run() {
                layoutSurface();
            }
        });
    }

    private boolean isInPlaybackState() {
        return mediaPlayer != null && state != PlayerState.IDLE && state != PlayerState.PREPARING
                && state != PlayerState.ERROR;
    }

    private void setState(PlayerState newState) {
        state = newState;
    }

    private void openVideo() {
        boolean keepStart = startRequested;
        stopPlayback();
        startRequested = keepStart;
        if (path == null) {
            return;
        }
        bufferPercentage = 0;
        videoWidth = 0;
        videoHeight = 0;
        final MediaPlayer mp = new MediaPlayer();
        mediaPlayer = mp;
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                if (player != mediaPlayer) {
                    return;
                }
                handler.removeCallbacks(prepareTimeout);
                setState(PlayerState.PREPARED);
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(handle);
                }
                if (pendingSeekMs > 0) {
                    seekTo(pendingSeekMs);
                }
                if (startRequested || options.getInteger(AVOptions.KEY_START_ON_PREPARED, 1) != 0) {
                    start();
                }
            }
        });
        mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer player, int what, int extra) {
                if (what == PLMediaPlayer.MEDIA_INFO_BUFFERING_START && state == PlayerState.PLAYING) {
                    setState(PlayerState.BUFFERING);
                } else if (what == PLMediaPlayer.MEDIA_INFO_BUFFERING_END && state == PlayerState.BUFFERING) {
                    setState(player.isPlaying() ? PlayerState.PLAYING : PlayerState.PAUSED);
                }
                return onInfoListener != null && onInfoListener.onInfo(handle, what, extra);
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                setState(PlayerState.COMPLETED);
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(handle);
                }
            }
        });
        mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer player, int width, int height) {
                videoWidth = width;
                videoHeight = height;
                layoutSurface();
                if (onVideoSizeChangedListener != null) {
                    onVideoSizeChangedListener.onVideoSizeChanged(handle, width, height);
                }
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer player, int what, int extra) {
                fail(extra != 0 ? extra : what);
                return true;
            }
        });
        mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer player, int percent) {
                bufferPercentage = percent;
                if (onBufferingUpdateListener != null) {
                    onBufferingUpdateListener.onBufferingUpdate(handle, percent);
                }
            }
        });
        mp.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer player) {
                if (onSeekCompleteListener != null) {
                    onSeekCompleteListener.onSeekComplete(handle);
                }
            }
        });
        try {
            mp.setDataSource(path);
            if (surfaceHolder != null) {
                mp.setDisplay(surfaceHolder);
            }
            mp.setScreenOnWhilePlaying(true);
            setState(PlayerState.PREPARING);
            int timeout = options.getInteger(AVOptions.KEY_PREPARE_TIMEOUT, 0);
            if (timeout > 0) {
                handler.postDelayed(prepareTimeout, timeout);
            }
            mp.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException | SecurityException e) {
            fail(MediaPlayer.MEDIA_ERROR_IO);
        }
    }

    private void fail(int errorCode) {
        handler.removeCallbacks(prepareTimeout);
        setState(PlayerState.ERROR);
        startRequested = false;
        if (onErrorListener != null) {
            onErrorListener.onError(handle, errorCode);
        }
    }

    /** Sizes the SurfaceView inside this view for the video size and the aspect-ratio mode. */
    private void layoutSurface() {
        int pw = getWidth();
        int ph = getHeight();
        int w = LayoutParams.MATCH_PARENT;
        int h = LayoutParams.MATCH_PARENT;
        if (pw > 0 && ph > 0 && videoWidth > 0 && videoHeight > 0) {
            float ratio;
            switch (aspectRatio) {
                case ASPECT_RATIO_16_9:
                    ratio = 16f / 9f;
                    break;
                case ASPECT_RATIO_4_3:
                    ratio = 4f / 3f;
                    break;
                default:
                    ratio = (float) videoWidth / videoHeight;
                    break;
            }
            if (aspectRatio == ASPECT_RATIO_ORIGIN) {
                w = Math.min(videoWidth, pw);
                h = Math.min(videoHeight, ph);
            } else {
                boolean widerThanParent = ratio > (float) pw / ph;
                // fit: the longer side meets the parent; paved: the shorter side does, and the rest is cropped
                boolean matchWidth = (aspectRatio == ASPECT_RATIO_PAVED_PARENT) != widerThanParent;
                if (matchWidth) {
                    w = pw;
                    h = Math.round(pw / ratio);
                } else {
                    h = ph;
                    w = Math.round(ph * ratio);
                }
            }
        }
        LayoutParams lp = (LayoutParams) surfaceView.getLayoutParams();
        if (lp.width != w || lp.height != h) {
            lp.width = w;
            lp.height = h;
            lp.gravity = Gravity.CENTER;
            surfaceView.setLayoutParams(lp);
        }
    }
}
