/*
 * Drives playback of one video in a VR-capable view by owning the media player, the renderer, the
 * head tracker and the pinch detector, and by keeping all options in one shared Settings object.
 * The constructor feeds a Settings object through the same public setters a caller would use. Each
 * setter stores its value in mSettings and forwards it at once to the renderer or player if one
 * exists. start() runs open(), which relies on a subclass doOpen() to prepare the renderer and
 * player; it then starts playback and moves the state to PLAYING. stop() and release() tear
 * everything down in a fixed order and return to IDLE, and onTouch turns pinches into zoom and
 * one-finger drags into rotation.
 */
package com.cyveto.player.main.videoview;

import android.content.Context;
import android.graphics.Point;
import android.media.AudioManager;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.cyveto.player.base.GlobalDefs;
import com.cyveto.player.base.VrDefines;
import com.cyveto.player.main.BasePlayer;
import com.cyveto.player.main.basic.MediaPlayerBase;
import com.cyveto.player.main.basic.MediaPlayerExo;
import com.cyveto.player.main.basic.MediaPlayerSw;
import com.cyveto.player.main.basic.MediaPlayerSys;
import com.cyveto.player.vr.VideoRenderer;
import com.google.vrtoolkit.cardboard.sensors.HeadTracker;

/**
 * Player state moves IDLE to PREPARED in open(), to PLAYING in start(), between PLAYING and PAUSED
 * in pause()/resume(), and back to IDLE in close().
 */
public class VideoViewController {

	private final String TAG = VideoViewController.class.getSimpleName();

	/**
	 * A listener of this type is kept in mSettings and is handed to the renderer only if one
	 * exists when it is registered.
	 */
	public interface DegreeChangedListener {

		public void onTouchChanged(float dx, float dy, float dz);

		public void onGyroscopeChanged(float[] data);
	}

	/**
	 * Each setter writes into this object, so values set before a renderer or player exists are
	 * kept. getSettings() returns this same instance, so editing its fields directly skips the
	 * forwarding the setters do.
	 */
	public static class Settings {

		public MediaPlayerBase.StateChangedListener mMediaPlayerStateChangedListener = null;
		public BasePlayer.PlayErrorListener mMediaPlayerErrorListener = null;
		public DegreeChangedListener mDegreeChangedListener = null;
		public BasePlayer.AudioOutputListener mAudioOutputListener = null;
		/**
		 * Read by doMeasure: a positive value forces that ratio, a value matching
		 * ASPECT_RATIO_FULL_VALUE fills the view, and any other value falls back to
		 * mRealAspectRatio.
		 */
		public float mAspectRatio = GlobalDefs.DEFAULT_VIDEO_VIEW_ASPECT_RATIO;
		/**
		 * setRotation stores its x argument minus 90 here, while this default is stored as given.
		 */
		public float mRotationX = GlobalDefs.DEFAULT_VR_ROTATION[0];
		public float mRotationY = GlobalDefs.DEFAULT_VR_ROTATION[1];
		public float mRotationZ = GlobalDefs.DEFAULT_VR_ROTATION[2];
		public boolean mIfUsingHeadtrack = true;
		public boolean mAccurateSeekFlag = false;
		public GlobalDefs.DeviceType mDeviceType = GlobalDefs.DEFAULT_DEVICE_TYPE;
		public VrDefines.RenderMode mRenderMode = GlobalDefs.DEFAULT_VIDEO_RENDER_MODE;
		public VrDefines.ControlMode mControlMode = GlobalDefs.DEFAULT_VIDEO_CONTROL_MODE;
		public GlobalDefs.DecodeMode mDecodeMode = GlobalDefs.DEFAULT_DECODE_MODE;
	}

	/**
	 * Drag state for one finger. mx/my hold the last applied point and are set to -1 when a pinch
	 * begins, which blocks rotation until the next ACTION_DOWN.
	 */
	protected class TouchParam {

