/*
 * Connects a media player to a GLSurfaceView through an OpenGL renderer that draws decoded video
 * from a SurfaceTexture. The constructor uses the given view or creates its own, attaches a
 * GLSurfaceVideoRenderer, and listens to both the view's SurfaceHolder and the renderer's
 * texture-ready event. doOpen builds and configures the player only when both the view's surface
 * and the renderer's SurfaceTexture exist. Otherwise it sets mStartWhenViewPrepared, and whichever
 * comes next, surfaceCreated or the texture callback, calls start() again. Each decoded frame
 * requests a redraw, because the view renders only on request.
 */
package com.cyveto.player.main.videoview;

import android.content.Context;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;

import com.cyveto.player.main.BasePlayer;
import com.cyveto.player.main.basic.MediaPlayerBase;
import com.cyveto.player.vr.GLSurfaceVideoRenderer;
import com.cyveto.player.vr.VideoRenderer;

import java.nio.ByteBuffer;

public class GLSurfaceViewController extends VideoViewController implements SurfaceHolder.Callback{
    private final String TAG = GLSurfaceViewController.class.getSimpleName();
    private GLSurfaceView mVideoView;
    private Surface mSurface;
    private boolean mRendererAttached;

    public GLSurfaceViewController(Context context, Settings settings, GLSurfaceView videoView) {
        super(context, settings);
        initVideoView(videoView);
    }

