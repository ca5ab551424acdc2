/*
 * Wraps a VideoView behind the BasePlayerManger contract. init builds the view from a
 * VideoViewPlayerConfiguration and attaches listeners, and it must run before getPlayerView,
 * setVideoPath and start, which throw otherwise. Control calls go to the view and then report an
 * event type through notifyPlayerEventChanged, while the view's callbacks report info, errors,
 * completion, seeks, buffering and size through the base notify methods. Shared state ties the
 * parts together: a seek requested before the view is ready waits in progress until onPrepared,
 * and the video size stored by the size callback lets setDisplayAspectRatio rescale the view.
 */
package com.mineza.lib.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.mineza.lib.common.AspectRatio;
import com.mineza.lib.common.BasePlayerManger;
import com.mineza.lib.common.Constants;
import com.mineza.lib.common.L;
import com.mineza.lib.common.PlayerState;
import com.mineza.lib.common.utils.AspectRatioUtils;

import java.util.List;

/**
 * 播放器管理
 */
public class VideoViewPlayerManager extends BasePlayerManger {
    public static final String TAG="VideoViewPlayerManager";

    private VideoViewPlayerConfiguration configuration;
    private Context context;
    private VideoView videoView;
    private AspectRatio aspectRatio;
    /**
     * Seek position that seekTo stores while the view is not ready, with -1 meaning none;
     * onPrepared applies it only when it is above zero.
     */
    private int progress = -1;

    //初始化播放器
    public void init(VideoViewPlayerConfiguration configuration) {
        // configuration is assigned only here, so checkConfiguration treats a non-null
        // configuration as proof that init ran and videoView exists.
        if (configuration == null) {
            throw new IllegalArgumentException();
        }
        this.configuration = configuration;
        this.context = configuration.context;
        videoView = new VideoView(context);
        aspectRatio = configuration.aspectRatio;
        // Listeners are attached as soon as the view exists, so they are in place before any
        // setVideoPath call starts loading.
        setOptions();
    }

