/*
 * Binds a TextureView to the video player. It uses the supplied view, or builds a VideoTextureView
 * whose measuring is handed to doMeasure, and it listens to that view's surface texture lifecycle.
 * doOpen needs a surface texture; if there is none, it sets mStartWhenViewPrepared and returns
 * false, and onSurfaceTextureAvailable later calls start(). Once open, a TextureVideoRenderer is
 * built on the view's texture, and the player draws into a Surface made from the renderer's own
 * texture. Size changes are passed to both the renderer and the player.
 */
package com.cyveto.player.main.videoview;

import android.content.Context;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import com.cyveto.player.base.GlobalDefs;
import com.cyveto.player.main.BasePlayer;
import com.cyveto.player.main.basic.MediaPlayerBase;
import com.cyveto.player.vr.TextureVideoRenderer;
import com.cyveto.player.vr.VideoRenderer;

import java.nio.ByteBuffer;

public class TextureViewController extends VideoViewController implements TextureView.SurfaceTextureListener {
    private final String TAG = TextureViewController.class.getSimpleName();

    private TextureView mVideoView;
    private SurfaceTexture mSurfaceTexture;

    public TextureViewController(Context context, Settings settings, TextureView videoView) {
        super(context, settings);
        initVideoView(videoView);
    }

    private void initVideoView(TextureView videoView) {
        mVideoView = videoView;
        // Records whether the caller supplied the view; when it is null, a VideoTextureView sized
        // by doMeasure is built instead.
        mIsExternalVideoView = videoView != null;
        if (mVideoView == null) {
            mVideoView = new VideoTextureView(mContext, new VideoTextureView.EventListener() {
                @Override
                public void onMeasure(int measureWidth, int measureHeight, Point resultSize) {
                    doMeasure(measureWidth, measureHeight, resultSize);
                }
            });
        }
        // Registering here routes every surface event of either kind of view to this controller.
        mVideoView.setSurfaceTextureListener(this);
    }

    /**
     * Applies the settings' render mode, control mode, head-track flag and degree listener to
     * whatever mVideoRenderer currently holds, then starts it. doOpen and the surface-recreation
     * path both call it right after building a new renderer, so mVideoRenderer must be a
     * TextureVideoRenderer or the cast fails.
     */
    private void initRenderer() {
        mVideoRenderer.setHeadTrack(mHeadTracker);
        setVideoRenderMode(mSettings.mRenderMode);
        setVideoControlMode(mSettings.mControlMode);
        setIfUsingHeadtrack(mSettings.mIfUsingHeadtrack);
        registerDegreeChangedListener(mSettings.mDegreeChangedListener);
        ((TextureVideoRenderer) mVideoRenderer).start();
    };