		/**
		 * With 5, the first five MOVE events after a down are dropped and the sixth is the first
		 * that rotates.
		 */
		public static final int IGNORE_ACTION_NUMS = 5;
		public boolean down = false;
		public float mx = 0;
		public float my= 0;
		public int ignoreActionNums=0;
	}

	protected Settings mSettings = new Settings();
	protected TouchParam mTouchParam;
	//Flag value. It is set while ScaleGestureDetector is performing a gesture.
	protected boolean mIsPerformingScaleGesture = false;
	protected boolean mStartWhenViewPrepared = false;
	protected boolean mIsExternalVideoView = false;
	protected int mVideoWidth;
	protected int mVideoHeight;
	protected int mSurfaceWidth;
	protected int mSurfaceHeight;
	protected Context mContext = null;
	protected VideoRenderer mVideoRenderer = null;
	protected MediaPlayerBase mMediaPlayerBase = null;
	protected ScaleGestureDetector mScaleGestureDetector = null;
	protected HeadTracker mHeadTracker = null;
	protected String mUrl = "";
	protected int mStartPosition = 0;
	protected GlobalDefs.PlayerState mCurrentState = GlobalDefs.PlayerState.IDLE;
	/**
	 * Zero means unknown; doMeasure uses it only when it is positive.
	 */
	protected float mRealAspectRatio = 0;
	/**
	 * The no-argument Handler binds to the looper of the constructing thread, so the constructor
	 * must run on a thread with a looper, such as the UI thread.
	 */
	protected Handler mHandler = new Handler();

	/**
	 * The head tracker is fetched here but not started. With null settings the defaults in
	 * mSettings stay as they are and nothing is forwarded.
	 */
	public VideoViewController(Context context, Settings settings) {
		this.mTouchParam = new TouchParam();
		mContext = context;
		mHeadTracker = HeadTracker.getInstance(context);
		if (settings != null) {
			initSettings(settings);
		}
	}

	/**
	 * Runs through the public setters, so it posts a layout request and applies the head-tracker
	 * rule twice. Because the defaults may select gyroscope or FULLVIEW3D, the tracker can start
	 * before any playback.
	 */
	private void initSettings(Settings settings) {
		registerMediaPlayerStateChangedListener(settings.mMediaPlayerStateChangedListener);
		registerMediaPlayerErrorListener(settings.mMediaPlayerErrorListener);
		registerDegreeChangedListener(settings.mDegreeChangedListener);
		registerAudioOutputListener(settings.mAudioOutputListener);
		setVideoAspectRatio(settings.mAspectRatio);
		setRotation(settings.mRotationX, settings.mRotationY, settings.mRotationZ);
		setIfUsingHeadtrack(settings.mIfUsingHeadtrack);
		setAccurateSeekFlag(settings.mAccurateSeekFlag);
		setDeviceType(settings.mDeviceType);
		setVideoRenderMode(settings.mRenderMode);
		setVideoControlMode(settings.mControlMode);
		setDecodeMode(settings.mDecodeMode);
	}

	/**
	 * @return {@code true} if success, {@code false} otherwise.
	 */
	private boolean open() {
		// Java asserts are normally disabled at run time, so calling start() twice without stop()
		// runs doOpen() again instead of failing here.
		assert mCurrentState == GlobalDefs.PlayerState.IDLE;
		boolean result = doOpen();
		if (result) {
			mCurrentState = GlobalDefs.PlayerState.PREPARED;
		}
		return result;
	}

	/**
	 * The player is stopped and released before audio focus is abandoned and the renderer is
	 * released. The subclass doClose() runs last, after the shared resources are gone.
	 */
	private void close() {
		destroyMediaPlayer();
		updateAudioFocus(false);
		releaseRenderer();
		stopHeadTracker();
		doClose();
		mCurrentState = GlobalDefs.PlayerState.IDLE;
	}

