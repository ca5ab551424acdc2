/*
 * Wraps one native media stream held by the shared MediaCenter, built from a Video and one of its
 * stream-info handles. createStream obtains the native stream handle and registers a state
 * callback that forwards download progress, failures and completion to the single registered
 * StreamListener. startDownload and startStream drive downloading and the local HTTP playback
 * server, and destroyStream stops whichever is active before freeing the handle. While
 * downloading, a Handler message re-posts itself every second to refresh the cached size and
 * speed. Calls other than createStream only act on a real stream once createStream has returned 0.
 */
package com.cyveto.player.p2p;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.cyveto.player.base.GlobalDefs;

public final class Stream
{
    /**
     * Message id for the self-rescheduling one-second poll of downloaded size and speed.
     */
    private static final int STREAM_MSG_DOWNLOAD_SIZE_UPDATE = 1000;

    private static final String TAG = Stream.class.getSimpleName();

    /**
     * Shared by every Stream instance and taken from the singleton when the class loads.
     */
    private static MediaCenter mMediaCenter = MediaCenter.getInstance();

    /** 流播放状态 */
    public enum StreamPlayState
    {
        IDLE(0),
        PLAYING(1);
        
        private int value = 0;
        
        private StreamPlayState(int value)
        {
            this.value = value;
        }
        
        public int value()
        {
            return this.value;
        }
    }
    
    /** 流下载状态 */
    public enum StreamDownloadState
    {
        IDLE(0),
        DOWNLOADING(1);

        private int value = 0;
        
        private StreamDownloadState(int value)
        {
            this.value = value;
        }
        
        public int value()
        {
            return this.value;
        }
    }

    private StreamListener mStreamListener = null;
    
    /** 本地流服务器端口 */
    private int mPort = GlobalDefs.DEFAULT_P2P_STREAM_PORT;
    
    /** 流播放方式 */
    private int mPlayMode = GlobalDefs.DEFAULT_PLAY_MODE;
    
    /** 缓存类型*/
    private int mCacheType = GlobalDefs.DEFAULT_CACHE_TYPE;
    
    /** 缓存大小*/
    private int mCacheSize = 0;

    /** 跳过MP4文件头*/
    private boolean mSkipMp4Header = false;
    
    private String mCurrentDefinition = "";

    private StreamPlayState mStreamPlayState = StreamPlayState.IDLE;
    private StreamDownloadState mStreamDownloadState = StreamDownloadState.IDLE;

    /**
     * mStreamInfoHandle identifies the stream description passed in; mStreamHandle stays 0 until
     * createStream succeeds and returns to 0 in destroyStream, and the methods below treat 0 as
     * "no native stream".
     */
    private int mStreamInfoHandle = 0;
    private int mStreamHandle = 0;
    private MediaCenter.StreamInfo mStreamInfo = null;
    private Video mVideo = null;
    /**
     * Cached by the poll and the completion callback; getDownloadedSize falls back to mStreamInfo
     * while this is still 0 or below.
     */
    private long mDownloadedSize = 0;
    private int mDownloadSpeed = 0;

    public int getStreamInfoHandle()
    {
        return mStreamInfoHandle;
    }

    public Video getVideo()
    {
        return mVideo;
    }

    /** 流状态监听器 */
    public interface StreamListener
    {
        /**
         * 流消息回调
         * @param stream 当前流对象
         * @param msg 消息内容
         */
        void onMessage(Stream stream, int msg);

        /** 流下载中 */
        void onDownloading(Stream stream);

        /**
         * 通知上层流下载已完成。上层可以通过Stream.getDownloadedSize获取最新的流下载大小
         */
        void onDownloadCompleted(Stream stream);

        /**
         * 流下载进度变化，主要通知上层，流已下载数据大小有变化。
         * @param stream
         */
        void onDownloadedSizeChanged(Stream stream);

        void onDownloadFailed(Stream stream, int errorCode);
    }


    /**
     * 构造函数。
     */
    public Stream(Video video, int streamInfoHandle, MediaCenter.StreamInfo streamInfo, int cacheType)
    {
        this.mVideo = video;
        this.mStreamInfoHandle = streamInfoHandle;
        this.mStreamInfo = streamInfo;
        // streamInfo is dereferenced here, so it must not be null.
        this.mCurrentDefinition = streamInfo.definition;
        this.mCacheType = cacheType;
    }