    /**
     * Whether the view came from outside is recorded before a missing view is replaced by one
     * created here.
     */
    private void initVideoView(GLSurfaceView videoView) {
        mVideoView = videoView;
        if(mVideoView != null){
            mIsExternalVideoView = true;
        }else{
            mIsExternalVideoView = false;
        }

        if(mVideoView == null){
            // Measuring of the internally created view is delegated to doMeasure.
            mVideoView = new VideoGLSurfaceView(mContext, new VideoGLSurfaceView.EventListener() {
                @Override
                public void onMeasure(int originalWidth, int originalHeight, Point newSize) {
                    doMeasure(originalWidth, originalHeight, newSize);
                }
            });
        }

        mVideoRenderer = new GLSurfaceVideoRenderer();
        mVideoRenderer.setHeadTrack(mHeadTracker);

        mVideoRenderer.registerSurfaceEventListener(new VideoRenderer.SurfaceEventListener() {
            @Override
            public void onSurfaceTextureAvailable(final SurfaceTexture surfaceTexture) {
                // Posted to mHandler so the player work runs on that handler's thread, not on the
                // thread the renderer reports from.
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        // A deferred open takes priority. Otherwise an existing player just
                        // receives a new output Surface wrapping the fresh texture.
                        if (mStartWhenViewPrepared) {
                            mStartWhenViewPrepared = false;
                            start();
                        } else if (mMediaPlayerBase != null) {
                            initSurfaceTexture(surfaceTexture);
                            mMediaPlayerBase.setDisplay(new Surface(surfaceTexture));
                        }
                    }

                });
            }

        });

        // GLSurfaceView.setRenderer throws IllegalStateException if the view already has a
        // renderer, for example when an external view is passed in again. mRendererAttached then
        // stays false, and doOpen refuses to open.
        try {
            mVideoView.getHolder().addCallback(this);
            // The GLES version must be set before setRenderer, and setRenderMode only after it, as
            // GLSurfaceView requires.
            mVideoView.setEGLContextClientVersion(2);
            mVideoView.setRenderer((GLSurfaceVideoRenderer)mVideoRenderer);
            mRendererAttached = true;
            // On-request rendering works together with initSurfaceTexture, which asks for a redraw
            // whenever a new frame arrives.
            mVideoView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        } catch (IllegalStateException e) {
            Log.e(TAG, "External GLSurfaceView can NOT be reused.");
        }
    }

    /**
     * Sizes the texture's buffers to the last known surface size and requests a redraw for every
     * decoded frame. Without this listener, the view would not redraw in when-dirty mode.
     */
    private void initSurfaceTexture(SurfaceTexture surfaceTexture) {
        surfaceTexture.setDefaultBufferSize(mSurfaceWidth, mSurfaceHeight);
        surfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                mVideoView.requestRender();
            }
        });
    }

    @Override
    protected boolean doOpen() {
        Log.d(TAG, "doOpen");

        boolean flag = false;

        assert (mVideoRenderer != null);

        assert (mVideoView != null);

        // A null or empty URL, or a renderer that could not be attached, fails at once, without
        // deferring.
        if (!mRendererAttached || mUrl == null || mUrl.length() == 0) {
            return flag;
        }

        // If the holder returns no surface, mSurface keeps the value last set by surfaceCreated or
        // surfaceDestroyed. The measured size is 0 until the view has been laid out, and
        // surfaceChanged overwrites it later.
        Surface surface = mVideoView.getHolder().getSurface();

        if(surface != null){
            mSurface = surface;
            mSurfaceWidth = mVideoView.getMeasuredWidth();
            mSurfaceHeight = mVideoView.getMeasuredHeight();
        }

        // Both the view surface and the renderer's texture are needed. If either is missing, the
        // open is deferred and false is returned.
        if (mSurface == null ) {
            mStartWhenViewPrepared = true;
        } else if(mVideoRenderer.getSurfaceTexture() == null){
            mStartWhenViewPrepared = true;
        }else {
            // The player must exist before any call below uses mMediaPlayerBase. Render mode,
            // control mode, head tracking and the degree listener are then taken from the
            // settings.
            createMediaPlayer();
            createScaleGestureDetector();
            updateAudioFocus(true);

            setVideoRenderMode(mSettings.mRenderMode);
            setVideoControlMode(mSettings.mControlMode);
            setIfUsingHeadtrack(mSettings.mIfUsingHeadtrack);
            registerDegreeChangedListener(mSettings.mDegreeChangedListener);

            mMediaPlayerBase.setDeviceType(mSettings.mDeviceType);
            mMediaPlayerBase.setAccurateSeekFlag(mSettings.mAccurateSeekFlag);

            mMediaPlayerBase.setDataSource(mUrl);

            // When the video size changes, the ratio and dimensions are stored for the base class
            // and a new layout is requested.
            mMediaPlayerBase.registerSizeChangedListener(new MediaPlayerBase.SizeChangedListener() {
                @Override
                public void onSizeChanged(float ratio, int originalWidth, int originalHeight) {
                    Log.d(TAG, "mMediaPlayerBase.onSizeChanged ratio:" + ratio);
                    mRealAspectRatio = ratio;
                    mVideoWidth = originalWidth;
                    mVideoHeight = originalHeight;
                    requestVideoViewLayout();
                }
            });

            // The settings field is read on every buffer, so a listener set there later still
            // receives audio without reopening.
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

            // Renderer and player receive the same surface dimensions so that they stay in
            // agreement.
            mVideoRenderer.resetSize(mSurfaceWidth, mSurfaceHeight);
            mMediaPlayerBase.setSurfaceSize(mSurfaceWidth, mSurfaceHeight);

            // The texture gets its buffer size and frame listener before it is wrapped in a
            // Surface and handed to the player as its output.
            SurfaceTexture surfaceTexture = mVideoRenderer.getSurfaceTexture();
            initSurfaceTexture(surfaceTexture);
            mMediaPlayerBase.setDisplay(new Surface(surfaceTexture));
            Log.d(TAG, "setDisplay");
            flag = true;
        }

        return flag;
    }

    @Override
    protected void doClose() {
        Log.d(TAG, "doClose");
        super.doClose();
    }

    @Override
    public View getVideoView() {
        return mVideoView;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
       Log.d(TAG, "surfaceCreated");
       // Stored so that a later doOpen sees a surface exists.
       mSurface = holder.getSurface();

       // Completes an open that doOpen deferred for lack of a surface or texture.
       if(mStartWhenViewPrepared){
            mStartWhenViewPrepared = false;
            Log.d(TAG, "start player when surface created");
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
        Log.d(TAG, "surfaceChanged. width:"+width+", height:"+height);
        // Recorded for the next doOpen and initSurfaceTexture, which size the renderer, the player
        // and the texture buffers from these fields.
        mSurfaceWidth = width;
        mSurfaceHeight = height;
    }

    @Override
    public void release() {
        super.release();

        if(mVideoView != null){
            // Removing the holder callback stops a view that outlives this controller, such as an
            // external one, from calling into it.
            mVideoView.getHolder().removeCallback(this);
        }
    }


}