	/**
	 * Do real open operation. Child class should override this method to
	 * implement its own open operation.
	 * <p>
	 * Derive VideoView class should also override this method to create/prepare
	 * corresponding VideoRenderer. Pay attention that VideoRenderer is
	 * responsible for the metadata of video source and they may be different
	 * for different video source.
	 * </p>
	 *
	 * @return {@code true} if success, {@code false} otherwise.
	 */
	protected boolean doOpen() {
		// Returning false means the base class never reaches PREPARED, so start() does nothing
		// until a subclass overrides this.
		return false;
	}

	/**
	 * Do real close operation. Child class should override this method to
	 * implement its own close operation.
	 */
	protected void doClose() {
	}

	/**
	 * Rotation follows drag distance at 0.2 degrees per pixel. For example, with rotation X at 30
	 * and the last point at x=100, a move to x=150 gives 30 - 0.2*50 = 20. It reads the previous
	 * point from mTouchParam, so it must run before onTouch overwrites mx/my.
	 */
	protected void doTouchMove(float mx, float my) {
		if (mVideoRenderer != null) {
			mVideoRenderer.setRotationXY(mVideoRenderer.getRotationX() - 0.2f * (mx - mTouchParam.mx), mVideoRenderer.getRotationY() - 0.2f * (my - mTouchParam.my));
		}
	}

	/**
	 * Do real view measure operation. Child class should implement its own view
	 * measure operation. The default operation is to limit the width or height
	 * according to the ratio, ignoring the width and height settings.
	 * <p>
	 * Derive VideoView class should override this method if it is derived from
	 * android.view.View/SurfaceView/GLSurfaceView.
	 * </p>
	 *
	 * @param measuredWidth
	 *            The width measured by Android View system.
	 * @param measuredHeight
	 *            The height measured by Android View system.
	 * @param resultSize
	 *            The volume that includes the width and height we expect.
	 */
	protected void doMeasure(int measuredWidth, int measuredHeight, Point resultSize) {
		// For example, with a 16:9 ratio (1.778) and a 1000x1000 measure, the screen ratio is 1.0
		// and the deformation is 0.778. That is above 0.01, so the height becomes 1000/1.778 = 562
		// and the result is 1000x562.
		int width = measuredWidth;
		int height = measuredHeight;
		Log.d(TAG, "onMeasure begin. width:" + width + ", height:" + height);
		// A fixed ratio fits inside the measured box by shrinking one side. Within a 1% mismatch
		// the size is left unchanged.
		if (mSettings.mAspectRatio > 0) {
			float deformation = mSettings.mAspectRatio / ((float) width / height) - 1;
			if (deformation > 0.01f) {
				height = (int) (width / mSettings.mAspectRatio);
			}
			else if (deformation < -0.01f) {
				width = (int) (height * mSettings.mAspectRatio);
			}
		}
		else if (Math.abs(mSettings.mAspectRatio - GlobalDefs.ASPECT_RATIO_FULL_VALUE) < 0.001f) {
			if (mRealAspectRatio > 0) {
				float screenRatio = (float) width / height;
				if (mRealAspectRatio > screenRatio) {
					width = (int) (height * mRealAspectRatio);
				}
				else {
					height = (int) (width / mRealAspectRatio);
				}
			}
		}
		else if (mRealAspectRatio > 0) {
			float deformation = mRealAspectRatio / ((float) width / height) - 1;
			if (deformation > 0.01f) {
				height = (int) (width / mRealAspectRatio);
			}
			else if (deformation < -0.01f) {
				width = (int) (height * mRealAspectRatio);
			}
		}
		Log.d(TAG, "onMeasure end. width:" + width + ", height:" + height);
		resultSize.set(width, height);
	}

	/**
	 * Returning null here makes requestVideoViewLayout a no-op unless a subclass supplies a view.
	 */
	public View getVideoView() {
		return null;
	}

	public boolean isExternalVideoView() {
		return mIsExternalVideoView;
	}

