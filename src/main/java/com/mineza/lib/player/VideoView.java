/*
 * Wraps a MediaPlayer inside a SurfaceView. A URI is opened only once both the URI and a surface
 * holder exist, so openVideo runs from setVideoURI and again from surfaceCreated, and whichever
 * comes second starts preparation. mCurrentState tracks what the player has reached, while
 * mTargetState records what the caller asked for, so a start() or seekTo() issued before
 * preparation is replayed in onPrepared. Private MediaPlayer listeners update this state and
 * forward each event to optional public listeners. Sizing goes through mConfigWidth and
 * mConfigHeight, which override the measured size once set.
 */
package com.mineza.lib.player;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.mineza.lib.common.L;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * VideoView实现两个功能：
 * 1:播放视频
 * 2:控制视频播放器的状态（如尺寸，暂停，等）
 */
public class VideoView extends SurfaceView {
    private String TAG = "VideoView";

    public final static int STATE_ERROR = -1;
    public final static int STATE_IDLE = 0;
    public final static int STATE_PREPARING = 1;
    public final static int STATE_PREPARED = 2;
    public final static int STATE_PLAYING = 3;
    public final static int STATE_PAUSED = 4;
    public final static int STATE_PLAYBACK_COMPLETED = 5;
    public final static int STATE_STOP = 6;

    /**
     * Compared through isInPlaybackState before the player calls in start, pause, seekTo,
     * getDuration, getCurrentPosition and isPlaying, so these either act directly or only record a
     * request.
     */
    private int mCurrentState = STATE_IDLE;// 现在状态
    /**
     * Survives release(false) and openVideo, so onPrepared can call start() when it is
     * STATE_PLAYING; release(true), errors, completion and stop overwrite it.
     */
    private int mTargetState = STATE_IDLE;// 目标状态

    // All the stuff we need for playing and showing a video
    private SurfaceHolder mSurfaceHolder = null;
    private MediaPlayer mMediaPlayer = null;
    /**
     * Read from the player in onPrepared and onVideoSizeChanged and zero until then; used as the
     * desired size in onMeasure and as the aspect ratio in setDimeensionVideoBigest.
     */
    private int mVideoWidth;
    private int mVideoHeight;
    /**
     * 0 means no pending seek, so a request to seek to 0 before preparation is not replayed.
     */
    private int mSeekWhenPrepared;// 准备完成后要跳转的位置
    /**
     * Last percent reported by onBufferingUpdate; reset to 0 on each openVideo.
     */
    private int mCurrentBufferPercentage;
    private Uri mUri;
    private Context mContext = null;

    /**
     * Later measurements never overwrite these, so setDimeensionVideoBigest fits the video into
     * the first layout box even after the view has been resized.
     */
    private int mFirstWidth = 0;//第一次测量时的宽
    private int mFirstHeight = 0;//第一次测量时的高
    /**
     * Set only by requestView; once both are positive they replace whatever onMeasure computed.
     */
    private int mConfigWidth = 0;//如果配置了大小
    private int mConfigHeight = 0;//如果配置了大小

    //HEADER INFO
    private ArrayList<String> mKeys = new ArrayList<>();
    /**
     * Names and values are paired by index in getHeaderParams and sent with the data source.
     */
    private ArrayList<String> mValues = new ArrayList<>();

    // 测量视频大小
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 默认建议大小
        int width = this.getDefaultSize(mVideoWidth,
                widthMeasureSpec);
        // getDefaultSize returns the video size for an UNSPECIFIED spec and the spec size for
        // AT_MOST or EXACTLY, so a 1920x1080 video in an EXACTLY 1080x600 parent measures 1080x600
        // before any override.
        int height = this.getDefaultSize(mVideoHeight,
                heightMeasureSpec);
        if (mFirstWidth == 0 && mFirstHeight == 0) {
            mFirstWidth = width;
            mFirstHeight = height;
        }
        // If only one configured dimension is positive, neither is applied.
        if(mConfigHeight>0&&mConfigWidth>0){
            width = mConfigWidth;
            height = mConfigHeight;
        }
        setMeasuredDimension(width, height);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initVideoView(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initVideoView(context);
    }

