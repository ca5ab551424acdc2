/*
 * Wraps a PLVideoView behind the BasePlayerManger interface so callers drive playback without
 * touching the PLDroid classes. init must run first: it builds the view with software decoding,
 * fixed timeouts and probe size, and registers every listener field below. Control calls (start,
 * pause, resume, stop, seekTo) forward to the view and report a Constants event through
 * notifyPlayerEventChanged, while player callbacks are relayed through the base class notify
 * methods. The progress field carries a seek asked for before the player is ready until onPrepared
 * performs it, and playStartTime is set in setVideoPath so onInfo can log the delay to the first
 * frames.
 */
package com.mineza.lib.player.plvideoview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.mineza.lib.common.AspectRatio;
import com.mineza.lib.common.BasePlayerManger;
import com.mineza.lib.common.Constants;
import com.mineza.lib.common.L;
import com.mineza.lib.common.PlayerState;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoView;

import java.util.HashMap;
import java.util.List;

/**
 *
 * 全功能播放器
 */
public class PLVideoViewPlayerManager extends BasePlayerManger {
    /**
     * Log tag, used by the error listener.
     */
    public static final String TAG = "PLVideoViewPlayerManager";

    /**
     * Created by init and null before it; every control method reads it directly.
     */
    private PLVideoView plVideoView;
    /**
     * Null until init; checkConfiguration uses it as the marker that init has run.
     */
    private PLVideoViewPlayerConfiguration configuration;
    private Context context;
    /**
     * Pending seek position kept by seekTo when the player is not ready; -1 means none, and
     * onPrepared ignores any value of 0 or below.
     */
    private int progress = -1;
    /**
     * Wall-clock milliseconds at the last setVideoPath; onInfo subtracts it from the current time
     * to log how long the first video and audio frames took.
     */
    private long playStartTime = 0l;
    /**
     * Last value passed to setDisplayAspectRatio, returned as is by the getter; null until first
     * set.
     */
    private AspectRatio aspectRatio;

    /**
     * Throws IllegalArgumentException on a null configuration. Calling it again builds a fresh
     * view, so a view taken earlier from getPlayerView is no longer the one being driven.
     */
    public void init(PLVideoViewPlayerConfiguration configuration) {
        // 第一步：参数校验，必须
        if (configuration == null)
            throw new IllegalArgumentException();

        // 第二步：参数赋值
        this.configuration = configuration;
        context = configuration.context;

        // 第三步：对VOD播放器进行初始化
        plVideoView = new PLVideoView(context);
        // Software decoding is fixed here; setOptions must run after the view exists because it
        // also attaches all listeners.
        setOptions(AVOptions.MEDIA_CODEC_SW_DECODE);

    }

    /**
     * @param codec 解码方式。codec＝AVOptions. MEDIA_CODEC_HW_DECODE, 硬解；
     *              codec＝AVOptions. MEDIA_CODEC_SW_DECODE, 软解；
     *              codec＝AVOptions. MEDIA_CODEC_AUTO, 硬解优先，失败后自动切换到软解。
     */
    private void setOptions(int codec) {
        // A new options object is built on each call and handed whole to the view.
        AVOptions options = new AVOptions();
        // 30 * 1000 gives 30000 for both the prepare timeout and the frame-fetch timeout.
        options.setInteger(AVOptions.KEY_PREPARE_TIMEOUT, 30 * 1000);
        options.setInteger(AVOptions.KEY_GET_AV_FRAME_TIMEOUT, 30 * 1000);
        // 10 * 1024 * 1024 / 2 evaluates to 5242880.
        options.setInteger(AVOptions.KEY_PROBESIZE, 10 * 1024 * 1024 / 2);
        // 0 marks the source as not live.
        options.setInteger(AVOptions.KEY_LIVE_STREAMING, 0);
        // 1 -> hw codec enable, 0 -> disable
        options.setInteger(AVOptions.KEY_MEDIACODEC, codec);
        // 0 keeps the player from starting by itself once prepared, so playback begins only when
        // start is called.
        options.setInteger(AVOptions.KEY_START_ON_PREPARED, 0);
        plVideoView.setAVOptions(options);
        plVideoView.setOnInfoListener(mOnInfoListener);
        plVideoView.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
        plVideoView.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
        plVideoView.setOnCompletionListener(mOnCompletionListener);
        plVideoView.setOnSeekCompleteListener(mOnSeekCompleteListener);
        plVideoView.setOnErrorListener(mOnErrorListener);
        plVideoView.setOnPreparedListener(onPreparedListener);
    }