	/**
	 * Request or abandon audio focus.
	 *
	 */
	protected void updateAudioFocus(boolean focus) {
		// The request result is ignored. Because the listener is null, focus-loss changes are not
		// reported back to this class.
		AudioManager am = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
		if (focus) {
			am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
		}
		else {
			am.abandonAudioFocus(null);
		}
	}

	/**
	 * Create corresponding MediaPlayerBase.
	 *
	 */
	protected void createMediaPlayer() {
		// HARD maps to MediaPlayerExo, MEDIAPLYAER to MediaPlayerSys, and every other mode to
		// MediaPlayerSw. A changed decode mode takes effect only on the next call.
		if (mSettings.mDecodeMode == GlobalDefs.DecodeMode.HARD) {
			mMediaPlayerBase = new MediaPlayerExo(mContext);
		}
		else if (mSettings.mDecodeMode == GlobalDefs.DecodeMode.MEDIAPLYAER) {
			mMediaPlayerBase = new MediaPlayerSys(mContext);
		}
		else {
			mMediaPlayerBase = new MediaPlayerSw(mContext);
		}
	}

	/**
	 * Listeners are detached before stop and release. Clearing the reference makes the getters
	 * return -1 or 0 afterwards.
	 */
	private void destroyMediaPlayer() {
		if (mMediaPlayerBase != null) {
			mMediaPlayerBase.unregisterStateChangedListener();
			mMediaPlayerBase.unregisterAudioOutputListener();
			mMediaPlayerBase.stop();
			mMediaPlayerBase.release();
			mMediaPlayerBase = null;
		}
	}

	private void releaseRenderer() {
		if (mVideoRenderer != null) {
			mVideoRenderer.release();
			mVideoRenderer = null;
		}
	}

	private void startHeadTracker() {
		if (mHeadTracker != null) {
			mHeadTracker.startTracking();
		}
	}

	private void stopHeadTracker() {
		if (mHeadTracker != null) {
			mHeadTracker.stopTracking();
		}
	}

	/**
	 * The head tracker runs while either gyroscope control or FULLVIEW3D rendering is active.
	 * Both mode setters and start() apply this rule, so the last call decides it.
	 */
	private void applyHeadTrackerRule() {
		// Checks only the two modes, not the player state, so the tracker can start while IDLE.
		if (mSettings.mControlMode == VrDefines.ControlMode.GYROSCOPE || mSettings.mRenderMode == VrDefines.RenderMode.FULLVIEW3D) {
			startHeadTracker();
		}
		else {
			stopHeadTracker();
		}
	}

	/**
	 * Create ScaleGestureDetector that forwards scale gestures to the renderer.
	 *
	 */
	protected void createScaleGestureDetector() {
		// onScaleBegin sets mx/my to -1 so the rotation check in onTouch ignores moves until a new
		// ACTION_DOWN. Live scaling goes through changeScale, and the final factor is applied with
		// setScale.
		ScaleGestureListener scaleGestureListener = new ScaleGestureListener();
		scaleGestureListener.setMyListener(new ScaleGestureListener.MyListener() {

			@Override
			public void onScale(float scaleFactor) {
				if (mVideoRenderer != null) {
					mVideoRenderer.changeScale(scaleFactor);
				}
			}

			@Override
			public void onScaleBegin() {
				mIsPerformingScaleGesture = true;
				mTouchParam.mx=-1;
				mTouchParam.my=-1;
			}

			@Override
			public void onScaleEnd(float scaleFactor) {
				mIsPerformingScaleGesture = false;
				if (mVideoRenderer != null) {
					mVideoRenderer.setScale(scaleFactor);
				}
			}
		});
		mScaleGestureDetector = new ScaleGestureDetector(mContext, scaleGestureListener);
	}

