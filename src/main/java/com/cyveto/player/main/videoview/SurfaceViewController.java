/*
 * Connects a media player directly to a SurfaceView's surface, with no GL step in between. The
 * constructor uses the given view or creates its own, listens to its SurfaceHolder, and sets up a
 * pinch gesture detector. doOpen builds and configures the player only when the holder has a valid
 * surface. Otherwise it sets mStartWhenViewPrepared, and surfaceCreated calls start() once the
 * surface exists. The surface size comes first from the view's measurement and is then updated by
 * surfaceChanged.
 */
package com.cyveto.player.main.videoview;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.cyveto.player.main.BasePlayer;
import com.cyveto.player.main.basic.MediaPlayerBase;

import java.nio.ByteBuffer;

public class SurfaceViewController extends VideoViewController implements SurfaceHolder.Callback{
    private final String TAG = SurfaceViewController.class.getSimpleName();
    private SurfaceView mVideoView;
    private Surface mSurface;

    public SurfaceViewController(Context context, Settings settings, SurfaceView videoView) {
        super(context, settings);
        initVideoView(videoView);
    }

    /**
     * Whether the view came from outside is recorded before a missing view is replaced by one
     * created here.
     */
    private void initVideoView(SurfaceView videoView) {
        mVideoView = videoView;
        if(mVideoView != null){
            mIsExternalVideoView = true;
        }else{
            mIsExternalVideoView = false;
        }

        if(mVideoView == null){
            mVideoView = new VideoSurfaceView(mContext, new VideoSurfaceView.EventListener() {
                @Override
                public void onMeasure(int originalWidth, int originalHeight, Point newSize) {
                    doMeasure(originalWidth, originalHeight, newSize);
                }
            });
        }

        // Registered for both external and internal views, and removed again in release.
        mVideoView.getHolder().addCallback(this);

        ScaleGestureListener scaleGestureListener = new ScaleGestureListener();
        // mIsPerformingScaleGesture is true between onScaleBegin and onScaleEnd, and onScale does
        // nothing with the factor.
        scaleGestureListener.setMyListener(new ScaleGestureListener.MyListener() {
            @Override
            public void onScale(float factor) {
            }

            @Override
            public void onScaleBegin() {
                mIsPerformingScaleGesture = true;
                mTouchParam.mx = -1;
                mTouchParam.my = -1;
            }

            @Override
            public void onScaleEnd(float factor) {
                mIsPerformingScaleGesture = false;
            }
        });

        mScaleGestureDetector = new ScaleGestureDetector(mContext, scaleGestureListener);
    }

    @Override
    protected boolean doOpen() {
        boolean flag = false;

        assert (mVideoView != null);

        // A null or empty URL fails at once, without deferring.
        if (mUrl == null || mUrl.length() == 0) {
            return flag;
        }

        Surface surface = mVideoView.getHolder().getSurface();

        // Only a valid surface is accepted. Otherwise mSurface keeps whatever surfaceCreated or
        // surfaceDestroyed last left in it.
        if(surface != null && surface.isValid()){
            mSurface = surface;
            mSurfaceWidth = mVideoView.getMeasuredWidth();
            mSurfaceHeight = mVideoView.getMeasuredHeight();
        }

        // Without a surface, the open is deferred and false is returned, and surfaceCreated calls
        // start() later.
        if (mSurface == null ) {
            mStartWhenViewPrepared = true;
        } else {
            // The player must be created before any call below uses mMediaPlayerBase.
            createMediaPlayer();
            updateAudioFocus(true);

            mMediaPlayerBase.setDeviceType(mSettings.mDeviceType);
            mMediaPlayerBase.setAccurateSeekFlag(mSettings.mAccurateSeekFlag);

            mMediaPlayerBase.setDataSource(mUrl);

            // Stores the reported aspect ratio and video size for the base class and requests a
            // new layout.
            mMediaPlayerBase.registerSizeChangedListener(new MediaPlayerBase.SizeChangedListener() {
                @Override
                public void onSizeChanged(float ratio, int originalWidth, int originalHeight) {
                    Log.d(TAG, "onSizeChanged ratio:" + ratio);
                    mRealAspectRatio = ratio;
                    mVideoWidth = originalWidth;
                    mVideoHeight = originalHeight;
                    requestVideoViewLayout();
                }
            });

            // Reads the settings field on every buffer, so a listener set there later still
            // receives audio.
            mMediaPlayerBase.registerAudioOutputListener(new BasePlayer.AudioOutputListener() {
                @Override
                public void onAudioOutput(ByteBuffer audioData, int offset, int size, long durationUs) {
                    if (mSettings.mAudioOutputListener != null) {
                        mSettings.mAudioOutputListener.onAudioOutput(audioData, offset, size, durationUs);
                    }
                }
            });

            if(mSettings.mMediaPlayerStateChangedListener != null){
                mMediaPlayerBase.registerStateChangedListener(mSettings.mMediaPlayerStateChangedListener);
            }

            if(mSettings.mMediaPlayerErrorListener != null){
                mMediaPlayerBase.registerMediaPlayerErrorListener(mSettings.mMediaPlayerErrorListener);
            }

            mMediaPlayerBase.setSurfaceSize(mSurfaceWidth, mSurfaceHeight);
            // The player draws straight into the holder's surface, rather than into a texture as
            // the GL controller does.
            mMediaPlayerBase.setDisplay(mVideoView.getHolder().getSurface());

            flag = true;
        }

        return flag;
    }

    @Override
    protected void doClose() {
        super.doClose();
    }

    @Override
    public View getVideoView() {
        return mVideoView;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
       Log.d(TAG, "surfaceCreated");
       mSurface = holder.getSurface();

       // Completes an open that doOpen deferred because no valid surface existed.
       if(mStartWhenViewPrepared){
            mStartWhenViewPrepared = false;
            start();
       }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.d(TAG, "surfaceDestroyed");
        // Clearing the flag stops a pending start from running against a destroyed surface. An
        // existing player is notified of the loss.
        mStartWhenViewPrepared = false;
        mSurface = null;

        if(mMediaPlayerBase != null){
            mMediaPlayerBase.onSurfaceDestroyed();
        }

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.d(TAG, "surfaceChanged");
        // Used by the next doOpen, unless that call finds a valid surface and replaces these
        // values with the view's measured size.
        mSurfaceWidth = width;
        mSurfaceHeight = height;
    }

    @Override
    public void release() {
        super.release();

        // Stops the holder, possibly one belonging to an external view, from calling into a
        // released controller.
        if(mVideoView != null){
            mVideoView.getHolder().removeCallback(this);
        }
    }

}
