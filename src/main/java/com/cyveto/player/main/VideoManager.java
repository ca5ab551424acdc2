/*
 * Drives playback of p2p Stream objects through one shared instance. startPlay and stopPlay post
 * their work to a Handler. The shared stream listener then moves each stream from downloading to
 * streaming: the first download progress or a completed download starts the stream if it is still
 * IDLE. Results go to one registered PlayListener as events or errors, with native return codes
 * from createStream and startDownload translated by getErrorCode. getStream picks a stream from a
 * Video's stream infos by definition, falling back to the last one.
 */
package com.cyveto.player.main;

import android.os.Handler;

import com.cyveto.player.base.ErrorDefs;
import com.cyveto.player.p2p.MediaCenter;
import com.cyveto.player.p2p.Stream;
import com.cyveto.player.p2p.Video;

public class VideoManager {

    private static final String TAG = VideoManager.class.getSimpleName();

    private static VideoManager mVideoManager = null;
    private static MediaCenter mMediaCenter = MediaCenter.getInstance();
    private PlayListener mPlayListener = null;
    /**
     * Built with the no-argument constructor, so it binds to the Looper of the thread that first
     * calls getInstance; that thread must have a Looper, and all posted start and stop work runs
     * there in posting order.
     */
    private Handler mHandler = new Handler();

    private VideoManager() {    
    }

    /**
     * Creates the instance lazily under a class lock, so concurrent first calls still share one
     * instance.
     */
    public static VideoManager getInstance() {
        synchronized (VideoManager.class) {
            if (mVideoManager == null) {
                mVideoManager = new VideoManager();
            }
            return mVideoManager;
        }
    }

    private Stream.StreamListener mStreamListener = new Stream.StreamListener() {
        
        @Override
        public void onDownloading(Stream stream) {
            // Only an IDLE stream is started, so further progress callbacks after streaming begins
            // do nothing.
            if (stream.getPlayState() == Stream.StreamPlayState.IDLE) {
                int ret = stream.startStream();
                // Nonzero results from startStream are passed to the listener unchanged, not
                // through getErrorCode.
                if (ret != 0) {
                    if (mPlayListener != null) {
                        mPlayListener.onPlayError(stream, ret);
                    }
                    return;
                }
                if (mPlayListener != null) {
                    mPlayListener.onPlayEvent(stream, PlayListener.EVENT_PLAY_STARTED, 0);
                }
            }
        }

        @Override
        public void onDownloadFailed(Stream stream, int error) {
            if (mPlayListener != null) {
                mPlayListener.onPlayError(stream, error);
            }
            // The listener hears the failure first; destruction is posted and runs later on the
            // handler thread.
            stopPlay(stream);
        }

        @Override
        public void onDownloadedSizeChanged(Stream stream) {
        }

        @Override
        public void onDownloadCompleted(Stream stream) {
            // A download that finished before playback began is stopped first and then streamed; a
            // nonzero result from either step is reported and ends the attempt.
            if (stream.getPlayState() == Stream.StreamPlayState.IDLE) {
                int ret = stream.stopDownload();
                if (ret != 0) {
                    if (mPlayListener != null) {
                        mPlayListener.onPlayError(stream, ret);
                    }
                    return;
                }
                ret = stream.startStream();
                if (ret != 0) {
                    if (mPlayListener != null) {
                        mPlayListener.onPlayError(stream, ret);
                    }
                    return;
                }
                if (mPlayListener != null) {
                    mPlayListener.onPlayEvent(stream, PlayListener.EVENT_PLAY_STARTED, 0);
                }
            }

        }

        @Override
        public void onMessage(Stream stream, int message) {
            if (mPlayListener != null) {
                mPlayListener.onPlayEvent(stream, PlayListener.EVENT_PLAY_MESSAGE, message);
            }
        }
        
    };

    public void startPlay(final Stream stream) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Registered on every start, so this stream reports to the manager's shared
                // listener.
                stream.registerStreamListener(mStreamListener);

