/*
 * Describes a media resource by URL. The constructor starts a thread that asks MediaCenter to
 * prepare the URL; on success the query callback creates a media-info handle, loads VideoInfo and
 * calls onVideoPrepared, and on failure it calls onQueryError. Each listener is called at most
 * once and then cleared. Accessors return null or 0 until VideoInfo is loaded. release frees the
 * media handle and each non-zero stream-info handle, and finalize calls it.
 */
package com.cyveto.player.p2p;

import android.util.Log;

import java.util.ArrayList;

/** 视频信息类，创建后在后台线程查询视频信息。 */
public class Video
{
    private static final String TAG = Video.class.getSimpleName();
    protected static MediaCenter mMediaCenter = MediaCenter.getInstance();

    protected String mUrl = null;
    /** 媒体信息句柄 */
    protected int mMediaHandle = 0;
    /** 视频信息：包含各个流的信息句柄 */
    protected MediaCenter.VideoInfo mVideoInfo  = null;
    protected VideoListener mListener = null;

    public Video(String url, VideoListener listener)
    {
        mUrl = url;
        mListener = listener;
        
        // prepareVideo runs on a new thread, so the constructor returns before the query finishes,
        // and accessors return null or 0 until then.
        new Thread(){
            @Override
            public void run() {
                prepareVideo();
            }
        }.start();
    }
    
    @Override
    protected void finalize()
    {
        // release can run more than once, since it zeroes the media handle and nulls the handle
        // array.
        release();
    }

    /**
     * 释放媒体信息句柄和所有流信息句柄。
     */
    public void release(){
        // Cleared first so a query result arriving after release no longer reaches the listener.
        mListener = null;
        try
        {
            if(mMediaHandle != 0){
                mMediaCenter.releaseMediaInfoHandle(mMediaHandle);
                mMediaHandle = 0;
            }
            if(mVideoInfo != null && mVideoInfo.streamInfoHandles != null){
                for(int i = 0 ; i < mVideoInfo.streamInfoHandles.length ;i ++){
                    int handle = mVideoInfo.streamInfoHandles[i];
                    if(handle != 0){
                        mMediaCenter.releaseStreamInfoHandle(handle);
                    }
                }
                
                mVideoInfo.streamInfoHandles = null;
            }
        }
        catch (Exception e)
        {}
        
    }
    /** 查询视频结果监听器 */
    public interface VideoListener
    {
        void onVideoPrepared(Video video);
        void onQueryError(Video video, int errorCode);
    }

    public String getUrl()
    {
        return mUrl;
    }

    public String getVideoName()
    {
        return (mVideoInfo != null)? mVideoInfo.videoName : null;
    }

    /**
     * 获取流信息句柄数组（VideoInfo.streamInfoHandles）
     * 
     * @return
     */
    public int[] getStreamInfoHandles()
    {
        return (mVideoInfo != null)? mVideoInfo.streamInfoHandles : null;
    }

    /** 获取流数目 */
    public int getStreamCount()
    {
        return (mVideoInfo != null)? mVideoInfo.streamCount : 0;
    }

    /** 获取所有流基本信息
     * @see MediaCenter.StreamInfo*/
    public ArrayList<MediaCenter.StreamInfo> getAllStreamInfos()
    {
        if(mVideoInfo == null || mVideoInfo.streamInfoHandles == null){
            return null;
        }
        ArrayList<MediaCenter.StreamInfo> infos = new ArrayList<MediaCenter.StreamInfo>();
        // Loops to streamCount rather than the array length, so streamCount must not exceed
        // streamInfoHandles.length.
        for (int i = 0; i < mVideoInfo.streamCount; i++)
        {
            infos.add(mMediaCenter.getStreamInfo(mVideoInfo.streamInfoHandles[i]));
        }
        return infos;
    }
    
    /** 获取所有清晰度 */
    public ArrayList<String> getDefinitions()
    {
        if(mVideoInfo == null || mVideoInfo.streamInfoHandles == null){
            return null;
        }
        ArrayList<String> definitions = new ArrayList<String>();
        for (int i = 0; i < mVideoInfo.streamCount; i++)
        {
            MediaCenter.StreamInfo info = mMediaCenter.getStreamInfo(mVideoInfo.streamInfoHandles[i]);
            // One entry per stream, in the same order as getAllStreamInfos; repeated definitions
            // are kept.
            definitions.add(info.definition);
        }
        return definitions;
    }

    private void prepareVideo(){
        mMediaCenter.prepareStream(mUrl, new MediaCenter.QueryStateCallback() 
        {
            @Override
            public void onQueryStateChanged(int state, int errorCode)
            {
                Log.d(TAG, "onQueryStateChanged. state:" + state + ", error:" +errorCode);
                switch (state)
                {
                    case MediaCenter.MediaQueryState.MEDIA_QUERY_FAILED:
                    {
                        // Copied to a local so that clearing mListener between the check and the
                        // call cannot produce a null call.
                        VideoListener listener = mListener;
                        if(listener != null)
                        {
                            listener.onQueryError(Video.this, errorCode);
                            mListener = null; // 调用一次后删除，防止多次对原来监听者的调用
                        }
                        break;
                    }
                    case MediaCenter.MediaQueryState.MEDIA_QUERY_COMPLETE:
                    {
                        // 查询完成后创建媒体信息句柄并读取视频信息
                        mMediaHandle = mMediaCenter.createMediaInfoHandle(mUrl);                    
                        // The media handle is created only on success and is freed by release.
                        mVideoInfo = mMediaCenter.getMediaInfo(mMediaHandle);                

                        VideoListener listener = mListener;
                        if(listener != null)
                        {
                            listener.onVideoPrepared(Video.this);
                            mListener = null; // 调用一次后删除，防止多次对原来监听者的调用
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        });
    }
}