	protected void requestVideoViewLayout() {
		// The request is posted rather than run at once, so it executes later on the handler's
		// thread. Views marked external are left for their owner to lay out.
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				View videoView = getVideoView();
				if (videoView != null && !isExternalVideoView()) {
					videoView.requestLayout();
				}
			}
		});
	}

	/**
	 * Release system resources.
	 *
	 */
	public void release() {
		// Identical to stop(); no separate release of the head tracker or the handler happens
		// here.
		stop();
	}

	/**
	 * Set data source(video file)
	 *
	 * @param urlDataSource
	 *            data source url
	 */
	public void setDataSource(String urlDataSource) {
		Log.d(TAG, "setDataSource url:" + urlDataSource);
		mUrl = urlDataSource;
	}

	/**
	 * Start playing
	 *
	 */
	public void start() {
		Log.d(TAG, "start");
		// A failed open leaves the state IDLE and skips the start position and the head-tracker
		// rule. doOpen() must have created mMediaPlayerBase for the start call to work.
		if (open()) {
			assert mMediaPlayerBase != null;
			mMediaPlayerBase.setStartPosition(mStartPosition);
			mMediaPlayerBase.start();
			mCurrentState = GlobalDefs.PlayerState.PLAYING;
			applyHeadTrackerRule();
		}
	}

	/**
	 * Stop playing
	 */
	public void stop() {
		Log.d(TAG, "stop");
		// Repeated calls are harmless for the player and renderer because each teardown step
		// checks for null. The state is already IDLE after close, and the pending-start flag is
		// cleared.
		close();
		mStartWhenViewPrepared = false;
		mCurrentState = GlobalDefs.PlayerState.IDLE;
	}

	/**
	 * Pause playing
	 */
	public void pause() {
		// Calls in any state other than PLAYING are ignored without error.
		if (mCurrentState == GlobalDefs.PlayerState.PLAYING) {
			mMediaPlayerBase.pause();
			mCurrentState = GlobalDefs.PlayerState.PAUSED;
		}
	}

	/**
	 * Resume playing
	 */
	public void resume() {
		if (mCurrentState == GlobalDefs.PlayerState.PAUSED) {
			mMediaPlayerBase.resume();
			mCurrentState = GlobalDefs.PlayerState.PLAYING;
		}
	}

	/**
	 * Seek position related to the whole video.
	 */
	public void seekTo(long positionInMs) {
		// Seeks are dropped in IDLE and PREPARED, and when no player exists.
		if (mCurrentState == GlobalDefs.PlayerState.PAUSED || mCurrentState == GlobalDefs.PlayerState.PLAYING) {
			if (mMediaPlayerBase != null) {
				mMediaPlayerBase.seekTo(positionInMs);
			}
		}
	}

	/**
	 * Get the total duration of the video.
	 */
	public long getDuration() {
		// Returns -1 when no player exists, the same sentinel that getCurrentPosition uses.
		return mMediaPlayerBase != null ? mMediaPlayerBase.getDuration() : -1;
	}

	/**
	 * Get the current position in the video.
	 */
	public long getCurrentPosition() {
		return mMediaPlayerBase != null ? mMediaPlayerBase.getCurrentPosition() : -1;
	}

	public int getBufferPercentage() {
		return mMediaPlayerBase != null ? mMediaPlayerBase.getBufferedPercentage() : 0;
	}

	/**
	 * Get the width and height of the video.
	 */
	public void getVideoSize(Point videoSizeY) {
		// Copies the stored size into the caller's Point. The values stay 0 until they are
		// assigned.
		videoSizeY.set(mVideoWidth, mVideoHeight);
	}

	public void setDeviceType(GlobalDefs.DeviceType deviceType) {
		mSettings.mDeviceType = deviceType;
	}

	/**
	 * Set video aspect ratio in View.
	 *
	 * @param ratio
	 *            -2 for full screen, positive values are ratios.
	 */
	public void setVideoAspectRatio(float ratio) {
		mSettings.mAspectRatio = ratio;
		requestVideoViewLayout();
	}

	/**
	 * Only stored; an existing player keeps its decoder until a new one is created.
	 */
	public void setDecodeMode(GlobalDefs.DecodeMode mode) {
		mSettings.mDecodeMode = mode;
	}

	/**
	 * Set start position of the video.
	 *
	 * @param startPosition
	 *            start position.
	 */
	public void setStartPosition(int startPosition) {
		mStartPosition = startPosition;
	}

	/**
	 * Set video render mode(as 2D video, 3D video, etc.)
	 *
	 */
	public void setVideoRenderMode(VrDefines.RenderMode mode) {
		// Re-running the head-tracker rule can start or stop tracking immediately, even while
		// idle.
		mSettings.mRenderMode = mode;
		if (mVideoRenderer != null) {
			mVideoRenderer.setRenderMode(mSettings.mRenderMode);
		}
		applyHeadTrackerRule();
	}

	/**
	 * Set video control mode(by gesture, gyroscope, etc.)
	 *
	 */
	public void setVideoControlMode(VrDefines.ControlMode mode) {
		mSettings.mControlMode = mode;
		if (mVideoRenderer != null) {
			mVideoRenderer.setControlMode(mSettings.mControlMode);
		}
		applyHeadTrackerRule();
	}

	public void setRotation(float x, float y, float z) {
		// For example, setRotation(90, 10, 5) stores X=0, Y=10 and Z=5, and sends (0, 10) to the
		// renderer. Z is never forwarded.
		mSettings.mRotationX = x - 90;
		mSettings.mRotationY = y;
		mSettings.mRotationZ = z;
		if (mVideoRenderer != null) {
			mVideoRenderer.setRotationXY(mSettings.mRotationX, y);
		}
	}

	/**
	 * The array is not kept in mSettings, so it is lost when no renderer exists.
	 */
	public void setRotation(float[] dataArray) {
		if (mVideoRenderer != null) {
			mVideoRenderer.setRotation(dataArray);
		}
	}

	public void setIfUsingHeadtrack(boolean flag) {
		mSettings.mIfUsingHeadtrack = flag;
		if (mVideoRenderer != null) {
			mVideoRenderer.setIfUsingHeadtrack(flag);
		}
	}

	public void setAccurateSeekFlag(boolean flag) {
		mSettings.mAccurateSeekFlag = flag;
	}

	public GlobalDefs.DecodeMode getDecodeMode() {
		return mSettings.mDecodeMode;
	}

	/**
	 * Get video render mode.
	 *
	 * @return Video render mode.
	 */
	public VrDefines.RenderMode getVideoRenderMode() {
		return mSettings.mRenderMode;
	}

	/**
	 * Get video control mode.
	 *
	 * @return Video control mode.
	 */
	public VrDefines.ControlMode getVideoControlMode() {
		return mSettings.mControlMode;
	}

	public float [] getRotationXYZ() {
		if (mVideoRenderer != null) {
			return mVideoRenderer.getRotationXYZ();
		}
		// Returns a zero-filled array of length 3 when there is no renderer, never null.
		return new float [3];
	} 

	/**
	 * The listener is stored even without a player, but it is forwarded only if a player exists at
	 * call time.
	 */
	public void registerMediaPlayerStateChangedListener(MediaPlayerBase.StateChangedListener listener) {
		mSettings.mMediaPlayerStateChangedListener = listener;
		if (mMediaPlayerBase != null) {
			mMediaPlayerBase.registerStateChangedListener(listener);
		}
	}

	public void unregisterMediaPlayerStateChangedListener() {
		mSettings.mMediaPlayerStateChangedListener = null;
		if (mMediaPlayerBase != null) {
			mMediaPlayerBase.unregisterStateChangedListener();
		}
	}

	public void registerMediaPlayerErrorListener(BasePlayer.PlayErrorListener listener) {
		mSettings.mMediaPlayerErrorListener = listener;
		if (mMediaPlayerBase != null) {
			mMediaPlayerBase.registerMediaPlayerErrorListener(mSettings.mMediaPlayerErrorListener);
		}
	}

	public void unregisterMediaPlayerErrorListener() {
		mSettings.mMediaPlayerErrorListener = null;
		if (mMediaPlayerBase != null) {
			mMediaPlayerBase.unregisterMediaPlayerErrorListener();
		}
	}

	public void registerDegreeChangedListener(DegreeChangedListener listener) {
		mSettings.mDegreeChangedListener = listener;
		if (mVideoRenderer != null) {
			mVideoRenderer.registerDegreeChangedListener(mSettings.mDegreeChangedListener);
		}
	}

	public void unregisterDegreeChangedListener() {
		mSettings.mDegreeChangedListener = null;
		if (mVideoRenderer != null) {
			mVideoRenderer.unregisterDegreeChangedListener();
		}
	}

	/**
	 * Only stored in settings; nothing is forwarded to the player here.
	 */
	public void registerAudioOutputListener(BasePlayer.AudioOutputListener listener) {
		mSettings.mAudioOutputListener = listener;
	}

	public void unregisterAudioOutputListener() {
		mSettings.mAudioOutputListener = null;
	}

	/**
	 * Get video settings.
	 *
	 * @return Video settings.
	 */
	public Settings getSettings() {
		return mSettings;
	}

	public static class ScaleGestureListener implements ScaleGestureDetector.OnScaleGestureListener {

		private MyListener mListener = null;

		public interface MyListener {

			public void onScale(float scaleFactor);

			public void onScaleBegin();

			public void onScaleEnd(float scaleFactor);
		}

		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			float scaleFactor = detector.getScaleFactor();
			if (mListener != null) {
				mListener.onScale(scaleFactor);
			}
			return false;
		}

		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector) {
			if (mListener != null) {
				mListener.onScaleBegin();
			}
			// Returning true accepts the gesture, so onScale and onScaleEnd follow.
			return true;
		}

		@Override
		public void onScaleEnd(ScaleGestureDetector detector) {
			if (mListener != null) {
				mListener.onScaleEnd(detector.getScaleFactor());
			}
		}

		public void setMyListener(MyListener listener) {
			mListener = listener;
		}
	}

	/**
	 * The pinch detector sees every event first. Always returns false, so the caller treats the
	 * event as unconsumed.
	 */
	public boolean onTouch(MotionEvent event) {
		if (mScaleGestureDetector != null) {
			mScaleGestureDetector.onTouchEvent(event);
		}
		// The first test adds nothing beyond the second, so drag rotation runs only in FULLVIEW
		// mode and never during a pinch.
		if (mSettings.mRenderMode != VrDefines.RenderMode.NORMAL
				&& mSettings.mRenderMode == VrDefines.RenderMode.FULLVIEW && !mIsPerformingScaleGesture) {
			// getAction() is not masked, so multi-touch pointer events fall to the default branch.
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				mTouchParam.down=true;
				mTouchParam.mx = event.getX();
				mTouchParam.my = event.getY();
				mTouchParam.ignoreActionNums=0;
			}

				break;
			case MotionEvent.ACTION_UP: {
				mTouchParam.down=false;
				mTouchParam.ignoreActionNums=0;
			}
				break;
			case MotionEvent.ACTION_MOVE: {
				if(mTouchParam.down){
					mTouchParam.ignoreActionNums++;
					// Drags apply only after more than five moves and only while the last point is
					// non-negative. A point set to -1 by a pinch therefore blocks rotation until
					// the next ACTION_DOWN.
					if (mTouchParam.ignoreActionNums>TouchParam.IGNORE_ACTION_NUMS&&!(mTouchParam.mx<0||mTouchParam.my<0)) {
						float x = event.getX();
						float y = event.getY();
						doTouchMove(x, y);
						// The point is updated after doTouchMove because that method reads the
						// previous point to compute the delta.
						mTouchParam.mx = x;
						mTouchParam.my = y;
					}
				}
			}
				break;
			default:
				break;
			}
		}
		return false;
	}
}
