/*
 * Drives a playback session from a URL to a playable local URL and gathers playback statistics for
 * subclasses to report. The constructor binds VideoService. start() queues MSG_PLAYER_START on
 * mAsyncHandler, or parks it in mStoreMsg until the binding delivers the service. startAsync
 * checks the network, then either plays a SIMPLE URL as given or asks the service for a Video; the
 * Video's prepared callback fetches a Stream and starts it, and onPlayEvent then announces the
 * start. Listener calls go through mHandler, service and player callbacks update the shared mState
 * and mStatInfo, and stop() must bring mState back to IDLE before release().
 */
package com.cyveto.player.main;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.cyveto.player.base.ErrorDefs;
import com.cyveto.player.base.GlobalDefs;
import com.cyveto.player.base.GlobalInfo;
import com.cyveto.player.main.basic.MediaPlayerBase;
import com.cyveto.player.p2p.MediaCenter;
import com.cyveto.player.p2p.Stream;
import com.cyveto.player.p2p.Video;
import com.cyveto.player.stat.StatInfo;
import com.cyveto.player.utils.NetworkUtils;

import java.util.ArrayList;

/**
 * Receives stream events from the service through VideoManager.PlayListener and times buffering
 * and playback from the player's state changes through MediaPlayerBase.StateChangedListener.
 */
public abstract class DataController implements VideoManager.PlayListener,MediaPlayerBase.StateChangedListener {
    protected final String TAG = DataController.class.getSimpleName();

    private static final int MSG_VIDEO_SERVICE_READY = 5006;
    private static final int MSG_VIDEO_READY_TO_PLAY = 5007;
    private static final int MSG_VIDEO_INFO_PREPARED = 5009;
    private static final int MSG_PLAYER_START = 5010;
    private static final int MSG_PLAYER_STOP = 5011;
    private static final int MSG_PLAYER_SET_DECODE_MODE = 5012;
    private static final int MSG_ON_EVENT = 5014;
    private static final int MSG_ON_ERROR = 5015;

    protected Context           mContext                = null;
    protected String            mUrl                    = null;
    protected GlobalDefs.PlayUrlType mPlayUrlType = GlobalDefs.DEFAULT_PLAY_URL_TYPE;
    protected BasePlayer.PlayErrorListener mPlayErrorListener = null;
    protected BasePlayer.PlayEventListener mPlayEventListener = null;

    /**
     * IDLE until startAsync runs, STARTING while the video and stream are being prepared, STARTED
     * once the service reports the stream playing; only stopAsync returns it to IDLE.
     */
    protected enum DataCtrlState {
        IDLE(0),
        STARTING(1),
        STARTED(2);
        private int value = 0;
        private DataCtrlState(int value) {
            this.value = value;
        }
    }
    protected DataCtrlState mState                  = DataCtrlState.IDLE;
    /**
     * One-shot permission: startAsync clears it once a start gets past the network check, so each
     * start on a mobile network needs a fresh setAllowStartOnWwan(true).
     */
    private boolean         mAllowStartOnWwan       = false;
    private String          mLocalPlayUrl           = null;
    /**
     * True from PREPARING until the first READY; while set, buffering is not counted as a break.
     */
    private boolean         mIsFirstBuffering       = false;
    /**
     * Set by seekTo and cleared by the READY that follows, so buffering caused by a seek is timed
     * as seek buffering rather than as a break.
     */
    private boolean         mIsSeeking              = false;
    private boolean             mEnableUpload           = false;

    protected StatInfo      mStatInfo               = new StatInfo();
    protected String        mCurrentDefinition      = null;
    protected String        mGcid                   = null;
    protected Stream mStream =null;
    protected Video mVideo = null;
    protected VideoService mVideoService=null;

    private int mPlayMode = GlobalDefs.DEFAULT_PLAY_MODE;
    private GlobalDefs.DecodeMode mDecodeMode = GlobalDefs.DEFAULT_DECODE_MODE;
    private int mCacheSize = 0;
    private boolean mSkipMp4Header = false;