                // A stream still busy from an earlier run is destroyed before it is created again.
                if (stream.isBusy()) {
                    stream.destroyStream();
                }
                int ret = stream.createStream();
                // Here only negative results count as failures, and they are mapped through
                // getErrorCode; a failed create skips startDownload.
                if (ret < 0) {
                    if (mPlayListener != null) {
                        mPlayListener.onPlayError(stream, getErrorCode(ret));
                    }
                    return;
                }
                ret = stream.startDownload();
                if (ret < 0) {
                    if (mPlayListener != null) {
                        mPlayListener.onPlayError(stream, getErrorCode(ret));
                    }
                }

            }
        });
    }

    public void stopPlay(final Stream stream) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // A null stream is tolerated; because the work is posted, it runs after any
                // startPlay posted earlier.
                if (stream != null) {
                    stream.destroyStream();
                }
            }
        });
    }

    public void registerPlayListener(PlayListener playListener) {
        mPlayListener = playListener;
    }

    public void unregisterPlayListener() {
        mPlayListener = null;
    }

    public void enableUpload(boolean enable) {
        MediaCenter.setEnableUpload(enable);
    }

    public Video createVideo(String url, Video.VideoListener listener) {
        return new Video(url, listener);
    }

    public void destroyVideo(Video video) {
        if (video != null) {
            video.release();
        }
    }

    /**
     * Returns null when no handle is found or when MediaCenter has no info for the chosen handle.
     */
    public Stream getStream(Video video, String definition, int cacheType) {
        Stream stream = null;
        int streamInfoHandle = getStreamInfoHandleByDefinition(video, definition);
        if (streamInfoHandle != 0) {
            MediaCenter.StreamInfo streamInfo = MediaCenter.getStreamInfo(streamInfoHandle);
            if (streamInfo != null) {
                stream = new Stream(video, streamInfoHandle, streamInfo, cacheType);
            }
        }
        return stream;
    }

    /**
     * Zero means no handle; it is returned for a null video or an empty handle list.
     */
    private int getStreamInfoHandleByDefinition(Video video, String definition) {
        int streamInfoHandle = 0;
        if (video == null) {
            return streamInfoHandle;
        }

        int[] streamInfoHandles = video.getStreamInfoHandles();
        if (streamInfoHandles == null || streamInfoHandles.length == 0) {
            return streamInfoHandle;
        }

        for (int i=0; i<streamInfoHandles.length; i++) {
            MediaCenter.StreamInfo streamInfo = MediaCenter.getStreamInfo(streamInfoHandles[i]);
            // A null or empty definition skips every entry, which leads to the fallback to the
            // last handle.
            if (definition == null || definition.length() == 0) {
                continue;
            }
            // The first match wins. With definitions "SD", "HD" and "FHD" at handles a, b and c,
            // asking for "HD" returns the handle recorded in b's info, while "4K" matches nothing
            // and returns c.
            if (streamInfo != null && definition.equals(streamInfo.definition)){
                streamInfoHandle = streamInfo.streamInfoHandle;
                break;
            }
        }

        // Fall back to the last stream when no definition matches
        if (streamInfoHandle == 0) {
            // A matched handle whose value is 0 also lands here, because 0 doubles as "not found".
            streamInfoHandle = streamInfoHandles[streamInfoHandles.length-1];
        }

        return streamInfoHandle;
    }

    /**
     * One callback serves all streams; message carries the value from onMessage for
     * EVENT_PLAY_MESSAGE and is 0 for EVENT_PLAY_STARTED.
     */
    public interface PlayListener {
        static final int EVENT_PLAY_STARTED = 1;
        static final int EVENT_PLAY_MESSAGE = 2;

        public void onPlayEvent(Stream stream, int event, int message);
        public void onPlayError(Stream stream, int error);
    }
    
    /**
     * Maps native MediaCenter return values to ErrorDefs codes; -1 maps to the fixed code 2000,
     * and any unlisted value yields 0.
     */
    private int getErrorCode(int retValue) {
    	int errorCode = 0;
    	switch (retValue) {
        case MediaCenter.NativeReturnType.NO_ERROR:
        	errorCode = ErrorDefs.ERROR_NO_ERROR;
        	break;
        case -1:
        	errorCode = 2000;
        	break;
        case MediaCenter.NativeReturnType.INVALID_PARAM:
        	errorCode = ErrorDefs.ERROR_MEDIA_CENTER_INVALID_PARAM;
        	break;
        case MediaCenter.NativeReturnType.INVALID_HANDLE:
        	errorCode = ErrorDefs.ERROR_MEDIA_CENTER_INVALID_HANDLE;
        	break;
        case MediaCenter.NativeReturnType.INIT_ERROR:
        	errorCode = ErrorDefs.ERROR_MEDIA_CENTER_INIT_ERROR;
        	break;
    	case MediaCenter.NativeReturnType.PORT_BIND_FAILED:
        	errorCode = ErrorDefs.ERROR_PORT_BIND_FAILED;
        	break;
    	case MediaCenter.NativeReturnType.INVALID_STREAM_ID:
        	errorCode = ErrorDefs.ERROR_INVALID_STREAM_ID;
        	break;
    	case MediaCenter.NativeReturnType.INVALID_INFO:
        	errorCode = ErrorDefs.ERROR_INVALID_INFO;
        	break;

    	case MediaCenter.NativeReturnType.GENERATE_URL_FAILED:
        	errorCode = ErrorDefs.ERROR_GENERATE_URL_FAILED;
        	break;
    	case MediaCenter.NativeReturnType.INVALID_URL:
        	errorCode = ErrorDefs.ERROR_INVALID_URL;
        	break;

    	case MediaCenter.NativeReturnType.NOT_ENOUGH_SPACE:
        	errorCode = ErrorDefs.ERROR_NOT_ENOUGH_SPACE;
        	break;
    	case MediaCenter.NativeReturnType.FILE_IO_ERROR:
        	errorCode = ErrorDefs.ERROR_FILE_IO_ERROR;
        	break;

    	case MediaCenter.NativeReturnType.ALLOC_MEMORY_FAILED:
        	errorCode = ErrorDefs.ERROR_ALLOC_MEMORY_FAILED;
        	break;
    	case MediaCenter.NativeReturnType.INVALID_DATA_PATH:
        	errorCode = ErrorDefs.ERROR_INVALID_DATA_PATH;
        	break;
    	case MediaCenter.NativeReturnType.MEDIA_INFO_NOT_EXIST:
        	errorCode = ErrorDefs.ERROR_MEDIA_INFO_NOT_EXIST;
        	break;
    	case MediaCenter.NativeReturnType.INVALID_INDEX:
        	errorCode = ErrorDefs.ERROR_INVALID_INDEX;
        	break;
    	default: 
    		break;
    	}
    	
    	return errorCode; 
    }
}