    /**
     * 注册流的状态监听器。
     * @param listener
     */
    public void registerStreamListener(StreamListener listener)
    {
        // Only one listener is kept; registering again replaces the previous one.
        this.mStreamListener = listener;
    }

    /**
     * 取消流的状态监听器。
     */
    public void unregisterStreamListener()
    {
        this.mStreamListener = null;
    }

    /**
     * A Handler built from only a callback binds to the Looper of the thread that constructs the
     * Stream, so that thread needs a Looper, and the poll runs on it.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg)
        {
            switch (msg.what)
            {
            // Trace: startDownload posts at once; each delivery reads size and speed if
            // downloading and the handle is non-zero, always notifies the listener, then re-posts
            // after 1000 ms only while still downloading. After stopDownload the next delivery
            // notifies once more and stops the cycle.
            case STREAM_MSG_DOWNLOAD_SIZE_UPDATE:
                // 流没有在下载，就不要读取了。
                if (mStreamDownloadState != StreamDownloadState.IDLE)
                {
                    // 只有存活着的流才可以读取以下信息。
                    if (mStreamHandle != 0) {
                        mDownloadedSize = mMediaCenter.getDownloadedSize(mStreamHandle);
                        mDownloadSpeed = mMediaCenter.getDownloadSpeed(mStreamHandle);
                    }
                }
                if (mStreamListener != null)
                {
                    mStreamListener.onDownloadedSizeChanged(Stream.this);
                }

                if (mStreamDownloadState != StreamDownloadState.IDLE)
                {
                    // 只要流没有取消下载，都发送延时更新流大小信息消息。
                    mHandler.sendEmptyMessageDelayed(STREAM_MSG_DOWNLOAD_SIZE_UPDATE, 1000L);
                }
                break;
            }
            // Returning false lets the Handler also run its own handleMessage.
            return false;
        }  
        
    });

    /**
     * 根据指定的视频信息生成流，此接口是流模块的入口。
     * @return 0表示正确，-1表示MediaCenter未初始化，-2表示创建流失败。
     */
    public int createStream()
    {
        // 未初始化时不能进行其它的操作接口调用。
        if (mMediaCenter.getMediaCenterState() == MediaCenter.MediaCenterState.UNINITED)
        {
            // Returns before any native call, so mStreamHandle stays 0.
            return -1;
        }
        
        Log.d(TAG, "mStreamInfoHandle:" + mStreamInfoHandle + ", mCacheType:" + mCacheType + ", mPlayMode:" + mPlayMode);
        // Cache size, play mode and MP4-header skipping are read here, so their setters only
        // matter before this call.
        mStreamHandle = mMediaCenter.createStream(mStreamInfoHandle, mCacheType, mCacheSize, mPlayMode, mSkipMp4Header, new MediaCenter.StreamStateCallback() {

            @Override
            public void onStreamStateChanged(int state, int errorCode)
            {
                Log.d(TAG, "onStreamStateChanged. state:" + state + ", code:" + errorCode);
                switch (state)
                {
                // These branches only forward to the listener; neither the play state nor the
                // download state changes here.
                case MediaCenter.MediaStreamState.MEDIA_STREAM_DOWNLOADING:
                    if (mStreamListener != null)
                    {
                        mStreamListener.onDownloading(Stream.this);
                    }
                    break;
                case MediaCenter.MediaStreamState.MEDIA_STREAM_DOWNLOAD_FAILED:
                    if (mStreamListener != null)
                    {
                        mStreamListener.onDownloadFailed(Stream.this, errorCode);
                    }
                    break;
                case MediaCenter.MediaStreamState.MEDIA_STREAM_DOWNLOAD_COMPLETE:
                    // 缓存类型为0时，下载完成后同步大小信息并销毁流。
                    if(mCacheType == MediaCenter.StreamCacheType.MEDIA_STREAM_CACHE_FILE_SEGMENT)
                    {
                        // Same monitor as destroyStream, so the size update and a concurrent
                        // destroy do not interleave.
                        synchronized (Stream.this) {
                            mDownloadedSize = mStreamInfo.fileSize;
                            mDownloadSpeed = 0;
                            mStreamInfo.downloadedSize = mDownloadedSize;
                        }
                        // 取消onDownloadedSizeChanged回调
                        if (mHandler != null)
                        {
                            mHandler.removeMessages(STREAM_MSG_DOWNLOAD_SIZE_UPDATE);
                        }
                        
                        if (mStreamListener != null)
                        {
                            mStreamListener.onDownloadCompleted(Stream.this);
                        }
                        // Called after the listener has been notified; it also stops playback and
                        // download if they are still marked active.
                        destroyStream();     
                    }
                    else
                    {
                        if (mStreamListener != null)
                        {
                            mStreamListener.onDownloadCompleted(Stream.this);
                        }
                    }
                    
                    break;
                default:
                    break;
                }
                
                // 下载失败已通过onDownloadFailed通知，这里不再分发消息。
                if(state != 2 && errorCode != 0)
                {
                    if (mStreamListener != null)
                    {
                        mStreamListener.onMessage(Stream.this, errorCode);
                    }
                }
            }
            
        });

        Log.d(TAG, "create mStreamHandle:" + mStreamHandle);
        if (mStreamHandle != 0)
        {
            // The native side reports the play mode it actually chose, which may differ from the
            // requested one; getStreamUrl builds its path from this value.
            mPlayMode = mMediaCenter.getStreamPlayMode(mStreamHandle);
            Log.d(TAG, "final play mode: " + mPlayMode);
        }
        
        if(mStreamHandle == 0)
        {
            return -2;
        }

        return 0;
    }