    private Handler         mAsyncHandler           = null;
    /**
     * Start request held while the service is unbound; only the latest one is kept, and it is sent
     * once MSG_VIDEO_SERVICE_READY arrives.
     */
    private Message         mStoreMsg               = null;
    private ServiceConnection mConnection = null;


/**
 * Built with the constructing thread's looper, like mAsyncHandler, so both queues are handled on
 * that thread in posting order; this handler delivers listener callbacks.
 */
private Handler mHandler=new Handler(new Handler.Callback() {
    @Override
    public boolean handleMessage(Message msg) {
        int message=msg.what;

        switch (message){

            case MSG_VIDEO_SERVICE_READY:
                // Replays a start() that came in before the binding finished.
                if (mStoreMsg != null) {
                    mAsyncHandler.sendMessage(mStoreMsg);
                    mStoreMsg = null;
                }
                break;
                // Reached from the SIMPLE path in startAsync and from EVENT_PLAY_STARTED;
                // readiness becomes an EVENT_TYPE_MEDIAPLAYER_STARTED event after one more pass
                // through this queue.
                case MSG_VIDEO_READY_TO_PLAY:
                    sendEventToHandler(BasePlayer.EVENT_TYPE_MEDIAPLAYER_STARTED);

                    break;
            case MSG_ON_ERROR:
                if (mPlayErrorListener != null) {
                    mPlayErrorListener.onError(msg.arg1);
                }
                // After the listener, onError records the code and asks the subclass for both
                // reports.
                onError(msg.arg1);
                break;
            case MSG_ON_EVENT:
                if (mPlayEventListener != null) {
                    mPlayEventListener.onEvent(msg.arg1);
                }
                break;


        }
        return false;
    }
});


    /**
     * Binding starts here, so the service may arrive only after later calls; start() waits for it
     * by parking its request.
     */
    public DataController(Context c){

        this.mContext=c;
        this.init();
    }