    @Override
    public View getPlayerView() {
        // Throws if init has not run.
        checkConfiguration();

        return plVideoView;
    }

    @Override
    public boolean isPlaying() {
        // Returns false instead of failing when init has not run.
        return plVideoView != null && plVideoView.isPlaying();
    }

    @Override
    public void setVideoPath(final String url) {
        L.e("------DEBUG_PLAYER------setVideoPath----播放地址-------" + url);
        checkConfiguration();
        // A null or empty url is ignored and leaves playStartTime unchanged.
        if (!TextUtils.isEmpty(url)) {
            playStartTime = System.currentTimeMillis();
            plVideoView.setVideoPath(url);
        }
    }

    @Override
    public void start() {
        L.e("--------DEBUG_PLAYER-----start------------>>>>");
        checkConfiguration();
        plVideoView.start();
        // The START event is sent right after the call, whatever state the view is in.
        notifyPlayerEventChanged(Constants.EVENT_TYPE_MEDIAPLAYER_START);
    }

    @Override
    public void start(long progress) {
        start();
        if (progress > 0) {
            seekTo((int) progress);
        }
    }

    @Override
    public void stop() {
        L.e("--------DEBUG_PLAYER-----stop------------>>>>");
        plVideoView.stopPlayback();
        notifyPlayerEventChanged(Constants.EVENT_TYPE_MEDIAPLAYER_STOP);
    }

    @Override
    public void pause() {
        L.e("--------DEBUG_PLAYER-----pause------------>>>>");
        plVideoView.pause();
        notifyPlayerEventChanged(Constants.EVENT_TYPE_MEDIAPLAYER_PAUSE);
    }

    @Override
    public void resume() {
        L.e("--------DEBUG_PLAYER-----resume------------>>>>");
        // Uses the same view call as start; only the reported event differs.
        plVideoView.start();
        notifyPlayerEventChanged(Constants.EVENT_TYPE_MEDIAPLAYER_RESUME);
    }

    @Override
    public void seekTo(int progress) {
        L.e("-------DEBUG_PLAYER-------播放器准备快进--------->>>" + progress);

        // 仅在已准备、播放、缓冲或暂停状态下直接快进，否则记下进度等 onPrepared 时再快进
        if (plVideoView != null
                && (plVideoView.getPlayerState() == com.pili.pldroid.player.PlayerState.PLAYING
                || plVideoView.getPlayerState() == com.pili.pldroid.player.PlayerState.PAUSED
                || plVideoView.getPlayerState() == com.pili.pldroid.player.PlayerState.PREPARED
                || plVideoView.getPlayerState() == com.pili.pldroid.player.PlayerState.BUFFERING)
                && progress > 0) {
            L.e("------DEBUG_PLAYER--------播放器快进--------->>>" + progress);
            plVideoView.seekTo(progress);

        } else {
            this.progress = progress;

        }
    }

    @Override
    public PlayerState getPlayerState() {
        // Maps each PLDroid state one to one onto the library enum; a state outside these cases
        // leaves the result null.
        com.pili.pldroid.player.PlayerState state = plVideoView.getPlayerState();
        PlayerState playerState = null;
        switch (state) {
            case IDLE:
                playerState = PlayerState.IDLE;
                break;
            case PREPARING:
                playerState = PlayerState.PREPARING;
                break;
            case PREPARED:
                playerState = PlayerState.PREPARED;
                break;
            case PLAYING:
                playerState = PlayerState.PLAYING;
                break;
            case BUFFERING:
                playerState = PlayerState.BUFFERING;
                break;
            case PAUSED:
                playerState = PlayerState.PAUSED;
                break;
            case COMPLETED:
                playerState = PlayerState.COMPLETED;
                break;
            case ERROR:
                playerState = PlayerState.ERROR;
                break;
        }

        return playerState;
    }

