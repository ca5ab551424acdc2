/*
 * A black FrameLayout that hosts a video view holder with a curtain layered above it, and owns the
 * VideoViewController that renders into that holder. Construction starts the volume manager,
 * global info and MediaCenter, then builds the views and a default controller. The controller is
 * recreated whenever the display view or view type changes, carrying its settings over, and most
 * public methods simply pass through to it. Subclasses share the player state, URL, URL type and
 * controller. They use ensureState and ensureNotState to gate their start and stop calls, and
 * showCurtain to hide or reveal the video.
 */
package com.cyveto.player.main;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.cyveto.player.base.GlobalDefs;
import com.cyveto.player.base.GlobalInfo;
import com.cyveto.player.base.VrDefines;
import com.cyveto.player.main.basic.MediaPlayerBase;
import com.cyveto.player.main.videoview.GLSurfaceViewController;
import com.cyveto.player.main.videoview.SurfaceViewController;
import com.cyveto.player.main.videoview.TextureViewController;
import com.cyveto.player.main.videoview.VideoViewController;
import com.cyveto.player.p2p.MediaCenter;

public class VideoFrame extends FrameLayout {
    
    private final String TAG = VideoFrame.class.getSimpleName();

    private FrameLayout mCurtain = null;

    private FrameLayout mVideoViewHolder = null;
    private VolumeManager mVolumeManager = null;
    private GlobalDefs.AspectRatioType mAspectRatioType = GlobalDefs.AspectRatioType.TYPE_ORIGINAL;

    private GlobalDefs.VideoViewType mVideoViewType = GlobalDefs.DEFAULT_VIDEO_VIEW_TYPE;

    protected Context mContext = null;
    protected VideoViewController mVideoViewCtrl = null;
    /**
     * Starts IDLE and is moved only by subclasses; setDisplay is honoured only while it is IDLE.
     */
    protected GlobalDefs.PlayerState mPlayerState = GlobalDefs.PlayerState.IDLE;
    /**
     * Trimmed copy of the last non-null URL passed to setDataSource; null until then.
     */
    protected String mUrl = null;
    protected GlobalDefs.PlayUrlType mPlayUrlType = GlobalDefs.DEFAULT_PLAY_URL_TYPE;

    public VideoFrame(Context context) {
        super(context);

        init();
    }

