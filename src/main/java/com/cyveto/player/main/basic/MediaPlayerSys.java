/*
 * Wraps Android's MediaPlayer behind the MediaPlayerBase interface. It keeps an internal
 * PlayerState (IDLE, PREPARING, PREPARED, ERROR) that decides which control and query calls may
 * reach the player, separate from the MediaPlayerState it reports through the base class. start()
 * tears down any earlier player, resets fields, creates a fresh MediaPlayer, registers this object
 * as all of its listeners and prepares it asynchronously. onPrepared then seeks to the saved start
 * position, plays, and launches a stall detector that reports BUFFERING and READY through messages
 * on one Handler. MediaPlayer's own buffering events are used only while that detector is idle.
 */
package com.cyveto.player.main.basic;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Surface;

import com.cyveto.player.base.ErrorDefs;
import com.cyveto.player.base.PlayerOptions;

/**
 * 系统播放器抽象化
 */
public class MediaPlayerSys extends MediaPlayerBase implements MediaPlayer.OnErrorListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnVideoSizeChangedListener,
        MediaPlayer.OnInfoListener,
        MediaPlayer.OnBufferingUpdateListener {

    /* ----------------------------------------------
     * final fields
     * ---------------------------------------------- */
    /**
     * 日志标签
     */
    private static final String TAG = MediaPlayerSys.class.getSimpleName();

    /**
     * 检查buffer 始末用该值；排除其他消息处理的干扰
     */
    private static final int MSG_CHECK_BUFFERING = 0;

    /**
     * 检查buffer 过程使用该值；排除其他消息处理的干扰
     */
    private static final int MSG_NOTIFY_BUFFERING = 1;

    /**
     * 检查buffer 过程使用该值；排除其他消息处理的干扰
     */
    private static final int MSG_NOTIFY_READY = 2;

    /* ----------------------------------------------
     * basic fields
     * ---------------------------------------------- */
    private MediaPlayer mPlayer = null;
    /**
     * Internal lifecycle of mPlayer. Only PREPARED lets pause, resume, seek, duration and position
     * reach the MediaPlayer. onError moves it to ERROR, which blocks those calls until start()
     * runs again.
     */
    private PlayerState mPlayerState = PlayerState.IDLE;
    /**
     * Buffered amount in percent. onBufferingUpdate sets it and updateBufferPercentOnSeek
     * estimates it from the seek target; init() resets it to 0.
     */
    private int mBufferPercentage;

    /**
     * Surface是否被destroy但存在playing
     */
    private boolean mNeedResume;

    /**
     * check buffering fields
     */
    private boolean mIsCheckingBuffering;
    /**
     * Position sampled when the current stall check began. -1 means no check has a sample yet, so
     * the next checkBuffering call takes one and queues the delayed BUFFERING notice.
     */
    private long mBufferingPos;
    /**
     * Built without an explicit Looper, so it runs on the thread that constructed this object, and
     * the buffering messages and checkBuffering re-checks are handled one at a time there.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CHECK_BUFFERING:
                    // A queued re-check continues the detection in progress, so it passes false to
                    // keep the sampled position.
                    checkBuffering(false);
                    break;

                case MSG_NOTIFY_BUFFERING:
                    // Arrives only if 400 ms pass without the check ending, because ending the
                    // check removes this message.
                    setMediaPlayerState(MediaPlayerState.BUFFERING);
                    break;

                case MSG_NOTIFY_READY:
                    setMediaPlayerState(MediaPlayerState.READY);
                    break;
            }
            return false;
        }
    });


    /* ----------------------------------------------
     * constructor
     * ---------------------------------------------- */

    public MediaPlayerSys(Context context) {
        super(context);
        Log.d(TAG, "new MediaPlayerSys");
        // Fields start in their reset values; no MediaPlayer exists until prepare() creates one.
        init();
    }


    /* ----------------------------------------------
     * basic methods
     * ---------------------------------------------- */

    private void init() {
        mBufferPercentage = 0;
        mNeedResume = false;
        mIsCheckingBuffering = false;
        mBufferingPos = -1;
        mPlayerState = PlayerState.IDLE;
    }

    private void createMediaPlayer() {
        Log.d(TAG, "create media player");
        mPlayer = new MediaPlayer();
    }

    private void destroyMediaPlayer() {
        if (mPlayer != null) {
            Log.d(TAG, "destroy media player. current state: " + mPlayerState.toString());
            // Release runs on a separate thread when the option is set, and also whenever an
            // asynchronous prepare is still pending; the caller then returns without waiting for
            // stop, reset and release.
            boolean asyncMode = PlayerOptions.getInstance().asyncReleaseSysMediaPlayer;
            asyncMode = asyncMode || mPlayerState == PlayerState.PREPARING;
            if (asyncMode) {
                // detach the player before the thread runs so a newly created one is not released
                final MediaPlayer player = mPlayer;
                mPlayer = null;
                Thread thread = new Thread() {
                    public void run() {
                        doDestroyMediaPlayer(player);
                    }
                };
                thread.start();
            } else {
                // On the synchronous path the field is cleared only after release has finished.
                doDestroyMediaPlayer(mPlayer);
                mPlayer = null;
            }
        }
    }

    private void doDestroyMediaPlayer(MediaPlayer player) {
        if (player != null) {
            Log.d(TAG, "doDestroyMediaPlayer start");

            // Each step is guarded on its own, so that a stop() throwing IllegalStateException on
            // a player that never started does not skip reset and release.
            try {
                player.stop();
            } catch (Exception e) {
                // do nothing
            }

            try {
                player.reset();
            } catch (Exception e) {
                // do nothing
            }

            try {
                player.release();
            } catch (Exception e) {
                // do nothing
            }

            Log.d(TAG, "doDestroyMediaPlayer end");
        }

    }

    private void ensurePlayerCreated() {
        if (mPlayer == null) {
            createMediaPlayer();
        }
    }

    private boolean isPlayerReady() {
        // IDLE, PREPARING and ERROR all count as not ready, which sends callers into their
        // "invalid call" branches.
        return mPlayer != null && mPlayerState == PlayerState.PREPARED;
    }

    private void updateBufferPercentOnSeek(int pos) {
        int duration = getDuration();
        // Example: seeking to 30000 ms in a 120000 ms clip gives 25 percent. A duration of 0, or
        // -1 when not ready, gives 0.
        if (duration > 0) {
            mBufferPercentage = (int) (pos / (float) duration * 100);
        } else {
            mBufferPercentage = 0;
        }
    }

    /**
     * Stall detector: samples the position, polls every 100 ms while the player plays and the
     * position has not moved, and reports BUFFERING only if it stays stuck for 400 ms, so short
     * pauses after a seek or start never show a buffering state. Passing true restarts detection
     * from the current position.
     */
    private void checkBuffering(boolean checkAtBeginning) {
        // Returns -1 when the player is not prepared; that case ends in the not-ready branch
        // below.
        long curPos = getCurrentPosition();
        if (checkAtBeginning) {
            mBufferingPos = -1;
        }

        // Example: onPrepared calls this with true at position 0, queuing BUFFERING for 400 ms and
        // a re-check for 100 ms. If the position reads 40 at 200 ms, the pending BUFFERING is
        // removed. The reported state is still PREPARING, so READY is posted and no buffering is
        // ever shown.
        if (mBufferingPos == -1) {
            mBufferingPos = curPos;
            mIsCheckingBuffering = true;
            Log.d(TAG, "(checkBuffering) notify buffering");
            mHandler.sendEmptyMessageDelayed(MSG_NOTIFY_BUFFERING, 400);
        }

        if (isPlayerReady()) {
            // A paused player's position stands still by itself, so the check ends as if it had
            // moved.
            if (curPos == mBufferingPos && mPlayer.isPlaying()) {
                mHandler.sendEmptyMessageDelayed(MSG_CHECK_BUFFERING, 100);
            } else {
                mIsCheckingBuffering = false;

                // A delivered message leaves the queue, so finding no pending BUFFERING here means
                // buffering was already reported and READY must follow to clear it.
                boolean isBufferingNotified = !mHandler.hasMessages(MSG_NOTIFY_BUFFERING);
                if (isBufferingNotified || mMediaPlayerState == MediaPlayerState.PREPARING
                        || mMediaPlayerState == MediaPlayerState.BUFFERING) {
                    Log.d(TAG, "(checkBuffering) notify ready");
                    mHandler.sendEmptyMessage(MSG_NOTIFY_READY);
                } else {
                    // No buffering was shown and the state is neither preparing nor buffering,
                    // such as READY or ENDED, so nothing is sent.
                    Log.d(TAG, "(checkBuffering) isBufferingNotified: " + isBufferingNotified + ", mMediaPlayerState: " + mMediaPlayerState);
                }

                // Ends this detection by dropping pending re-checks and the BUFFERING notice.
                // mBufferingPos keeps its value until the next call with true.
                mHandler.removeMessages(MSG_CHECK_BUFFERING);
                mHandler.removeMessages(MSG_NOTIFY_BUFFERING);
            }
        } else {
            // This branch also drops any queued READY, because a player that is not prepared or
            // has failed must not be reported ready.
            Log.d(TAG, "(checkBuffering) not prepared or error occurred.");
            mIsCheckingBuffering = false;
            mHandler.removeMessages(MSG_CHECK_BUFFERING);
            mHandler.removeMessages(MSG_NOTIFY_BUFFERING);
            mHandler.removeMessages(MSG_NOTIFY_READY);
        }
    }

    private void doStop() {
        try {
            destroyMediaPlayer();
            // Returning to IDLE lets a following prepare() begin from the state it expects.
            mPlayerState = PlayerState.IDLE;
            // keep mDeviceType unchanged
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /* ----------------------------------------------
     * player control
     * ---------------------------------------------- */

    @Override
    public void start() {
        Log.d(TAG, "start");
        // Tears down any earlier player first, so every start begins from a new MediaPlayer and
        // cleared fields.
        doStop();
        init();
        prepare();
        // The reported state stays PREPARING until the stall detector or onInfo moves it on.
        setMediaPlayerState(MediaPlayerState.PREPARING);
    }

    @Override
    public void pause() {
        Log.d(TAG, "pause");
        try {
            if (isPlayerReady()) {
                // Skips the call when the player is already paused.
                if (mPlayer.isPlaying()) {
                    mPlayer.pause();
                }
            } else {
                Log.e(TAG, "invalid call: pause.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void resume() {
        Log.d(TAG, "resume");
        try {
            if (isPlayerReady()) {
                mPlayer.start();
            } else {
                Log.e(TAG, "invalid call: resume.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void seekTo(long pos) {
        Log.d(TAG, "seekTo: " + pos);
        try {
            if (isPlayerReady()) {
                // MediaPlayer.seekTo takes int milliseconds, so the long is cast.
                mPlayer.seekTo((int) pos);

                // Restarts stall detection from the current position, so a seek that stalls is
                // reported as buffering.
                checkBuffering(true);
                // The percentage is only an estimate from the target position until
                // onBufferingUpdate reports again.
                updateBufferPercentOnSeek((int) pos);
            } else {
                Log.e(TAG, "invalid call: seekTo.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void stop() {
        Log.d(TAG, "stop");
        doStop();
    }

    @Override
    public void setDataSource(String url) {
        Log.d(TAG, "setDataSource: " + url);
        // Only stored here; the next prepare() reads it.
        mUrl = url;
    }

    @Override
    protected void prepare() {
        Log.d(TAG, "prepare");
        assert mPlayerState == PlayerState.IDLE;
        mPlayerState = PlayerState.PREPARING;

        ensurePlayerCreated();

        // Surface and listeners are set on every prepare, because a new MediaPlayer may have been
        // created just above.
        mPlayer.setSurface(mSurface);
        mPlayer.setOnCompletionListener(this);
        mPlayer.setOnErrorListener(this);
        mPlayer.setOnPreparedListener(this);
        mPlayer.setOnSeekCompleteListener(this);
        mPlayer.setOnVideoSizeChangedListener(this);
        mPlayer.setOnInfoListener(this);
        mPlayer.setOnBufferingUpdateListener(this);

        try {
            // Reset puts the player in the idle state that setDataSource requires.
            mPlayer.reset();
            mPlayer.setDataSource(mUrl);
            // Failures here are logged and reported through onError, posted as MediaPlayer posts
            // its own errors, which moves the state to ERROR.
            mPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            final MediaPlayer player = mPlayer;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Reports the failure only if no later start() has replaced the player in the
                    // meantime.
                    if (player == mPlayer) {
                        onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
                    }
                }
            });
        }

        super.prepare();
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public int getDuration() {
        int duration;
        // Returns -1 when the player is not prepared and 0 when the query throws, so callers can
        // tell the two cases apart.
        if (isPlayerReady()) {
            try {
                assert mPlayer != null;
                duration = mPlayer.getDuration();
            } catch (Exception e) {
                e.printStackTrace();
                duration = 0;
            }
        } else {
            duration = -1;
            Log.e(TAG, "invalid call: getDuration.");
        }

        return duration;
    }

    @Override
    public int getCurrentPosition() {
        int curPos;
        // Same -1 and 0 convention as getDuration.
        if (isPlayerReady()) {
            try {
                assert mPlayer != null;
                curPos = mPlayer.getCurrentPosition();
            } catch (Exception e) {
                e.printStackTrace();
                curPos = 0;
            }
        } else {
            curPos = -1;
            Log.e(TAG, "invalid call: getCurrentPosition.");
        }

        return curPos;
    }

    @Override
    public void setSurfaceSize(int width, int height) {
        // Only recorded; no MediaPlayer call is made.
        mSurfaceWidth = width;
        mSurfaceHeight = height;
    }

    @Override
    public void setDisplay(Surface surfaceTexture) {
        super.setDisplay(surfaceTexture);
        if (mPlayer != null) {
            mPlayer.setSurface(surfaceTexture);
            // Resumes playback that onSurfaceDestroyed paused, once a new surface is attached.
            if (mNeedResume) {
                mNeedResume = false;
                mPlayer.start();
            }
        }
    }

    @Override
    public void clearDisplay() {
        // do nothing
    }

    @Override
    public int getBufferedPercentage() {
        return mBufferPercentage;
    }


    /* ----------------------------------------------
     * surface callbacks
     * ---------------------------------------------- */

    @Override
    public void onSurfaceDestroyed() {
        super.onSurfaceDestroyed();
        // Only a playing player is paused and flagged, so a video the user paused does not start
        // by itself when the surface returns.
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
            mNeedResume = true;
        }
    }


    /* ----------------------------------------------
     * MediaPlayer.OnInfoListener
     * ---------------------------------------------- */

    private String translateInfoCode(int what) {
        // Builds a log label from the numeric code, followed by a name in parentheses for
        // recognized codes.
        String s = what + "";
        switch (what) {
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                s += " (RENDERING_START)";
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                s += " (BUFFERING_START)";
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                s += " (BUFFERING_END)";
                break;
            case 703:
                s += " (NETWORK_BANDWIDTH)";
                break;
            default:
                break;
        }

        return s;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        Log.d(TAG, "onInfo: " + translateInfoCode(what));
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                // While the stall detector runs it owns the BUFFERING and READY reports, so these
                // platform events are ignored and the two sources cannot set conflicting states.
                if (!mIsCheckingBuffering) {
                    setMediaPlayerState(MediaPlayerState.BUFFERING);
                }
                break;

            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                if (!mIsCheckingBuffering) {
                    setMediaPlayerState(MediaPlayerState.READY);
                }
                break;
        }

        return false;
    }


    /* ----------------------------------------------
     * MediaPlayer.OnVideoSizeChangedListener
     * ---------------------------------------------- */

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        Log.d(TAG, "onVideoSizeChanged. width:" + width + ", height:" + height);
        if (mSizeChangedListener != null) {
            // Example: 1920x1080 gives about 1.78. A height of 0 falls back to 1.0 instead of
            // dividing by zero.
            float ratio = 1.0f;
            if (height != 0) {
                ratio = width / (float) height;
            }
            mSizeChangedListener.onSizeChanged(ratio, width, height);
        }
    }


    /* ----------------------------------------------
     * MediaPlayer.OnBufferingUpdateListener
     * ---------------------------------------------- */
    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        mBufferPercentage = percent;
    }


    /* ----------------------------------------------
     * MediaPlayer.OnSeekCompleteListener
     * ---------------------------------------------- */

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        Log.d(TAG, "onSeekComplete");
        switch (mDeviceType) {
            default:
                break;
        }
    }


    /* ----------------------------------------------
     * MediaPlayer.OnPreparedListener
     * ---------------------------------------------- */

    @Override
    public void onPrepared(MediaPlayer mp) {
        Log.d(TAG, "onPrepared");
        // Ignores a callback from a player that a later stop() or start() has already replaced.
        if (mp != mPlayer) {
            return;
        }
        mPlayerState = PlayerState.PREPARED;
        // The start position is applied once and then cleared, so a later prepare does not seek to
        // it again.
        if (this.mStartPosition > 0) {
            mp.seekTo(mStartPosition);
            mStartPosition = 0;
        }
        mp.start();

        // Detection starts with playback, so an initial stall shows as buffering and the PREPARING
        // state turns READY once the position moves.
        checkBuffering(true);
    }


    /* ----------------------------------------------
     * MediaPlayer.OnCompletionListener
     * ---------------------------------------------- */

    @Override
    public void onCompletion(MediaPlayer mp) {
        Log.d(TAG, "onCompletion");
        setMediaPlayerState(MediaPlayerState.ENDED);
    }


    /* ----------------------------------------------
     * MediaPlayer.OnErrorListener
     * ---------------------------------------------- */

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.e(TAG, "MediaPlayer error: " + what + ", " + extra);
        // ERROR makes isPlayerReady false, so later control calls are rejected until start().
        mPlayerState = PlayerState.ERROR;
        if (this.mMediaPlayerErrorListener != null) {
            this.mMediaPlayerErrorListener.onError(ErrorDefs.ERROR_MEDIA_PLAYER_ERROR);
        }

        // Returning true marks the error as handled, so MediaPlayer does not go on to call
        // onCompletion.
        return true;
    }


    /* ----------------------------------------------
     * inner class
     * ---------------------------------------------- */

    private enum PlayerState {
        /**
         * The numeric codes back valueOf(int) and toString.
         */
        IDLE(0),
        PREPARING(1),
        PREPARED(2),
        ERROR(3);

        private int value = 0;

        private PlayerState(int value) {
            this.value = value;
        }

        /**
         * Maps a code back to its constant; any other value gives null.
         */
        public static PlayerState valueOf(int value) {
            switch (value) {
                case 0:
                    return IDLE;
                case 1:
                    return PREPARING;
                case 2:
                    return PREPARED;
                case 3:
                    return ERROR;
                default:
                    return null;
            }
        }

        @Override
        public String toString() {
            // The name is looked up from the stored code through valueOf(int).
            switch (this.valueOf(value)) {
                case IDLE:
                    return "IDLE";
                case PREPARING:
                    return "PREPARING";
                case PREPARED:
                    return "PREPARED";
                case ERROR:
                    return "ERROR";
                default:
                    return "unknown";
            }
        }
    }

}