    @Override
    public void setDefinition(String item) {
    }

    @Override
    public void setDisplayAspectRatio(AspectRatio aspectRatio) {
        // Stored before mapping, so the getter returns the request even for a value matching none
        // of the five cases, which leaves the view unchanged.
        this.aspectRatio = aspectRatio;
        switch (aspectRatio) {
            case ASPECT_RATIO_4_3:
                plVideoView.setDisplayAspectRatio(PLVideoView.ASPECT_RATIO_4_3);
                break;
            case ASPECT_RATIO_16_9:
                plVideoView.setDisplayAspectRatio(PLVideoView.ASPECT_RATIO_16_9);
                break;
            case ASPECT_RATIO_PAVED_PARENT:
                plVideoView.setDisplayAspectRatio(PLVideoView.ASPECT_RATIO_PAVED_PARENT);
                break;
            case ASPECT_RATIO_FIT_PARENT:
                plVideoView.setDisplayAspectRatio(PLVideoView.ASPECT_RATIO_FIT_PARENT);
                break;
            case ASPECT_RATIO_ORIGIN:
                plVideoView.setDisplayAspectRatio(PLVideoView.ASPECT_RATIO_ORIGIN);
                break;
        }
    }

    @Override
    public AspectRatio getDisplayAspectRatio() {
        return aspectRatio;
    }

    @Override
    public void release() {
        try {
            // Releases only the Surface behind the view's SurfaceView, after checking each link of
            // the chain for null; playback is not stopped here, stop does that.
            if (plVideoView != null && plVideoView.getSurfaceView() != null && plVideoView.getSurfaceView().getHolder() != null && plVideoView.getSurfaceView().getHolder().getSurface() != null) {
                plVideoView.getSurfaceView().getHolder().getSurface().release();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<String> getAllDefinitions() {
        // No definition list is kept, so null is returned.
        return null;
    }

    @Override
    public long getCurrentPosition() {
        long position = plVideoView.getCurrentPosition();
        return position;
    }

    @Override
    public String getCurrentDefinition() {
        return null;
    }

    @Override
    public int getBufferPercentage() {
        return plVideoView.getBufferPercentage();
    }

    @Override
    public long getDuration() {
        return plVideoView.getDuration();
    }

    @Override
    public String getVideoName() {
        // No name is tracked for the video.
        return null;
    }

    private void checkConfiguration() {

        // Thrown by getPlayerView, setVideoPath and start when init has not run.
        if (configuration == null)
            throw new IllegalArgumentException("live player must be init");
    }


    private PLMediaPlayer.OnInfoListener mOnInfoListener = new PLMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(PLMediaPlayer plMediaPlayer, int what, int extra) {
            L.e("-------DEBUG_PLAYER--------onInfo----: " + what + ", " + extra);
            // Only logs known info codes; the unknown ones fall through silently.
            switch (what) {
                case PLMediaPlayer.MEDIA_INFO_BUFFERING_START:
                    L.e("-------DEBUG_PLAYER--------onInfo---开始缓冲-------");
                    break;
                case PLMediaPlayer.MEDIA_INFO_BUFFERING_END:
                    L.e("-------DEBUG_PLAYER--------onInfo---停止缓冲-------");
                    break;
                case PLMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    // Metadata is read here only for logging.
                    HashMap<String, String> metadata = plVideoView.getMetadata();
                    L.e("---------MEDIA_INFO_VIDEO_RENDERING_START------>>>>" + metadata);
                    L.e("-------DEBUG_PLAYER--------onInfo---第一帧视频已成功渲染----播放视频xxxxx时间---" + (System.currentTimeMillis() - playStartTime));
                    break;
                case PLMediaPlayer.MEDIA_INFO_AUDIO_RENDERING_START:
                    L.e("-------DEBUG_PLAYER--------onInfo---第一帧音频已成功播放----播放音频xxxxx时间---" + (System.currentTimeMillis() - playStartTime));
                    break;
                case PLMediaPlayer.MEDIA_INFO_BUFFERING_BYTES_UPDATE:
                    L.e("-------DEBUG_PLAYER--------onInfo---MEDIA_INFO_BUFFERING_BYTES_UPDATE-------");
                    break;
                case PLMediaPlayer.MEDIA_INFO_UNKNOWN:
                    L.e("-------DEBUG_PLAYER--------onInfo---未知消息-------");
                    break;
                case PLMediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
                    L.e("-------DEBUG_PLAYER--------onInfo---MEDIA_INFO_NOT_SEEKABLE-------");
                    break;
                case PLMediaPlayer.MEDIA_INFO_HW_DECODE_FAILURE:
                    L.e("-------DEBUG_PLAYER--------onInfo---硬解失败，自动切换软解-------");
                    break;
                case PLMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED:
                    L.e("-------DEBUG_PLAYER--------onInfo---获取到视频的播放角度-------");
                    break;

            }
            // Every raw PLMediaPlayer info code, known or not, goes to listeners on the same
            // channel as the Constants events.
            notifyPlayerEventChanged(what);
            return false;
        }
    };

    private PLMediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener = new PLMediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(PLMediaPlayer plMediaPlayer, int width, int height) {
            L.e("-------DEBUG_PLAYER--------onVideoSizeChanged: " + width + "," + height);
            // Width and height are passed on unchanged.
            notifyVideoSizeChangedChanged(width, height);
        }
    };

    private PLMediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener = new PLMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(PLMediaPlayer plMediaPlayer, int percent) {
            // Percent is forwarded before it is logged.
            notifyBufferingUpdate(percent);
            L.e("-------DEBUG_PLAYER--------onBufferingUpdate: " + percent);
        }
    };