    public VideoView(Context context) {
        super(context);
        initVideoView(context);
    }

    /**
     * Resolve size.
     */
    public int resolveAdjustedSize(int desiredSize, int measureSpec) {
        // Example: desired 800 with AT_MOST 500 gives 500, with EXACTLY 500 gives 500, with
        // UNSPECIFIED gives 800; any other mode leaves desiredSize.
        int result = desiredSize;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:// 没有限制
                result = desiredSize;
                break;
            case MeasureSpec.AT_MOST:// 有最大限制
                result = Math.min(desiredSize, specSize);
                break;
            case MeasureSpec.EXACTLY:// 明确指定大小
                result = specSize;
                break;
        }
        return result;
    }

    /**
     * 初始化视频SurfaceView
     */
    private void initVideoView(Context context) {
        mContext = context;
        mVideoWidth = 0;
        mVideoHeight = 0;
        // This callback is what stores mSurfaceHolder and calls openVideo when the surface
        // appears, so playback cannot begin before it is registered.
        getHolder().addCallback(mSHCallback);
        getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        setFocusable(false);
        setFocusableInTouchMode(false);
        mCurrentState = STATE_IDLE;
        // During construction the listener field has not been set yet, so this notification is not
        // delivered.
        if(onVideoViewStateChangeListener!=null){
            onVideoViewStateChangeListener.onVideoViewStateChanged(mMediaPlayer,mCurrentState);
        }
        mTargetState = STATE_IDLE;
    }

    /**
     * 设置播放器地址
     */
    public void setVideoPath(String path) {
        L.e("-------VideoView------setVideoPath--------->>>" + path);
        setVideoURI(Uri.parse(path));
    }

    /**
     * 设置播放器地址
     */
    public void setVideoURI(Uri uri) {
        L.e("-------VideoView------setVideoURI--------->>>" + uri);
        mUri = uri;
        // A new source drops any seek queued for the previous one.
        mSeekWhenPrepared = 0;
        // Opens at once only if the surface already exists; otherwise surfaceCreated opens it
        // later.
        openVideo();
        requestLayout();
        invalidate();
    }

    /**
     * 打开视频
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void openVideo() {
        if (mUri == null || mSurfaceHolder == null) {
            return; // not ready for playback just yet, will try again later
        }
        L.e("-------VideoView------openVideo--------->>>");
        // Tell the music playback service to pause
        Intent i = new Intent("com.android.music.musicservicecommand");
        i.putExtra("command", "pause");
        mContext.sendBroadcast(i);

        // we shouldn't clear the target state, because somebody might have
        // called start() previously
        release(false);
        try {
            // A fresh player is built on every open, and all internal listeners are attached
            // before prepareAsync so the prepared callback reaches mPreparedListener.
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnPreparedListener(mPreparedListener);
            mMediaPlayer.setOnVideoSizeChangedListener(mSizeChangedListener);
            mMediaPlayer.setOnCompletionListener(mCompletionListener);
            mMediaPlayer.setOnErrorListener(mErrorListener);
            mMediaPlayer.setOnInfoListener(mOnInfoListener);
            mMediaPlayer.setOnBufferingUpdateListener(mBufferingUpdateListener);
            mCurrentBufferPercentage = 0;
            // Headers are passed only on API level 14 or above and not on one specific device
            // model; in every other case the URI is opened without them.
            if (Build.VERSION.SDK_INT >= 14 && !isLingYueHD410()) { //如果为Android4.0
                HashMap<String, String> params = getHeaderParams();
                if (params != null) {
                    mMediaPlayer.setDataSource(mContext, mUri, params);
                } else {
                    mMediaPlayer.setDataSource(mContext, mUri);
                }
            } else {
                mMediaPlayer.setDataSource(mContext, mUri);
            }
            mMediaPlayer.setDisplay(mSurfaceHolder);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setScreenOnWhilePlaying(true);
            // prepareAsync returns at once; mPreparedListener later moves the state to PREPARED
            // and may start playback.
            mMediaPlayer.prepareAsync();// 准备阶段
            mCurrentState = STATE_PREPARING;
            if(onVideoViewStateChangeListener!=null){
                onVideoViewStateChangeListener.onVideoViewStateChanged(mMediaPlayer,mCurrentState);
            }
            // we don't set the target state here either, but preserve the
            // target state that was there before.
            return;
        } catch (IOException ex) {
            Log.w(TAG, "openVideo Unable to open content: " + mUri, ex);
            // With both states ERROR, isInPlaybackState is false and onPrepared cannot auto-start;
            // the internal error listener notifies the public listeners, and the state listener is
            // then notified a second time below.
            mCurrentState = STATE_ERROR;
            mTargetState = STATE_ERROR;
            mErrorListener.onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            if(onVideoViewStateChangeListener!=null){
                onVideoViewStateChangeListener.onVideoViewStateChanged(mMediaPlayer,mCurrentState);
            }
            ex.printStackTrace();
            return;
        } catch (IllegalArgumentException ex) {
            Log.w(TAG, "Unable to open content: " + mUri, ex);
            mCurrentState = STATE_ERROR;
            mTargetState = STATE_ERROR;
            mErrorListener.onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            if(onVideoViewStateChangeListener!=null){
                onVideoViewStateChangeListener.onVideoViewStateChanged(mMediaPlayer,mCurrentState);
            }
            ex.printStackTrace();
            return;
        }
    }

    /**
     * The lists are stored as given and read only by the next openVideo, so they must be set
     * before the source is opened to take effect.
     */
    public void setHeaderInfo(ArrayList<String> keys, ArrayList<String> values) {
        this.mKeys = keys;
        this.mValues = values;
    }

    /**
     * 得到SurfaceView
     */
    public SurfaceView getSurfaceView() {
        return this;
    }

    /**
     * 获得Header信息
     */
    private HashMap<String, String> getHeaderParams() {
        HashMap<String, String> mHashMap = new HashMap<String, String>();
        // Returns null, meaning no headers, when either list is null or empty; if values is
        // shorter than keys the IndexOutOfBoundsException is caught and null is returned too;
        // extra values are ignored and a repeated key keeps its last value.
        if (mKeys != null && mKeys.size() > 0 && mValues != null && mValues.size() > 0) {
            try {
                for (int i = 0; i < mKeys.size(); i++) {
                    mHashMap.put(mKeys.get(i), mValues.get(i));
                }
                return mHashMap;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Exact match on the device model string; true disables header passing in openVideo.
     */
    private boolean isLingYueHD410() {
        return "LingYue-HD410".equals(Build.MODEL);
    }

    /**
     * 释放播放器资源
     */
    private void release(boolean cleartargetstate) {
        L.e("-------VideoView------release--------->>>");
        // Shares the view's lock with stop(), which checks mMediaPlayer for null under the same
        // lock.
        synchronized (this) {
            if (mMediaPlayer != null) {
                // The field is nulled afterwards, so every later call sees no player until
                // openVideo builds a new one.
                mMediaPlayer.reset();
                mMediaPlayer.release();
                mMediaPlayer = null;
                mCurrentState = STATE_IDLE;
                // Keeping the target (false) lets a later openVideo auto-start in onPrepared;
                // suspend and openVideo pass false, release() and surfaceDestroyed pass true.
                if (cleartargetstate) {
                    mTargetState = STATE_IDLE;
                }
                if(onVideoViewStateChangeListener!=null){
                    // The listener receives a null player here because the field was just cleared.
                    onVideoViewStateChangeListener.onVideoViewStateChanged(mMediaPlayer,mCurrentState);
                }
            }
        }
    }

    /**
     * 开始
     */
    public void start() {
        L.e("-------VideoView------start--------->>>");
        // A stopped player is prepared again; onPrepared then starts it, as the target is PLAYING.
        if (mCurrentState == STATE_STOP) {
            openVideo();
        }
        // Before preparation this is false, so only mTargetState is recorded and onPrepared calls
        // start() again later.
        if (isInPlaybackState()) {
            mMediaPlayer.start();
            mCurrentState = STATE_PLAYING;
            if(onVideoViewStateChangeListener!=null){
                onVideoViewStateChangeListener.onVideoViewStateChanged(mMediaPlayer,mCurrentState);
            }
        }
        mTargetState = STATE_PLAYING;
    }

    /**
     * 暂停
     */
    public void pause() {
        L.e("-------VideoView------pause--------->>>");
        // The state changes only if the player is actually playing, and no state notification is
        // sent; the PAUSED target stops a pending prepare from auto-starting.
        if (isInPlaybackState()) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
                mCurrentState = STATE_PAUSED;
            }
        }
        mTargetState = STATE_PAUSED;
    }

    /**
     * 停止
     */
    public void stop() {
        L.e("-------VideoView------stop--------->>>");
        synchronized (this) {
            if (mMediaPlayer != null) {
                // Runs in any state where a player exists, PREPARING included; afterwards start()
                // must re-prepare through openVideo because STOP is excluded from
                // isInPlaybackState.
                mMediaPlayer.stop();
                mCurrentState = STATE_STOP;
                mTargetState = STATE_STOP;
                if(onVideoViewStateChangeListener!=null){
                    onVideoViewStateChangeListener.onVideoViewStateChanged(mMediaPlayer,mCurrentState);
                }
            }
        }
    }

    /**
     * 设置视频尺寸
     * @param width 宽
     * @param height 高
     */
    public void setDimension(int width,int height){
        requestView(width, height);
    }

    /**
     * 尺寸保持最大,可能压缩宽和高
     */
    public void setDimeensionVideoBigest() {
        int w = mFirstWidth;
        int h = mFirstHeight;
        // Fits the video's aspect ratio inside the first measured size. Example: box 1080x1920 and
        // video 1920x1080 give 1920*1920 > 1080*1080, so h = 1080*1080/1920 = 607 and the view
        // becomes 1080x607; a taller video shrinks w instead. Without a video size the box is used
        // unchanged.
        if (mVideoWidth > 0 && mVideoHeight > 0) {
            if (mVideoWidth * h > mVideoHeight * w) {
                h = mVideoHeight * w / mVideoWidth;
            } else if (mVideoWidth * h < mVideoHeight * w) {
                w = mVideoWidth * h / mVideoHeight;
            }
        }
        requestView(w, h);
    }

    /**
     * 全屏
     */
    public void setDimeensionFullScreen() {
        int w = 0;
        int h = 0;
        // Uses the decor view's measured size inside an Activity and the display metrics
        // otherwise; an unmeasured decor view gives 0, and the check below then leaves the size
        // unchanged.
        if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            View rootView = activity.getWindow().getDecorView();
            w = rootView.getMeasuredWidth();
            h = rootView.getMeasuredHeight();
        } else {
            w = mContext.getResources().getDisplayMetrics().widthPixels;
            h = mContext.getResources().getDisplayMetrics().heightPixels;
        }
        if (w > 0 && h > 0) {
            requestView(w, h);
        }
    }

    /**
     * Stores the size that onMeasure will apply, fixes the surface buffer size and re-lays out; it
     * stays in force until the next requestView call.
     */
    private void requestView(int w,int h) {
        mConfigWidth = w;
        mConfigHeight = h;
        setHolderFixed(w,h);
        requestLayout();
        invalidate();
    }

    private void setHolderFixed(int width, int height) {
        Rect rect = getHolder().getSurfaceFrame();
        int oldw = Math.abs(rect.right - rect.left);
        int oldh = Math.abs(rect.bottom - rect.top);
        int nw = width;
        int nh = height;
        // A requested dimension equal to the current frame is reduced by one, so the fixed size
        // passed never matches the existing frame. Example: frame 1280x720 and request 1280x600
        // give 1279x600.
        if (oldw == nw) {
            nw = nw - 1;
        }
        if (oldh == nh) {
            nh = nh - 1;
        }
        this.getHolder().setFixedSize(nw, nh);
    }

    /**
     * 暂停
     */
    public void suspend() {
        // Frees the player but keeps mTargetState, so resume() reopening the same URI plays again
        // if start() had been requested; the playback position is not saved.
        release(false);
    }

    /**
     * 继续
     */
    public void resume() {
        // Does nothing without a URI and a surface; a seek queued through seekTo is applied by
        // onPrepared.
        openVideo();
    }

    /**
     * 得到总时间
     */
    public int getDuration() {
        // -1 means no duration yet: before preparation, after stop or error, or when the player
        // throws IllegalStateException.
        if (isInPlaybackState()) {
            try {
                return mMediaPlayer.getDuration();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    /**
     * 获得当前视频播放进度
     */
    public int getCurrentPosition() {
        if (isInPlaybackState()) {
            return mMediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    /**
     * 滑动到指定的进度
     */
    public void seekTo(int msec) {
        // Outside the playback states the position is queued and applied later by onPrepared or
        // surfaceChanged.
        if (isInPlaybackState()) {
            mMediaPlayer.seekTo(msec);
            mSeekWhenPrepared = 0;
        } else {
            mSeekWhenPrepared = msec;
        }
    }

    /**
     * 判断是有在播放视频
     */
    public boolean isPlaying() {
        try {
            // The short-circuit keeps the player call off a null or unprepared player; any
            // exception it throws reads as not playing.
            return isInPlaybackState() && mMediaPlayer.isPlaying();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 得到缓冲区百分比
     */
    public int getBufferPercentage() {
        // The last value is kept until the player is released; with no player, 0 is returned.
        if (mMediaPlayer != null) {
            return mCurrentBufferPercentage;
        }
        return 0;
    }

    /**
     * True for PREPARED, PLAYING, PAUSED and PLAYBACK_COMPLETED; false for IDLE, PREPARING, STOP
     * and ERROR, or with no player.
     */
    private boolean isInPlaybackState() {
        return (mMediaPlayer != null &&
                mCurrentState != STATE_ERROR &&
                mCurrentState != STATE_STOP &&
                mCurrentState != STATE_IDLE &&
                mCurrentState != STATE_PREPARING);
    }

    /**
     * 得到播放器状态
     */
    public int getPlayerState() {
        return mCurrentState;
    }

    /**
     * 得到播放器根试图
     */
    public SurfaceView getPlayerRootView() {
        return this;
    }

    /**
     * 获得视频宽
     */
    public int getVideoWidth() {
        return mVideoWidth;
    }

    /**
     * 获得视频高
     */
    public int getVideoHeight() {
        return mVideoHeight;
    }

    /**
     * 释放资源
     */
    public void release() {
        release(true);
    }

    private MediaPlayer.OnVideoSizeChangedListener mSizeChangedListener =
            new MediaPlayer.OnVideoSizeChangedListener() {
                public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                    L.e("-------VideoView------onVideoSizeChanged--------width->>>" + width + "----height--->>>" + height);
                    try {
                        //回调会多次进入，加限制，只有视频尺寸发生跳变时才进行调整
                        if (mVideoHeight != height || mVideoWidth != width) {
                            // Stored values are re-read from the player rather than taken from the
                            // arguments; a zero dimension leaves the surface and layout untouched,
                            // but the public listener is still called.
                            mVideoWidth = mp.getVideoWidth();
                            mVideoHeight = mp.getVideoHeight();
                            if (mVideoWidth != 0 && mVideoHeight != 0) {
                                setHolderFixed(mVideoWidth,mVideoHeight);
                                requestLayout();
                            }
                            if ( VideoView.this.onVideoSizeChangedListener!=null) {
                                VideoView.this.onVideoSizeChangedListener.onVideoSizeChanged(mp, width, height);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };

    private MediaPlayer.OnPreparedListener mPreparedListener = new MediaPlayer.OnPreparedListener() {
        public void onPrepared(MediaPlayer mp) {
            L.e("-------VideoView------onPrepared--------->>>");
            // The state must be PREPARED before seekTo and start below, because both check
            // isInPlaybackState; while PREPARING they would only queue again.
            mCurrentState = STATE_PREPARED;
            mVideoWidth = mp.getVideoWidth();
            mVideoHeight = mp.getVideoHeight();
            // A queued seek is applied now and cleared inside seekTo.
            int seekToPosition = mSeekWhenPrepared;
            if (seekToPosition != 0) {
                seekTo(seekToPosition);
            }
            if (mVideoWidth != 0 && mVideoHeight != 0) {
                setHolderFixed(mVideoWidth,mVideoHeight);
            }
            // Replays a start() issued before preparation; start() sets PLAYING and notifies the
            // state listener itself, so the notification below repeats PLAYING, or reports
            // PREPARED when playback was not started.
            if (mTargetState == STATE_PLAYING) {
                start();
            }
            if(onVideoViewStateChangeListener!=null){
                onVideoViewStateChangeListener.onVideoViewStateChanged(mMediaPlayer,mCurrentState);
            }
            if (VideoView.this.onPreparedListener!=null) {
                VideoView.this.onPreparedListener.onPrepared(mMediaPlayer);
            }
        }
    };

    private MediaPlayer.OnCompletionListener mCompletionListener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mp) {
            L.e("-------VideoView------onCompletion--------->>>");
            // PLAYBACK_COMPLETED still counts as a playback state, so start() and seekTo() call
            // the player directly without reopening.
            mCurrentState = STATE_PLAYBACK_COMPLETED;
            mTargetState = STATE_PLAYBACK_COMPLETED;
            if(onVideoViewStateChangeListener!=null){
                onVideoViewStateChangeListener.onVideoViewStateChanged(mMediaPlayer,mCurrentState);
            }
            if (VideoView.this.onCompletionListener!=null) {
                VideoView.this.onCompletionListener.onCompletion(mMediaPlayer);
            }
        }
    };


    private MediaPlayer.OnErrorListener mErrorListener =
            new MediaPlayer.OnErrorListener() {
                public boolean onError(MediaPlayer mp, int framework_err, int impl_err) {
                    L.e("-------VideoView------OnErrorListener------framework_err--->>>" + framework_err);
                    try {
                        // Also called directly from openVideo's catch blocks with
                        // MEDIA_ERROR_UNKNOWN and 0, where mp may be a player whose data source
                        // failed.
                        mCurrentState = STATE_ERROR;
                        mTargetState = STATE_ERROR;
                        if(onVideoViewStateChangeListener!=null){
                            onVideoViewStateChangeListener.onVideoViewStateChanged(mMediaPlayer,mCurrentState);
                        }
                        if (VideoView.this.onErrorListener!=null) {
                            VideoView.this.onErrorListener.onError(mp, framework_err);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Returning true tells MediaPlayer the error was handled, so its completion
                    // callback does not follow; only framework_err reaches the public listener.
                    return true;
                }
            };

    private MediaPlayer.OnBufferingUpdateListener mBufferingUpdateListener =
            new MediaPlayer.OnBufferingUpdateListener() {
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    L.e("-------VideoView------onBufferingUpdate--------->>>"+percent);
                    // Stored for getBufferPercentage before being forwarded.
                    mCurrentBufferPercentage = percent;
                    if (VideoView.this.onBufferingUpdateListener!=null) {
                        VideoView.this.onBufferingUpdateListener.onBufferingUpdate(mp, percent);
                    }
                }
            };

    private MediaPlayer.OnInfoListener mOnInfoListener = new MediaPlayer.OnInfoListener() {

        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            L.e("-------VideoView------OnInfoListener--------->>>"+what);
            if (VideoView.this.onInfoListener!=null) {
                VideoView.this.onInfoListener.onInfo(mp, what, extra);
            }
            // The event is always reported as not handled, whatever the public listener does.
            return false;
        }
    };

    private SurfaceHolder.Callback mSHCallback = new SurfaceHolder.Callback() {

        public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
            L.e("-------VideoView------surfaceChanged--------->>>");
            try {
                // A queued seek is applied here only when playback is wanted, a player exists and
                // the surface size equals the video size; seekTo still queues again if the player
                // has not prepared.
                boolean isValidState = (mTargetState == STATE_PLAYING);
                boolean hasValidSize = (mVideoWidth == w && mVideoHeight == h);
                if (mMediaPlayer != null && isValidState && hasValidSize) {
                    if (mSeekWhenPrepared != 0) {
                        seekTo(mSeekWhenPrepared);
                    }
                }
                if (VideoView.this.onSurfaceChangeListener!=null) {
                    VideoView.this.onSurfaceChangeListener.surfaceChanged(holder, format, w, h);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void surfaceCreated(SurfaceHolder holder) {
            L.e("-------VideoView------surfaceCreated--------->>>");
            // Must be stored before openVideo, which returns early while the holder is null.
            mSurfaceHolder = holder;
            openVideo();
            if (VideoView.this.onSurfaceChangeListener!=null) {
                VideoView.this.onSurfaceChangeListener.surfaceCreated(holder);
            }
        }

        public void surfaceDestroyed(SurfaceHolder holder) {
            L.e("-------VideoView------surfaceDestroyed--------->>>");
            // Cleared first so no later openVideo attaches a destroyed surface; release(true) also
            // drops the target, so a recreated surface prepares the video again but does not
            // auto-start.
            mSurfaceHolder = null;
            release(true);
            if (VideoView.this.onSurfaceChangeListener!=null) {
                VideoView.this.onSurfaceChangeListener.surfaceDestroyed(holder);
            }
        }
    };

    /****************************************************************PUBLIC_INTERFACE****************************************************************/
    public interface OnVideoViewStateChangeListener {
        /**
         * Receives each transition this class notifies; player is null when sent from release.
         */
        void onVideoViewStateChanged(MediaPlayer player,int state);
    }

    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(MediaPlayer player,int width, int height);
    }

    public interface OnPreparedListener {
        void onPrepared(MediaPlayer player);
    }

    public interface OnCompletionListener {
        void onCompletion(MediaPlayer player);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(MediaPlayer player,int percent);
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete(MediaPlayer player);
    }

    public interface OnErrorListener {
        /**
         * errorCode is the framework error code, or MEDIA_ERROR_UNKNOWN when openVideo could not
         * set the data source.
         */
        void onError(MediaPlayer player,int errorCode);
    }

    public interface OnSurfaceChangeListener {
        void surfaceChanged(SurfaceHolder holder, int format, int width, int height);

        void surfaceCreated(SurfaceHolder holder);

        void surfaceDestroyed(SurfaceHolder holder);
    }

    public interface OnInfoListener {
        void onInfo(MediaPlayer player,int what,int status);
    }

    /**
     * Each listener invoked in this class is null-checked first, and setting one replaces the
     * previous one.
     */
    private OnVideoViewStateChangeListener onVideoViewStateChangeListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnErrorListener onErrorListener;
    private OnSurfaceChangeListener onSurfaceChangeListener;
    private OnInfoListener onInfoListener;

    public void setOnInfoListener(OnInfoListener onInfoListener) {
        this.onInfoListener = onInfoListener;
    }

    public void setOnPreparedListener(OnPreparedListener onPreparedListener) {
        this.onPreparedListener = onPreparedListener;
    }

    public void setOnCompletionListener(OnCompletionListener onCompletionListener) {
        this.onCompletionListener = onCompletionListener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener onBufferingUpdateListener) {
        this.onBufferingUpdateListener = onBufferingUpdateListener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener onSeekCompleteListener) {
        this.onSeekCompleteListener = onSeekCompleteListener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener onVideoSizeChangedListener) {
        this.onVideoSizeChangedListener = onVideoSizeChangedListener;
    }

    public void setOnErrorListener(OnErrorListener onErrorListener) {
        this.onErrorListener = onErrorListener;
    }

    public void setOnVideoViewStateChangeListener(OnVideoViewStateChangeListener onVideoViewStateChangeListener) {
        this.onVideoViewStateChangeListener = onVideoViewStateChangeListener;
    }

    public void setOnSurfaceChangeListener(OnSurfaceChangeListener onSurfaceChangeListener) {
        this.onSurfaceChangeListener = onSurfaceChangeListener;
    }
}