    private void init(){
        mConnection = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // The cast requires the binder to be a VideoService.VideoBinder.
                VideoService.VideoBinder binder = (VideoService.VideoBinder) service;
               mVideoService = binder.getService();
                // Posting instead of acting here keeps the replay of mStoreMsg on mHandler's
                // queue.
                mHandler.sendEmptyMessage(MSG_VIDEO_SERVICE_READY);
            }
        };
        Intent intent = new Intent();
        intent.setClass(this.mContext,VideoService.class);
        this.mContext.bindService(intent,mConnection, Context.BIND_AUTO_CREATE);
        mAsyncHandler=new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_PLAYER_START:
                        startAsync();
                        break;
                    case MSG_PLAYER_STOP:
                        stopAsync();
                        break;
                    case MSG_VIDEO_INFO_PREPARED:
                        Video video = (Video)msg.obj;
                        // A Video that is no longer mVideo belongs to a session that was stopped
                        // or restarted, so it is destroyed instead of played.
                        if (video != mVideo) {
                            mVideoService.destroyVideo(video);
                        }else{
                            String preDefinition = null;
                            do {
                                // Fetches the stream for mCurrentDefinition, which is null until a
                                // stream has been obtained, and pushes the stored play mode, cache
                                // size and MP4 header choice onto it, because setters called
                                // before this point only saved the values.
                                mStream = mVideoService.getStream(mVideo, mCurrentDefinition, 2);

                                if (mStream == null){
                                    // With no stream, the session stays STARTING and no error is
                                    // sent.
                                    return false;
                                }
                                mStream.setPlayMode(mPlayMode);
                                mStream.setCacheSize(mCacheSize);
                                mStream.setSkipMp4Header(mSkipMp4Header);
                                mGcid = mStream.getGcid();
                                mCurrentDefinition = mStream.getCurrentDefinition();
                                preDefinition = mCurrentDefinition;

                                if(mPlayEventListener!=null){
                                    mPlayEventListener.onEvent(BasePlayer.EVENT_TYPE_VIDEO_PREPARED);
                                }
                            } while (!mCurrentDefinition.equals(preDefinition));

                            // This duration is the cap on playtime and firstplaytime in
                            // updateStatInfoBeforeReport.
                            mStatInfo.duration = mStream.getDuration();
                            mStatInfo.playmode = mStream.getPlayMode();

                           // From here the service reports progress through onPlayEvent.
                           mVideoService.startPlay(mStream);

                        }
                        break;

                    case MSG_PLAYER_SET_DECODE_MODE:
                        setDecodeModeAsync((GlobalDefs.DecodeMode)msg.obj);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }
    public void registerPlayErrorListener( BasePlayer.PlayErrorListener lis) {
        mPlayErrorListener = lis;
    }

    public void unregisterPlayErrorListener() {
        mPlayErrorListener = null;
    }

    public void registerPlayEventListener( BasePlayer.PlayEventListener lis) {
        mPlayEventListener = lis;
    }

    public void unregisterPlayEventListener() {
        mPlayEventListener = null;
    }

    /**
     * Only stores the URL; it is read on the next startAsync.
     */
    public void setDataSource(String url) {
        if (url == null) {
            throw new NullPointerException("url must not be null");
        }
        mUrl = url;
    }

    /**
     * Drops any start() still waiting in mAsyncHandler's queue, leaving mState IDLE, then records
     * the mode in queue order; a start parked in mStoreMsg is not affected.
     */
    public void setDecodeMode(GlobalDefs.DecodeMode decodeMode) {
        mAsyncHandler.removeMessages(MSG_PLAYER_START);

        Message msg = new Message();
        msg.what = MSG_PLAYER_SET_DECODE_MODE;
        msg.obj = decodeMode;
        mAsyncHandler.sendMessage(msg);
    }

    private void setDecodeModeAsync(GlobalDefs.DecodeMode decodeMode) {
        mDecodeMode = decodeMode;
    }

    public void setPlayUrlType(GlobalDefs.PlayUrlType playUrlType) {
        mPlayUrlType = playUrlType;
    }

    public void start() {
        // mState changes only when startAsync runs, so two start() calls before that both pass
        // here; removeMessages below keeps just one queued start.
        if (mState != DataCtrlState.IDLE) {
            String msg = "mState is not idle";
            Log.d(TAG, msg);
            return;
        }

        mAsyncHandler.removeMessages(MSG_PLAYER_START);

        Message msg = new Message();
        msg.what = MSG_PLAYER_START;

        // Until the service is bound the request is parked, and a later start() replaces it.
        if (mVideoService == null) {
            mStoreMsg = msg;
        } else {
            mStoreMsg = null;
            mAsyncHandler.sendMessage(msg);
        }
    }

    private void startAsync() {
        Log.d(TAG, "start");

        // Set at once, so a start that fails a check below stays STARTING and start() is refused
        // until stop() returns it to IDLE.
        mState = DataCtrlState.STARTING;
        long curTime = System.currentTimeMillis();
        // Click time and watching start share one stamp, which play2qryclarity_time and playtime
        // are measured from.
        mStatInfo.sysTimeWhenStartClick = curTime;
        mStatInfo.sysTimeWhenStartWatching = curTime;
        try {
            mStatInfo.deviceid = GlobalInfo.getInstance().deviceId;
        } catch (Exception e) {
        }
        if (mVideoService !=  null) {
            mVideoService.registerPlayListener(this);
        }
        // network types: 4 = none, 2 = mobile
        if (mPlayUrlType == GlobalDefs.PlayUrlType.SIMPLE) {
            // NONE is the fallback when detection throws, so a failed check is reported as no
            // network.
            int nwType = NetworkUtils.NETWORK_CONNECTION_NONE;
            try {
                nwType = NetworkUtils.detectNetwork(mContext.getApplicationContext());
            } catch (Exception e) {}

            if (nwType == NetworkUtils.NETWORK_CONNECTION_NONE) {
                sendErrorToHandler(ErrorDefs.ERROR_NO_NETWORK);
                return;
            }
            if (nwType == NetworkUtils.NETWORK_CONNECTION_MOBILE) {
                if (!mAllowStartOnWwan) {
                    sendErrorToHandler(ErrorDefs.ERROR_MOBILE_NO_PLAY);
                    String msg = "network is mobile, you must set setAllowStartOnWwan(true)";
                    Log.d(TAG, msg);
                    return;
                }
                // The permission is used up by this start.
                mAllowStartOnWwan = false;
            }

            // SIMPLE URLs are played as given; mState stays STARTING on this path, since only
            // onPlayEvent sets STARTED.
            mLocalPlayUrl = mUrl;
            mHandler.sendEmptyMessage(MSG_VIDEO_READY_TO_PLAY);
        } else {
            // The network check and the upload switch run under a class-wide lock, so instances do
            // not interleave them; unlike the SIMPLE branch, detection errors are not caught here.
            synchronized (DataController.class) {
                int nwType = NetworkUtils.detectNetwork(mContext);
                if (nwType == NetworkUtils.NETWORK_CONNECTION_NONE) {
                    sendErrorToHandler(ErrorDefs.ERROR_NO_NETWORK);
                    return;
                }
                if (nwType == NetworkUtils.NETWORK_CONNECTION_MOBILE) {
                    if (!mAllowStartOnWwan) {
                        sendErrorToHandler(ErrorDefs.ERROR_MOBILE_NO_PLAY);
                        String msg = "network is mobile, you must set setAllowStartOnWwan(true)";
                        Log.d(TAG, msg);
                        return;
                    } else {
                        // On mobile, upload is turned off for this session; on any other connected
                        // network it is turned on.
                        mAllowStartOnWwan = false;
                        mEnableUpload = false;
                        if (mVideoService != null)
                            mVideoService.enableUpload(mEnableUpload);
                    }
                } else {
                    mEnableUpload = true;
                    if (mVideoService != null)
                        mVideoService.enableUpload(mEnableUpload);
                }
            }

            // Cleared on every non-SIMPLE start that passes the checks.
            mAllowStartOnWwan = false;
            // mVideoService is non-null here because MSG_PLAYER_START is only sent after the
            // binding supplied it; the prepared callback hands the Video back through
            // mAsyncHandler.
            mVideo = mVideoService.createVideo(mUrl, new Video.VideoListener() {
                @Override
                public void onVideoPrepared(Video video) {
                    Log.d(TAG, "query success");
                    mAsyncHandler.obtainMessage(MSG_VIDEO_INFO_PREPARED, video).sendToTarget();

                    mStatInfo.sysTimeWhenQuerySuccess = System.currentTimeMillis();
                    mStatInfo.play2qryclarity = true;
                    // Example: a click at 1000 and query success at 1350 give play2qryclarity_time
                    // 350.
                    mStatInfo.play2qryclarity_time = mStatInfo.sysTimeWhenQuerySuccess - mStatInfo.sysTimeWhenStartClick;
                }
                @Override
                public void onQueryError(Video video,int error) {
                    Log.d(TAG, "query error: " + error);
                    // The failed Video is destroyed, and the error reaches listeners through
                    // mHandler.
                    mVideoService.destroyVideo(video);
                    sendErrorToHandler(error);
                    mStatInfo.play2qryclarity = false;
                }
            });
        }
    }

    public void stop() {
        // Queued behind any pending start, so a start already in the queue runs before this stop.
        mAsyncHandler.sendEmptyMessage(MSG_PLAYER_STOP);
    }

    private void stopAsync() {
        // Stopping an idle controller does nothing, so repeated stop() calls have no further
        // effect.
        if (mState != DataCtrlState.IDLE) {
            if (mStream != null) {
                mVideoService.stopPlay(mStream);
                mStream = null;
            }
            if (mVideo != null) {
                mVideoService.destroyVideo(mVideo);
                mVideo = null;
            }

            // Sessions carrying an error code are reported through onError instead.
            if (mStatInfo.errorcode == 0) {
                reportPlayExperienceStatInfo();
            }
            mState = DataCtrlState.IDLE;
        }
    }

    /**
     * Posted to the same queue as stop(), so calling stop() then release() lets stopAsync reset
     * mState before releaseAsync checks it.
     */
    public void release() {
        mAsyncHandler.post(new Runnable() {
            @Override
            public void run() {
                releaseAsync();
            }
        });
    }

    private void releaseAsync() {
        // Throws if the session was not stopped first.
        if (mState != DataCtrlState.IDLE) {
            String msg = "release: mState is not idle";
            throw new RuntimeException(msg);
        }
        if(mHandler!=null){
            try{
                // Drops undelivered events and errors, so listeners receive nothing queued before
                // release.
                mHandler.removeCallbacksAndMessages(null);
            }catch(Exception ex){
            }
        }
        try {
            if (mVideoService != null) {
                mVideoService.unregisterPlayListener();
            }
            mContext.unbindService(mConnection);
        } catch (Exception e) {
        }
        mContext = null;
        mPlayEventListener = null;
        mPlayErrorListener = null;
    }
    public void pause(){
        // Example: pause at 10000 and resume at 13000 add 3000 to pausetime.
        mStatInfo.pausecount++;
        mStatInfo.sysTimeWhenStartPause = System.currentTimeMillis();
    }
    public void resume(){
        // A resume with no pending pause adds nothing.
        if(mStatInfo.sysTimeWhenStartPause != 0){
            mStatInfo.pausetime += (System.currentTimeMillis()-mStatInfo.sysTimeWhenStartPause);
            mStatInfo.sysTimeWhenStartPause = 0;
        }
    }
    /**
     * Wraps the event code in MSG_ON_EVENT so listeners are called from mHandler's queue.
     */
    private void sendEventToHandler(int event) {
        if(mHandler!=null) {

            Message msg = new Message();
            msg.what = MSG_ON_EVENT;
            msg.arg1 = event;
            if (mHandler!=null) {
                mHandler.sendMessage(msg);
            }
        }
    }

    private void sendErrorToHandler(int errorCode) {
        if(mHandler!=null) {
            Message msg = new Message();
            msg.what = MSG_ON_ERROR;
            msg.arg1 = errorCode;
            if (mHandler != null) {
                mHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Only bookkeeping: the flag makes the next BUFFERING skip break counting and lets READY time
     * the seek.
     */
    public void seekTo(int ms) {
        Log.d(TAG, "seekTo ms:" + ms);
        mIsSeeking = true;
        mStatInfo.seekcount++;
        mStatInfo.sysTimeWhenStartSeek = System.currentTimeMillis();
    }
    public String getVideoName() {
        return (mVideo != null) ? mVideo.getVideoName() : null;
    }

    public void setAllowStartOnWwan(boolean allow) {
        mAllowStartOnWwan = allow;
    }

    /**
     * Null until startAsync creates a Video, on the SIMPLE path, and again after stop.
     */
    public final ArrayList<MediaCenter.StreamInfo> getAllStreamInfos() {
        if (mVideo == null) {
            return null;
        }
        return mVideo.getAllStreamInfos();
    }

    protected boolean canReportStatInfo() {
        return true;
    }

    private void prepareBaseStatInfo() {
        mStatInfo.gcid = mGcid;
        mStatInfo.decode = mDecodeMode.value();
        mStatInfo.playmode = mPlayMode;

        // network types: 1 = wifi, 2 = mobile
        int nwType = NetworkUtils.detectNetwork(mContext);
        // Network codes for stats: wifi gives 2, mobile gives 1, anything else 0.
        if (nwType == NetworkUtils.NETWORK_CONNECTION_WIFI) {
            mStatInfo.nettype = 2;
        } else if(nwType == NetworkUtils.NETWORK_CONNECTION_MOBILE) {
            mStatInfo.nettype = 1;
        } else {
            mStatInfo.nettype = 0;
        }
    }

    /**
     * Both report paths call this first; playExperience also turns running timers into durations.
     */
    protected void updateStatInfoBeforeReport(boolean playExperience, boolean playProcess) {
        prepareBaseStatInfo();

        if (playExperience) {
            // If the report comes while first buffering is still running, the time spent in it so
            // far becomes firstbufexittime.
            if (mIsFirstBuffering) {
                if (mStatInfo.sysTimeWhenFirstBufferingStart == 0) {
                    mStatInfo.firstbufexittime = 0;
                } else {
                    mStatInfo.firstbufexittime = System.currentTimeMillis() - mStatInfo.sysTimeWhenFirstBufferingStart;
                }
            }
            if (mStatInfo.sysTimeWhenStartWatching != 0) {
                // Example: watching started at 0 and now is 60000, with breaktime 5000 and
                // pausetime 10000, giving 45000, clamped to 0 below and to duration above; a
                // duration of 40000 caps it at 40000.
                mStatInfo.playtime = System.currentTimeMillis() - mStatInfo.sysTimeWhenStartWatching;
                mStatInfo.playtime -= mStatInfo.breaktime;
                mStatInfo.playtime -= mStatInfo.pausetime;
                mStatInfo.playtime = mStatInfo.playtime < 0 ? 0 : mStatInfo.playtime;
                mStatInfo.playtime = mStatInfo.playtime > mStatInfo.duration ? mStatInfo.duration : mStatInfo.playtime;
                // Zeroing the start stamp means playtime is computed only once per session.
                mStatInfo.sysTimeWhenStartWatching = 0;
            }
            // firstplaytime may already be set by the first break in onStateChanged; otherwise it
            // runs from the end of first buffering until now, capped at duration.
            if (mStatInfo.firstplaytime == 0)  {
                if (mStatInfo.sysTimeWhenFirstBufferingEnd != 0) {
                    mStatInfo.firstplaytime = System.currentTimeMillis() - mStatInfo.sysTimeWhenFirstBufferingEnd;
                    mStatInfo.firstplaytime = mStatInfo.firstplaytime > mStatInfo.duration ? mStatInfo.duration : mStatInfo.firstplaytime;
                }
            }
        }
    }

    /**
     * Records the code so stopAsync skips its report, notifies through mHandler, then tears the
     * session down.
     */
    @Override
    public void onPlayError(Stream stream, int errorCode) {
        mStatInfo.errorcode = errorCode;
        sendErrorToHandler(errorCode);
        stop();
    }

    @Override
    public void onPlayEvent(Stream stream, int what, int arg1) {
        // Events from a stream other than the current one belong to an earlier session: that
        // stream is stopped, and mVideo is destroyed only when no session is active.
        if (stream != mStream) {
            mVideoService.stopPlay(stream);
            if (mVideo != null && mState == DataCtrlState.IDLE) {
                mVideoService.destroyVideo(mVideo);
                mVideo = null;
            }
            return;
        }

        switch (what) {
            case EVENT_PLAY_STARTED: // stream ready to play
                // STARTED is reached only from STARTING; a late event after stop is logged and
                // ignored.
                if (mState == DataCtrlState.STARTING) {
                    mState = DataCtrlState.STARTED;
                    // The player reads this stream URL through getLocalPlayUrl.
                    mLocalPlayUrl = stream.getStreamUrl();
                    mHandler.sendEmptyMessage(MSG_VIDEO_READY_TO_PLAY);
                } else {
                    Log.e(TAG, "PlayerState is invalid");
                    return;
                }
                break;
            case EVENT_PLAY_MESSAGE: // p2p message
                Log.d(TAG, "recv p2p message: " + arg1);
                switch (arg1) {
                    default:
                        break;
                }
                break;
        }
    }

    /**
     * Stored for streams fetched later and applied to the current stream if there is one; cache
     * size and MP4 header below work the same way.
     */
    public void setPlayMode(int playMode) {
        mPlayMode = playMode;
        if (mStream != null) {
            mStream.setPlayMode(playMode);
        }
    }

    /**
     * The stream's own mode takes precedence while a stream exists.
     */
    public int getPlayMode() {
        return (mStream != null) ? mStream.getPlayMode() : mPlayMode;
    }

    public void setCacheSize(int cacheSize) {
        mCacheSize = cacheSize;
        if (mStream != null) {
            mStream.setCacheSize(cacheSize);
        }
    }

    public void setSkipMp4Header(boolean skipMp4Header) {
        mSkipMp4Header = skipMp4Header;
        if (mStream != null) {
            mStream.setSkipMp4Header(skipMp4Header);
        }
    }

    protected String getLocalPlayUrl() {
        return mLocalPlayUrl;
    }

    /**
     * Called by the media player; turns its state changes into StatInfo timings.
     */
    @Override
    public void onStateChanged(MediaPlayerBase.MediaPlayerState state) {
        switch (state) {
            case PREPARING:
                Log.d(TAG, "state: preparing");
                mIsFirstBuffering = true;
                // Connection time and first buffering start take the same stamp, so
                // conn2bufstart_time is 0; qryclarity2conn_time runs from query success, so 1350
                // to 1800 gives 450.
                mStatInfo.sysTimeWhenConnectLocalHttp = System.currentTimeMillis();
                mStatInfo.qryclarity2conn = true;
                mStatInfo.qryclarity2conn_time = mStatInfo.sysTimeWhenConnectLocalHttp - mStatInfo.sysTimeWhenQuerySuccess;
                mStatInfo.sysTimeWhenFirstBufferingStart = mStatInfo.sysTimeWhenConnectLocalHttp;
                mStatInfo.conn2bufstart = true;
                mStatInfo.conn2bufstart_time = mStatInfo.sysTimeWhenFirstBufferingStart - mStatInfo.sysTimeWhenConnectLocalHttp;
                break;
            case BUFFERING:
                Log.d(TAG, "state: buffering");
                // Only buffering outside first load and seeks counts as a break; the first break
                // also fixes firstplaytime as the time from the end of first buffering to this
                // break.
                if(!mIsFirstBuffering && !mIsSeeking) {
                    mStatInfo.breakcount++;
                    mStatInfo.sysTimeWhenBufferingStart = System.currentTimeMillis();
                    if (mStatInfo.firstplaytime == 0 && mStatInfo.sysTimeWhenFirstBufferingEnd != 0) {
                        mStatInfo.firstplaytime = mStatInfo.sysTimeWhenBufferingStart - mStatInfo.sysTimeWhenFirstBufferingEnd;
                    }
                }
                break;
            case READY:
                Log.d(TAG, "state: ready");
                if(mStatInfo.sysTimeWhenStartSeek != 0 && mIsSeeking) {
                    long sysTimeWhenBufferComplete = System.currentTimeMillis();
                    mStatInfo.seekbuftime+= (sysTimeWhenBufferComplete - mStatInfo.sysTimeWhenStartSeek);

                    long lTSeek = sysTimeWhenBufferComplete - mStatInfo.sysTimeWhenStartSeek;
                    // Example: a seek at 100000 and READY at 117000 add 17000 to seekbuftime and,
                    // being over 15000, set seeknoplay.
                    if (lTSeek > 15 * 1000) {
                        mStatInfo.seeknoplay = 1;
                    }

                    mStatInfo.sysTimeWhenStartSeek = 0;
                    mIsSeeking = false;
                }
                // Closes a break opened in BUFFERING and adds its length to breaktime.
                if(mStatInfo.sysTimeWhenBufferingStart != 0 && !mIsFirstBuffering && !mIsSeeking) {
                    mStatInfo.breaktime += (System.currentTimeMillis() - mStatInfo.sysTimeWhenBufferingStart);
                    mStatInfo.sysTimeWhenBufferingStart = 0;
                }

                // The first READY ends first buffering: the stream is told, the first buffering
                // time is stored, and the play-process report is requested.
                if (mIsFirstBuffering) {
                    Log.d(TAG, "first buffering complete");
                    if (mStream != null) {
                        mStream.setFirstBufferComplete();
                    }
                    mStatInfo.sysTimeWhenFirstBufferingEnd = System.currentTimeMillis();
                    mStatInfo.bufstart2play = true;
                    mStatInfo.bufstart2play_time = mStatInfo.sysTimeWhenFirstBufferingEnd - mStatInfo.sysTimeWhenFirstBufferingStart;
                    mStatInfo.firstbuftime = mStatInfo.bufstart2play_time;
                    mIsFirstBuffering = false;
                    reportPlayProcessStatInfo();
                }
                break;
            case ENDED:
                Log.d(TAG, "state: ended");
                // End of media tears down the session as stop() does; other states are ignored.
                stop();
        }
    }

    /**
     * Reached from mHandler for every error, so errorcode holds the latest code; subclasses decide
     * whether a report is repeated.
     */
    public void onError(int error) {
        mStatInfo.errorcode = error;
        reportPlayExperienceStatInfo();
        reportPlayProcessStatInfo();
    }

    /**
     * Subclasses build the reports; stopAsync, onError and the first READY call them.
     */
    protected abstract void reportPlayExperienceStatInfo();
    protected abstract void reportPlayProcessStatInfo();

}
