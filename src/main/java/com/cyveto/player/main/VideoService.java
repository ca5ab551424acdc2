package com.cyveto.player.main;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.cyveto.player.p2p.Stream;
import com.cyveto.player.p2p.Video;

/**
 * Bound service DataController talks to for P2P videos and streams. It keeps the process alive
 * while a player is bound and hands every call to VideoManager.
 */
public class VideoService extends Service {

    private final IBinder mBinder = new VideoBinder();
    private final VideoManager mVideoManager = VideoManager.getInstance();

    public class VideoBinder extends Binder {
        public VideoService getService() {
            return VideoService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public Video createVideo(String url, Video.VideoListener listener) {
        return mVideoManager.createVideo(url, listener);
    }

    public void destroyVideo(Video video) {
        mVideoManager.destroyVideo(video);
    }

    public Stream getStream(Video video, String definition, int cacheType) {
        return mVideoManager.getStream(video, definition, cacheType);
    }

    public void startPlay(Stream stream) {
        mVideoManager.startPlay(stream);
    }

    public void stopPlay(Stream stream) {
        mVideoManager.stopPlay(stream);
    }

    public void registerPlayListener(VideoManager.PlayListener playListener) {
        mVideoManager.registerPlayListener(playListener);
    }

    public void unregisterPlayListener() {
        mVideoManager.unregisterPlayListener();
    }

    public void enableUpload(boolean enable) {
        mVideoManager.enableUpload(enable);
    }
}