    private PLMediaPlayer.OnCompletionListener mOnCompletionListener = new PLMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(PLMediaPlayer plMediaPlayer) {
            L.e("-------DEBUG_PLAYER--------onCompletion-------------4000");
            // Reported as ENDED; nothing here resets position or state.
            notifyPlayerEventChanged(Constants.EVENT_TYPE_MEDIAPLAYER_ENDED);
        }
    };

    private PLMediaPlayer.OnSeekCompleteListener mOnSeekCompleteListener = new PLMediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(PLMediaPlayer plMediaPlayer) {
            // Fires for seeks made by seekTo and by onPrepared alike.
            notifyPlayerEventChanged(Constants.EVENT_TYPE_MEDIAPLAYER_SEEKTO);
            L.e("-------DEBUG_PLAYER------onSeekComplete-------------4009");
        }
    };

    private PLMediaPlayer.OnErrorListener mOnErrorListener = new PLMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(PLMediaPlayer plmediaplayer, int errorCode) {
            L.e(TAG, "---------DEBUG_PLYER-------errorCode=" + errorCode);
            // Returning true tells the player the error was handled here.
            notifyPlayerErrorChanged(errorCode);
            return true;
        }
    };

    private PLMediaPlayer.OnPreparedListener onPreparedListener = new PLMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(PLMediaPlayer plmediaplayer) {
            // PREPARED is announced before the pending seek is applied.
            notifyPlayerEventChanged(Constants.EVENT_TYPE_VIDEO_PREPARED);

            // A pending seek is applied once and then cleared to -1 so a later prepare does not
            // repeat it.
            if (plVideoView != null && progress > 0) {
                L.e("-------DEBUG_PLAYER-----------onPrepared--播放器快进--------->>>" + progress);
                plVideoView.seekTo(progress);
                progress = -1;
            }

        }
    };

}