    /**
     * 开始下载流内容，并定时更新下载大小。
     */
    public int startDownload()
    {
        // The state becomes DOWNLOADING whatever value the native call returns, so the poll starts
        // even if starting failed.
        int value = mMediaCenter.startDownload(mStreamHandle);

        mStreamDownloadState = StreamDownloadState.DOWNLOADING;

        // No delay, so the first size update happens on the next pass of the Handler's Looper.
        mHandler.sendEmptyMessage(STREAM_MSG_DOWNLOAD_SIZE_UPDATE);

        Log.d(TAG, "startDownload. mStreamHandle:" + mStreamHandle + ", value = " + value);
        return value;
    }

    /**
     * 停止正在下载的流。
     */
    public int stopDownload()
    {
        int value = mMediaCenter.stopDownload(mStreamHandle);

        mStreamDownloadState = StreamDownloadState.IDLE;
        // The last downloaded size is kept; only the speed is cleared.
        mDownloadSpeed = 0;

        return value;
    }

    /**
     * 启动流内容的播放（本地服务）。端口绑定失败时换用其它端口重试，最多50次。
     * 调用时流必须没有在播放中。
     */
    public int startStream()
    {
        Log.d(TAG, "startStream. initial port: " + mPort);
        int errCode = 0;
        // If already PLAYING, nothing is attempted and 0 is returned.
        if (mStreamPlayState == StreamPlayState.IDLE)
        {
            mStreamPlayState = StreamPlayState.PLAYING;

            // The offset accumulates: from port P the tries are P, P+1, P+3, P+6 and so on. Past
            // 65400 the port wraps to 8080+i and then gains i again; starting at 65399, the tries
            // are 65399, 65400, 65402, then 8086.
            for (int i = 0; i < 50; ++i)
            {
                if (mPort > 65400)
                {
                    mPort = 8080 + i;
                }
                mPort = mPort + i;
                errCode = mMediaCenter.startStream(mStreamHandle, mPort);
                switch (errCode)
                {
                case MediaCenter.NativeReturnType.PORT_BIND_FAILED:
                    Log.d(TAG, "Bind port " + mPort + " failed");
                    break;
                case MediaCenter.NativeReturnType.NO_ERROR:
                    Log.d(TAG, "Bind port [" + mPort + "] success");
                    // mPort keeps the bound port, which getStreamUrl puts into the URL.
                    return errCode;
                default:
                    // Any error other than a bind failure ends the retries at once and resets the
                    // state.
                    mStreamPlayState = StreamPlayState.IDLE;
                    return errCode;
                }
            }
            // After 50 bind failures the state goes back to IDLE and the last error code is
            // returned.
            mStreamPlayState = StreamPlayState.IDLE;
        }
        return errCode;
    }

    /**
     * 停止流内容的播放。没有创建流时返回-1。
     */
    public int stopStream()
    {
        int value = -1;
        if (mStreamHandle != 0)
        {
            value = mMediaCenter.stopStream(mStreamHandle);
            // The play state is reset only when a native stream exists.
            mStreamPlayState = StreamPlayState.IDLE;
        }
        return value;
    }