    public VideoFrame(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public VideoFrame(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }
    
    /**
     * Every constructor ends here, so the views and a default controller exist before any other
     * method runs.
     */
    private void init() {
        mContext = getContext();
        mVolumeManager = VolumeManager.getInstance(mContext);

        setBackgroundColor(Color.BLACK);
        GlobalInfo.getInstance().init(mContext);
        initViews();

        MediaCenter.startMediaCenter(mContext);
    }

    /**
     * Creates the video view holder and, on top of it, a black curtain that
     * hides the video while it is not ready.
     */
    private void initViews() {
        // Clears existing children so the holder and the curtain are always the only two.
        removeAllViews();

        // Create the holder of the video view
        mVideoViewHolder = new FrameLayout(mContext);
        FrameLayout.LayoutParams holderParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        mVideoViewHolder.setBackgroundColor(Color.BLACK);
        addView(mVideoViewHolder, holderParams);

        // Create the curtain
        mCurtain = new FrameLayout(mContext);
        FrameLayout.LayoutParams curtainParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        mCurtain.setBackgroundColor(Color.BLACK);
        // Added after the holder, so FrameLayout draws it on top; it starts visible and hides the
        // video until showCurtain(false).
        addView(mCurtain, curtainParams);

        // Create the default video view controller
        initVideoViewCtrl(null);

        invalidate();
    }

    /**
     * Replaces the current controller with one for the given view, or with a default view of
     * mVideoViewType when the view is null.
     */
    private void initVideoViewCtrl(View videoView) {
        if (mVideoViewCtrl != null) {
            mVideoViewCtrl.release();
        }

        VideoViewController.Settings settings = null;
        if (mVideoViewCtrl == null) {
            settings = new VideoViewController.Settings();
        } else {
            // The settings are read from the old controller after its release(), so its
            // configuration carries over to the new controller; the first call starts from fresh
            // settings.
            settings = mVideoViewCtrl.getSettings();
        }

        if (videoView == null) {
            // Use our default video view
            switch (mVideoViewType) {
                case GLSURFACE_VIEW:
                    mVideoViewCtrl = new GLSurfaceViewController(mContext, settings, null);
                    break;
                case TEXTURE_VIEW:
                    mVideoViewCtrl = new TextureViewController(mContext, settings, null);
                    break;
                case SURFACE_VIEW:
                    mVideoViewCtrl = new SurfaceViewController(mContext, settings, null);
                    break;
                default:
                    assert (false);
                    break;
            }
        } else {
            // Use other video view
            if (videoView instanceof GLSurfaceView) {
                mVideoViewCtrl = new GLSurfaceViewController(mContext, settings, (GLSurfaceView) videoView);
            } else if (videoView instanceof SurfaceView) {
                mVideoViewCtrl = new SurfaceViewController(mContext, settings, (SurfaceView) videoView);
            } else if (videoView instanceof TextureView) {
                mVideoViewCtrl = new TextureViewController(mContext, settings, (TextureView) videoView);
            } else {
                assert (false);
                return;
            }
        }

        // Create layout params for the video view
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;

        // Add the video view to video view holder
        mVideoViewHolder.removeAllViews();
        if (mVideoViewCtrl.isExternalVideoView() == false) {
            mVideoViewHolder.addView(mVideoViewCtrl.getVideoView(), params);
        }
    }

    /**
     * Keeps the external view if one is in use, otherwise builds a fresh default view of
     * mVideoViewType.
     */
    protected void reinitVideoViewCtrl() {
        View videoView = null;
        if (mVideoViewCtrl != null && mVideoViewCtrl.isExternalVideoView()) {
            videoView = mVideoViewCtrl.getVideoView();
        }
        initVideoViewCtrl(videoView);
    }

    /**
     * Releases only the volume manager; the volume methods dereference that field, so they must
     * not be called afterwards.
     */
    protected void release() {
        if (mVolumeManager != null) {
            mVolumeManager.release();
            mVolumeManager = null;
        }
    }

    /**
     * Returns true when the state matches; otherwise it logs the action and the current state and
     * returns false, so the caller skips the action.
     */
    protected boolean ensureState(GlobalDefs.PlayerState state, String action) {
        if (mPlayerState != state) {
            Log.d(TAG, action + ": invalid current state: " + mPlayerState.toString());
            return false;
        }
        return true;
    }

    /**
     * Mirror of ensureState: it fails, with the same log, only when the state equals the given
     * one.
     */
    protected boolean ensureNotState(GlobalDefs.PlayerState state, String action) {
        if (mPlayerState == state) {
            Log.d(TAG, action + ": invalid current state: " + mPlayerState.toString());
            return false;
        }
        return true;
    }

    private boolean isStormPlayUrl(String url) {
        if (url.startsWith("storm://") ||
                url.startsWith("http://") && url.contains("storm://")) {
            return true;
        }
        return false;
    }

    /**
     * Expects a non-null URL; setDataSource calls it only with a trimmed, non-null value.
     */
    protected GlobalDefs.PlayUrlType detectUrlType(String url) {
        return isStormPlayUrl(url) ? GlobalDefs.PlayUrlType.STORM : GlobalDefs.PlayUrlType.SIMPLE;
    }

    protected void showCurtain(boolean show) {
        if (mCurtain == null) {
            Log.d(TAG, "there is no curtain now");
            return;
        }
        // INVISIBLE rather than GONE keeps the curtain in the layout while hidden.
        mCurtain.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    protected void registerMediaPlayerStateChangedListener(MediaPlayerBase.StateChangedListener listener) {
        mVideoViewCtrl.registerMediaPlayerStateChangedListener(listener);
    }

    protected void unregisterMediaPlayerStateChangedListener() {
        mVideoViewCtrl.unregisterMediaPlayerStateChangedListener();
    }

    protected void registerMediaPlayerErrorListener(BasePlayer.PlayErrorListener listener) {
        mVideoViewCtrl.registerMediaPlayerErrorListener(listener);
    }

    protected void unregisterMediaPlayerErrorListener() {
        mVideoViewCtrl.unregisterMediaPlayerErrorListener();
    }

    public void onTouch(MotionEvent event) {
        mVideoViewCtrl.onTouch(event);
    }

    /**
     * Sets the device type used by the video view controller.
     * 
     * @param deviceType the type of the device
     */
    public void setDeviceType(GlobalDefs.DeviceType deviceType) {
        mVideoViewCtrl.setDeviceType(deviceType);
    }

    public void setDisplay(View display) {
        // Ignored unless IDLE; a null display returns to a default view of mVideoViewType.
        if (ensureState(GlobalDefs.PlayerState.IDLE, "setDisplay")) {
            assert (display == null ||
                    display instanceof SurfaceView ||
                    display instanceof GLSurfaceView ||
                    display instanceof TextureView);
            initVideoViewCtrl(display);
        }
    }

    public void setDataSource(String url) {
        // A null URL is ignored and leaves the previous URL and type in place.
        if (url != null) {
            Log.d(TAG, "setDataSource: " + url);
            mUrl = url.trim();
            mPlayUrlType = detectUrlType(mUrl);
        }
    }

    public void setVideoAspectRatio(GlobalDefs.AspectRatioType type) {
        // The chosen type is recorded even when it maps to no ratio, so getVideoAspectRatio
        // reports it while the controller keeps its previous ratio.
        mAspectRatioType = type;

        float aspectRatio = 0;
        switch (type) {
            case TYPE_ORIGINAL:
                // The two fill modes are passed as -1 and -2; fixed ratios are passed as width
                // over height, for example 16f / 9 ≈ 1.778 and 4f / 3 ≈ 1.333.
                aspectRatio = -1;
                break;
            case TYPE_FULL:
                aspectRatio = -2;
                break;
            case TYPE_16_9:
                aspectRatio = 16f / 9;
                break;
            case TYPE_4_3:
                aspectRatio = 4f / 3;
                break;
            default:
                break;
        }
        // Zero marks an unmapped type, so in that case the controller is left untouched.
        if (aspectRatio != 0) {
            mVideoViewCtrl.setVideoAspectRatio(aspectRatio);
        }
    }

    public GlobalDefs.AspectRatioType getVideoAspectRatio() {
        return mAspectRatioType;
    }

    public void setRotation(float x, float y, float z) {
        mVideoViewCtrl.setRotation(x, y, z);
    }
    
    public float[] getRotationXYZ(){
        return mVideoViewCtrl.getRotationXYZ();
    }

    public void setRotation(float[] datas) {
        mVideoViewCtrl.setRotation(datas);
    }
    
    public void setIfUsingHeadtrack(boolean isUsingHeadtrack) {
        mVideoViewCtrl.setIfUsingHeadtrack(isUsingHeadtrack);
    }
    
    public void registerDegreeChangedListener(VideoViewController.DegreeChangedListener listener) {
        mVideoViewCtrl.registerDegreeChangedListener(listener);
    }

    public VrDefines.RenderMode getVideoRenderMode() {
        return mVideoViewCtrl.getVideoRenderMode();
    }

    public void setVideoRenderMode(VrDefines.RenderMode videoRenderMode) {
        mVideoViewCtrl.setVideoRenderMode(videoRenderMode);
    }

    public VrDefines.ControlMode getVideoControlMode() {
        return mVideoViewCtrl.getVideoControlMode();
    }

    public void setVideoControlMode(VrDefines.ControlMode videoControlMode) {
        mVideoViewCtrl.setVideoControlMode(videoControlMode);
    }
    
    public GlobalDefs.DecodeMode getDecodeMode() {
        return mVideoViewCtrl.getDecodeMode();
    }

    public void setDecodeMode(GlobalDefs.DecodeMode decodeMode) {
        mVideoViewCtrl.setDecodeMode(decodeMode);
    }

    /**
     * Rebuilds the controller at once with a new default view, dropping any external view set
     * through setDisplay; the settings carry over.
     */
    public void setVideoViewType(GlobalDefs.VideoViewType videoViewType) {
        mVideoViewType = videoViewType;
        initVideoViewCtrl(null);
    }

    public void incVolume() {
        mVolumeManager.incVolume();
    }

    public void decVolume() {
        mVolumeManager.decVolume();
    }

    public void setVolume(int value) {
        mVolumeManager.setVolume(value);
    }

    public int getCurrentVolume() {
        return mVolumeManager.getCurrentVolume();
    }

    public int getMaxVolume() {
        return mVolumeManager.getMaxVolume();
    }
    
    public static String[] getDefinitionEnum() {
        return MediaCenter.getDefinitionEnum();
    }
    
    /**
     * Fills the caller's Point instead of returning a new one.
     */
    public void getVideoSize(Point p) {
        mVideoViewCtrl.getVideoSize(p);
    }
}