    //配置播放器
    private void setOptions() {
        // Each listener registered here passes its callback on to the base class notify methods,
        // which is how users of this manager learn about playback.
        videoView.setOnInfoListener(mOnInfoListener);
        videoView.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
        videoView.setOnCompletionListener(mOnCompletionListener);
        videoView.setOnSeekCompleteListener(mOnSeekCompleteListener);
        videoView.setOnErrorListener(mOnErrorListener);
        videoView.setOnPreparedListener(onPreparedListener);
        videoView.setOnBufferingUpdateListener(onBufferingUpdateListener);
    }
    private VideoView.OnPreparedListener onPreparedListener = new VideoView.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer plMediaPlayer) {
            // The prepared event goes out before the waiting seek is applied, so listeners see
            // prepare first and seek completion after it.
            notifyPlayerEventChanged(Constants.EVENT_TYPE_VIDEO_PREPARED);

            //准备完成后执行之前缓存的快进
            if (videoView != null&&progress>0) {
                L.e("----VideoView---DEBUG_PLAYER-----------onPrepared--播放器快进--------->>>"+progress);
                // Example: seekTo(5000) during preparing stored 5000, so the view seeks to 5000
                // here; a stored 0 or -1 is skipped because only values above zero are applied.
                videoView.seekTo(progress);
                // Reset so that a later prepare, such as after a new setVideoPath, does not repeat
                // this seek.
                progress = -1;
            }
        }
    };


    @Override
    public View getPlayerView() {
        // Throws IllegalArgumentException when init has not run.
        checkConfiguration();
        return videoView;
    }

    //是否在播放
    @Override
    public boolean isPlaying() {
        return videoView != null && videoView.isPlaying();
    }

    //播放地址
    @Override
    public void setVideoPath(String url) {
        L.e("------DEBUG_PLAYER------setVideoPath----播放地址-------"+url);
        checkConfiguration();
        // A null or empty url is ignored, leaving the current source and playStartTime unchanged.
        if(!TextUtils.isEmpty(url)){
            // Load start time; onInfo subtracts it when the first video frame renders and logs the
            // elapsed milliseconds.
            playStartTime = System.currentTimeMillis();
            videoView.setVideoPath(url);
        }
    }

    //开始播放
    @Override
    public void start() {
        L.e("--------DEBUG_PLAYER-----start------------>>>>");
        checkConfiguration();
        videoView.start();
        notifyPlayerEventChanged(Constants.EVENT_TYPE_MEDIAPLAYER_START);
    }

    //开始播放
    @Override
    public void start(long progress) {
        start();
        // The seek is sent after start; if the view is not yet prepared, seekTo stores the
        // position for onPrepared to apply.
        if(progress>0){
            seekTo((int)progress);
        }
    }

    //停止播放
    @Override
    public void stop() {
        L.e("--------DEBUG_PLAYER-----stop------------>>>>");
        videoView.stop();
        notifyPlayerEventChanged(Constants.EVENT_TYPE_MEDIAPLAYER_STOP);
    }

    //暂停播放
    @Override
    public void pause() {
        L.e("--------DEBUG_PLAYER-----pause------------>>>>");
        videoView.pause();
        notifyPlayerEventChanged(Constants.EVENT_TYPE_MEDIAPLAYER_PAUSE);
    }

    //恢复播放
    @Override
    public void resume() {
        L.e("--------DEBUG_PLAYER-----resume------------>>>>");
        // Resume uses the same view call as start; only the event type reported differs.
        videoView.start();
        notifyPlayerEventChanged(Constants.EVENT_TYPE_MEDIAPLAYER_RESUME);
    }


    // VideoView 的播放状态
    //  未播放 ： 0
    //  播放错误 ： -1
    //  准备中 ： 1
    //  准备播放 ： 2
    //  播放中 ： 3
    //  暂停播放 ： 4
    //  播放完成 ： 5

    //获取VideoView的状态
    @Override
    public PlayerState getPlayerState() {
        // Starts as null, so any view state that matches none of the seven cases below is returned
        // as null.
        PlayerState playerState = null;
        switch (videoView.getPlayerState()) {
            case VideoView.STATE_IDLE:
                playerState = PlayerState.IDLE;
                break;
            case VideoView.STATE_ERROR:
                playerState = PlayerState.ERROR;
                break;
            case VideoView.STATE_PREPARED:
                playerState = PlayerState.PREPARED;
                break;
            case VideoView.STATE_PREPARING:
                playerState = PlayerState.PREPARING;
                break;
            case VideoView.STATE_PAUSED:
                playerState = PlayerState.PAUSED;
                break;
            case VideoView.STATE_PLAYING:
                playerState = PlayerState.PLAYING;
                break;
            case VideoView.STATE_PLAYBACK_COMPLETED:
                playerState = PlayerState.COMPLETED;
                break;
        }
        return playerState;
    }


    //设置播放器内部播放进度，未就绪时先缓存进度
    @Override
    public void seekTo(int progress) {
        L.e("-------DEBUG_PLAYER-------播放器准备快进--------->>>"+progress);
        // The view is sent the seek only in the prepared, playing or paused state and only for a
        // position of zero or more; in any other state, or for a negative position, the value is
        // stored instead.
        if (videoView != null && (videoView.getPlayerState() == VideoView.STATE_PREPARED || videoView.getPlayerState() == VideoView.STATE_PLAYING || videoView.getPlayerState() == VideoView.STATE_PAUSED)&&progress>=0) {
            L.e("------DEBUG_PLAYER--------播放器快进--------->>>"+progress);
            videoView.seekTo(progress);
        }else{
            // A stored value of zero or below is later ignored by onPrepared, which applies only
            // positions above zero.
            this.progress = progress;
        }
    }

    //释放播放器
    @Override
    public void release() {
        try {
            // The view is released first, then its surface if every step of the chain to it is
            // non-null; any throwable from either step is printed and swallowed, so release does
            // not throw.
            videoView.release();
            if (videoView != null && videoView.getSurfaceView() != null && videoView.getSurfaceView().getHolder() != null && videoView.getSurfaceView().getHolder().getSurface() != null) {
                videoView.getSurfaceView().getHolder().getSurface().release();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<String> getAllDefinitions() {
        return null;
    }

   //获取播放器内部播放进度
    @Override
    public long getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    @Override
    public String getCurrentDefinition() {
        return null;
    }

    //buffer百分比
    @Override
    public int getBufferPercentage() {
        return videoView.getBufferPercentage();
    }

    //获取文件总长度
    @Override
    public long getDuration() {
        return videoView.getDuration();
    }


    @Override
    public String getVideoName() {
        return null;
    }

    @Override
    public void setDefinition(String definitionName) {

    }

    @Override
    public void setDisplayAspectRatio(AspectRatio aspectRatio) {
        this.aspectRatio = aspectRatio;
        // The view is resized only after onVideoSizeChanged has stored positive dimensions; before
        // that the ratio is only kept, and that callback applies it.
        if(this.aspectRatio!=null&&videoView!=null&&videoWidth>0&&videoHeight>0){
            // The scaled size comes from the ratio, the root view's current size and the video
            // size, and is read back as width at index 0 and height at index 1.
            int[] size = AspectRatioUtils.getScaleSize(context,this.aspectRatio,videoView.getRootView().getWidth(),videoView.getRootView().getHeight(),videoWidth,videoHeight);
            // Requires that the view's layout params are FrameLayout.LayoutParams; params of
            // another type make this cast throw.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) videoView.getLayoutParams();
            params.width = size[0];
            params.height = size[1];
            // Centering keeps the scaled view in the middle of its parent when it is smaller than
            // the parent on either axis.
            params.gravity = Gravity.CENTER;
            videoView.setLayoutParams(params);
        }
    }

    @Override
    public AspectRatio getDisplayAspectRatio() {
        return null;
    }

    private void checkConfiguration() {
        if (configuration == null) {
            throw new IllegalArgumentException("live player must be init");
        }
    }
    /**
     * Video size from the most recent size callback; each value stays -1 until the first callback,
     * which keeps setDisplayAspectRatio from resizing.
     */
    private int videoWidth = -1;
    private int videoHeight = -1;
    private long playStartTime = 0L;

    //监听播放器的回调数据
    private VideoView.OnInfoListener mOnInfoListener = new VideoView.OnInfoListener() {
        @Override
        public void onInfo(MediaPlayer plMediaPlayer, int what, int extra) {
            L.e("----VideoView---DEBUG_PLAYER--------onInfo----: " + what + ", " + extra);
            // The switch only logs; every info code, listed or not, is still reported below.
            switch (what) {
                case MediaPlayer.MEDIA_INFO_UNKNOWN:
                    L.e("----VideoView---DEBUG_PLAYER--------onInfo---未知消息-------");
                    break;
                case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                    L.e("---VideoView----DEBUG_PLAYER--------onInfo---开始缓冲-------");
                    break;
                case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                    L.e("----VideoView---DEBUG_PLAYER--------onInfo---停止缓冲-------");
                    break;
                case MediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
                    L.e("---VideoView----DEBUG_PLAYER--------onInfo---MEDIA_INFO_NOT_SEEKABLE-------");
                    break;
                case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    // The elapsed time logged here is measured from the playStartTime set in
                    // setVideoPath.
                    L.e("----VideoView---DEBUG_PLAYER--------onInfo---第一帧视频已成功渲染----播放视频xxxxx时间---"+(System.currentTimeMillis()-playStartTime));
                    break;
            }
            // Raw MediaPlayer info codes are reported through the same method as the Constants
            // event types.
            notifyPlayerEventChanged(what);
        }
    };

    //监听播放器错误回调
    private VideoView.OnErrorListener mOnErrorListener = new VideoView.OnErrorListener() {
        @Override
        public void onError(MediaPlayer plMediaPlayer, int errorCode) {
            Log.d(TAG,"-----VideoView----DEBUG_PLAYER-------errorCode=  " + errorCode);
            // The error code is reported unchanged; nothing here stops or resets the view.
            notifyPlayerErrorChanged(errorCode);
        }
    };



    // 监听视频播完的回调
    private VideoView.OnCompletionListener mOnCompletionListener = new VideoView.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer plMediaPlayer) {
            L.e("----VideoView---DEBUG_PLAYER--------onCompletion-------------4000");
            notifyPlayerEventChanged(Constants.EVENT_TYPE_MEDIAPLAYER_ENDED);
        }
    };


    /**
     * This is the buffering listener that setOptions registers; it reports the percentage without
     * logging.
     */
    private VideoView.OnBufferingUpdateListener onBufferingUpdateListener = new VideoView.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer plMediaPlayer, int percent) {
            notifyBufferingUpdate(percent);
        }
    };

    //监听播放器的Buffer百分比
    private VideoView.OnBufferingUpdateListener mOnBufferingUpdateListener = new VideoView.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer plMediaPlayer, int precent) {
            notifyBufferingUpdate(precent);
            L.e("----VideoView---DEBUG_PLAYER--------onBufferingUpdate: " + precent);
        }
    };


    //监听播放器快进完成回调
    private VideoView.OnSeekCompleteListener mOnSeekCompleteListener = new VideoView.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(MediaPlayer plMediaPlayer) {
            // Fires both for seeks sent by seekTo and for the stored seek that onPrepared applies.
            notifyPlayerEventChanged(Constants.EVENT_TYPE_MEDIAPLAYER_SEEKTO);
            L.e("----VideoView---DEBUG_PLAYER------onSeekComplete-------------4009");
        }
    };

    //监听播放器的视频大小的变化
    private VideoView.OnVideoSizeChangedListener mOnVideoSizeChangedListener = new VideoView.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(MediaPlayer plMediaPlayer, int width, int height) {
            L.e("----VideoView---DEBUG_PLAYER--------onVideoSizeChanged: " + width + "," + height);
            // The size is stored before setDisplayAspectRatio runs so that its positive-size check
            // passes and the view is rescaled for the new video.
            videoWidth = width;
            videoHeight = height;
            setDisplayAspectRatio(aspectRatio);
            notifyVideoSizeChangedChanged(width, height);
        }
    };

}