    @Override
    protected boolean doOpen() {
        assert mVideoView != null;
        // A null or empty URL fails at once, before any player or renderer is created.
        if (mUrl == null || mUrl.length() == 0) {
            return false;
        }

        SurfaceTexture surfaceTexture = mVideoView.getSurfaceTexture();

        // The view's current texture and measured size take precedence over anything stored by an
        // earlier callback.
        if (null != surfaceTexture) {
            mSurfaceTexture = surfaceTexture;
            mSurfaceWidth = mVideoView.getMeasuredWidth();
            mSurfaceHeight  = mVideoView.getMeasuredHeight();
        }

        // With no texture yet, opening is deferred: the flag makes onSurfaceTextureAvailable call
        // start() once the view has one.
        if (null == mSurfaceTexture) {
            mStartWhenViewPrepared = true;

            return false;
        }

        createMediaPlayer();

        createScaleGestureDetector();

        updateAudioFocus(true);

        mVideoRenderer = new TextureVideoRenderer(mSurfaceTexture, mSurfaceWidth, mSurfaceHeight);

        initRenderer();

        mMediaPlayerBase.setDeviceType(mSettings.mDeviceType);

        mMediaPlayerBase.setAccurateSeekFlag(mSettings.mAccurateSeekFlag);

        mMediaPlayerBase.setDataSource(mUrl);

        mMediaPlayerBase.registerSizeChangedListener(new MediaPlayerBase.SizeChangedListener() {
            @Override
            public void onSizeChanged(float ratio, int width, int height) {
                Log.d(TAG, "onSizeChanged ratio:" + ratio);
                // In SOFT decode mode, size reports are ignored here. Otherwise the ratio and
                // dimensions are stored and a layout is requested so that doMeasure can refit the
                // view.
                if (mSettings.mDecodeMode != GlobalDefs.DecodeMode.SOFT) {
                    mRealAspectRatio = ratio;
                    mVideoWidth = width;
                    mVideoHeight = height;
                    requestVideoViewLayout();
                }
            }
        });
        
        mMediaPlayerBase.registerAudioOutputListener(new BasePlayer.AudioOutputListener() {
            @Override
            public void onAudioOutput(ByteBuffer buffer, int offset, int size, long presentationTimeUs) {
                // The listener is read from settings on every callback, so one set after opening
                // is still used, and audio is dropped while it is null.
                if(mSettings.mAudioOutputListener != null) {
                    mSettings.mAudioOutputListener.onAudioOutput(buffer, offset, size, presentationTimeUs);
                }
            }
        });

        if (mSettings.mMediaPlayerStateChangedListener != null) {
            mMediaPlayerBase.registerStateChangedListener(mSettings.mMediaPlayerStateChangedListener);
        }

        if (mSettings.mMediaPlayerErrorListener != null) {
            mMediaPlayerBase.registerMediaPlayerErrorListener(mSettings.mMediaPlayerErrorListener);
        }

        // The player renders into a Surface wrapping the renderer's texture rather than the view's
        // texture, with that texture's buffer size matched to the view, for example 1920x1080.
        mVideoRenderer.resetSize(mSurfaceWidth, mSurfaceHeight);
        mMediaPlayerBase.setSurfaceSize(mSurfaceWidth, mSurfaceHeight);
        SurfaceTexture tempSurfaceTexture = mVideoRenderer.getSurfaceTexture();
        tempSurfaceTexture.setDefaultBufferSize(mSurfaceWidth, mSurfaceHeight);
        mMediaPlayerBase.setDisplay(new Surface(tempSurfaceTexture));

        //do not call prepare
        return true;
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
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        Log.d(TAG, "onSurfaceTextureAvailable width:" + width + ", height:" + height);
        mSurfaceWidth = width;
        mSurfaceHeight  = height;
        mSurfaceTexture = surface;

        // This is the first texture after a deferred open: the flag is cleared before start() so a
        // later texture does not trigger start() a second time.
        if (mStartWhenViewPrepared) {
            mStartWhenViewPrepared = false;
            start();
        } else {
            if (null != mVideoRenderer) {
                // surface was recreated: build a new renderer on it and release the old one
                VideoRenderer oldRenderer = mVideoRenderer;
                mVideoRenderer = new TextureVideoRenderer(mSurfaceTexture, mSurfaceWidth, mSurfaceHeight);
                initRenderer();
                mVideoRenderer.resetSize(mSurfaceWidth, mSurfaceHeight);
                mMediaPlayerBase.setSurfaceSize(mSurfaceWidth, mSurfaceHeight);
                SurfaceTexture tempSurfaceTexture = mVideoRenderer.getSurfaceTexture();
                tempSurfaceTexture.setDefaultBufferSize(mSurfaceWidth, mSurfaceHeight);
                mMediaPlayerBase.setDisplay(new Surface(tempSurfaceTexture));
                // The old renderer is released only after the player has been handed the Surface
                // of the new one.
                if (null != oldRenderer) {
                    oldRenderer.release();
                }
            }
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        Log.d(TAG, "onSurfaceTextureDestroyed");
        // A pending deferred start is cancelled, so a texture that arrives later goes to the
        // renderer-rebuild branch instead of calling start().
        mStartWhenViewPrepared = false;
        mSurfaceTexture = null;

        if (mMediaPlayerBase != null) {
            mMediaPlayerBase.onSurfaceDestroyed();
        }
        // Returning false tells TextureView not to release the SurfaceTexture itself on
        // destruction.
        return false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        Log.d(TAG, "onSurfaceTextureSizeChanged width:" + width + ", height:" + height);

        mSurfaceWidth = width;
        mSurfaceHeight  = height;
        mSurfaceTexture = surface;

        // The null checks cover size changes that arrive before doOpen has created the renderer or
        // the player.
        if (mVideoRenderer != null) {
            mVideoRenderer.resetSize(mSurfaceWidth, mSurfaceHeight);
        }
        if (mMediaPlayerBase != null) {
            mMediaPlayerBase.setSurfaceSize(mSurfaceWidth, mSurfaceHeight);
        }
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    @Override
    public void release() {
        super.release();
    }
}