    /**
     * 销毁流，正在播放或下载时先停止，然后释放流所占的资源。
     */
    public int destroyStream()
    {
        // Shares its monitor with the completion branch of the state callback.
        synchronized (this) {
            if (mMediaCenter != null)
            {
                if (mStreamPlayState == StreamPlayState.PLAYING)
                {
                    stopStream();
                }

                if (mStreamDownloadState == StreamDownloadState.DOWNLOADING)
                {
                    stopDownload();                
                }

                if (mStreamHandle != 0)
                {
                    int ret = mMediaCenter.destroyStream(mStreamHandle);
                    // Zeroing the handle makes repeated calls return -1 and stops the poll from
                    // reading native values.
                    mStreamHandle = 0;
                    mDownloadSpeed = 0;
                    return ret;
                }
            }
            
            return -1;
        }
    }
 
    /** 获取流播放状态 */
    public StreamPlayState getPlayState()
    {
        return mStreamPlayState;
    }

    /** 获取流下载状态 */
    public StreamDownloadState getDownloadState()
    {
        return mStreamDownloadState;
    }

    /** 获取流的下载速度 */
    public int getDownloadSpeed()
    {
        return mDownloadSpeed;
    }

    public void setFirstBufferComplete()
    {
        if (mStreamHandle != 0)
        {
            mMediaCenter.setFirstBufferComplete(mStreamHandle, false, false);
        }
    }
    
    /**
     * 获取流在本地的播放地址
     * @return
     */
    public String getStreamUrl()
    {
        String url = "http://127.0.0.1:" + mPort + "/";
        // 根据流播放模式构造不同的Url
        switch(mPlayMode)
        {
            case MediaCenter.StreamPlayMode.STREAM_MP4_MODE:
            {
                break;
            }
            case MediaCenter.StreamPlayMode.STREAM_HLS_MODE:
            {
                url += "video.m3u8";
                break;
            }
            default:
                break;
        }
        
        // The millisecond timestamp makes URLs built in different milliseconds differ.
        url += "?time=";
        url += System.currentTimeMillis();
        Log.d(TAG, "getStreamUrl: " + url);
        return url;
    }
    
    public String getCurrentDefinition() {
        return mCurrentDefinition;
    }
    
    public int getCacheType() {
        return mCacheType;
    }
    
    /**
     * Only used when createStream runs; changing it afterwards has no effect on the native stream.
     */
    public void setCacheSize(int cacheSize)
    {
        mCacheSize = cacheSize;
    }
    
    /**
     * createStream overwrites this with the mode the native side reports.
     */
    public void setPlayMode(int playMode)
    {
        mPlayMode = playMode;
    }
    
    public void setSkipMp4Header(boolean skipMp4Header)
    {
        mSkipMp4Header = skipMp4Header;
    }
    
    public int getPlayMode()
    {
        return mPlayMode;
    }

    /**
     * 获取流已下载大小
     * 尚未读取到下载大小时，返回流信息中记录的已下载大小。
     * 
     * @return 下载大小。
     */
    public long getDownloadedSize()
    {
        // With fileSize 1000 and mStreamInfo.downloadedSize 300: a cached size of 0 gives 300, 450
        // gives 450, and 1000 gives 1000. The first test returns the cached value whenever it
        // equals fileSize, even 0.
        return (mDownloadedSize == mStreamInfo.fileSize)?
                mDownloadedSize: 
                    ((mDownloadedSize <= 0) ? mStreamInfo.downloadedSize : mDownloadedSize);
    }

    /**
     * 获取流的大小
     * @return 流大小。
     */
    public long getFileSize()
    {
        return mStreamInfo.fileSize;
    }

    /** 是否在下载和播放 */
    public boolean isBusy()
    {
        // Busy while either playback or download is not IDLE.
        return mStreamPlayState != StreamPlayState.IDLE
                || mStreamDownloadState != StreamDownloadState.IDLE;
    }

    /** 流内容是否已经下载完成 */
    public boolean isDownloadCompleted()
    {
        Log.d(TAG,"getDownloadedSize() " +getDownloadedSize());
        // True after a file-segment completion, since that pins the size to fileSize.
        return getDownloadedSize() == getFileSize();
    }

    /** 获取流的GCID */
    public String getGcid()
    {
        // These accessors return "" and 0 when no StreamInfo is held.
        return (mStreamInfo != null)? mStreamInfo.gcid : "";
    }
    
    /** 获取流的播放时长 */
    public long getDuration()
    {
        return (mStreamInfo != null)? mStreamInfo.duration : 0;
    }
}
