/*
 * Wraps a VodPlayer behind the BasePlayerManger interface. init builds the player from a
 * StormPlayerConfiguration, sets the MediaCenter data directory and registers the event and error
 * listeners, and it must run before any call that checks the configuration. Seeks requested before
 * playback is running are parked in a pending position. The next start() or the next player event
 * in PLAYING or PAUSED applies that position. Player events and errors become base class
 * notifications, and ratio, render and control modes are mapped both ways. In VR render modes,
 * d-pad keys go to a VRControl, which animates rotation back through setRotation.
 */
package com.mineza.lib.player.storm;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.cyveto.player.base.GlobalDefs;
import com.cyveto.player.base.PlayerOptions;
import com.cyveto.player.base.VrDefines;
import com.cyveto.player.main.BasePlayer;
import com.cyveto.player.main.VodPlayer;
import com.cyveto.player.p2p.MediaCenter;
import com.mineza.lib.common.AspectRatio;
import com.mineza.lib.common.BasePlayerManger;
import com.mineza.lib.common.Constants;
import com.mineza.lib.common.L;
import com.mineza.lib.common.PlayerEventHelper;
import com.mineza.lib.common.PlayerState;

import java.io.File;
import java.util.List;

public class StormPlayerManager extends BasePlayerManger {
    /**
     * The wrapped player is null until init, and it is also the View that getPlayerView returns.
     */
    private VodPlayer vodPlayer;
    public static final String TAG = "PLTextureViewPlayerManager";
    /**
     * The VRControl is built with this manager so its key animations can call back into
     * setRotation, which forwards the values to vodPlayer.
     */
    private VRControl mVRControl = new VRControl(this);
    // 初始化的配置
    private StormPlayerConfiguration configuration;
    // 上下文
    private Context context;
    // 视频进度
    private int progress = -1;
    /**
     * It is read only inside setOptions, so it must be set before init to change the starting
     * definition. Being static, it is shared by every instance.
     */
    public static String DEVICE_NAME = "";
    private long playStartTime = 0;


    /**
     * Every event first calls applyPendingSeek, so a position parked by seekTo is applied once the
     * player reaches PLAYING or PAUSED. Only then is the event translated and forwarded.
     */
    private BasePlayer.PlayEventListener eventListener = new BasePlayer.PlayEventListener() {
        @Override
        public void onEvent(int event) {
            L.e("-------DEBUG_PLAYER--------onEvent----: " + event + "   "
                    + PlayerEventHelper.getEventMsg(event));
            applyPendingSeek();

            switch (event) {
                // 开始缓冲
                case BasePlayer.EVENT_TYPE_MEDIAPLAYER_BUFFERING:
                    notifyPlayerEventChanged(Constants.EVENT_TYPE_MEDIAPLAYER_BUFFERING);
                    break;
                // 缓冲结束，开始渲染
                case BasePlayer.EVENT_TYPE_MEDIAPLAYER_READY:
                    // READY is reported as two notifications, in this order: buffering end, then
                    // playing.
                    notifyPlayerEventChanged(Constants.EVENT_TYPE_MEDIAPLAYER_BUFFEREND);
                    notifyPlayerEventChanged(Constants.EVENT_TYPE_MEDIAPLAYER_PLAYING);
                    break;
                default:
                    // Event codes without a mapping are forwarded as the raw player code.
                    notifyPlayerEventChanged(event);
                    break;
            }
        }
    };
    private BasePlayer.PlayErrorListener errorListener = new BasePlayer.PlayErrorListener() {
        @Override
        public void onError(int error) {
            L.e(TAG, "---------DEBUG_PLYER-------onError=" + error);
            notifyPlayerErrorChanged(error);
        }
    };

    /**
     * getPlayerView, setVideoPath and start throw IllegalArgumentException until this has run, and
     * a null configuration throws here. Each call replaces vodPlayer with a new instance.
     */
    public void init(StormPlayerConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException();
        }

        this.configuration = configuration;
        this.context = configuration.context;
        this.vodPlayer = new VodPlayer(this.context);
        initDataPath();
        setOptions();
    }

    private void setOptions() {
        this.vodPlayer.setDecodeMode(configuration.decodeMode);
        this.vodPlayer.setDeviceType(configuration.deviceType);
        // Worked example: a DEVICE_NAME of "" or "123" gives a null definition, and only the exact
        // value "338" selects "480P".
        if (TextUtils.isEmpty(DEVICE_NAME) || !"338".equals(DEVICE_NAME)) {
            this.vodPlayer.setDefinition(null);
        } else {
            this.vodPlayer.setDefinition("480P");
        }
        // On TV devices head tracking is turned off. Other device types keep the player's default.
        if (configuration.deviceType == GlobalDefs.DeviceType.TV) {
            this.vodPlayer.setIfUsingHeadtrack(false);
        }
        this.vodPlayer.registerPlayEventListener(eventListener);
        this.vodPlayer.registerPlayErrorListener(errorListener);
    }


    /*
     * 设置MediaCenter数据路径：有sdcard时用外部存储目录，否则用内部存储目录
     */
    private void initDataPath() {
        // If external storage is not mounted, the application's internal files directory is used.
        // Otherwise the app-specific external directory is used and created when absent. If that
        // path is still not a directory afterwards, no data path is set at all.
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            ////使用内存
            L.e("#----没有sdcard-vodPlayer---GlobalDefs.MEDIA_CENTER_USE_PATH------>>>>>>>：");
            MediaCenter.setSettingDataPath(this.context.getApplicationContext().getFilesDir().getAbsolutePath());
        } else {
            File mediaRoot = new File(this.context.getExternalFilesDir(null) + File.separator);
            L.e("#---MediaCenter.setSettingDataPath------>" + mediaRoot.getAbsolutePath());
            if (!mediaRoot.exists()) {
                mediaRoot.mkdir();
            }
            if (mediaRoot.isDirectory()) {
                MediaCenter.setSettingDataPath(mediaRoot.getAbsolutePath());
            }
        }
    }

    @Override
    public View getPlayerView() {
        // This throws IllegalArgumentException before init. After init, the VodPlayer itself is
        // the view to attach.
        checkConfiguration();
        return vodPlayer;
    }

    @Override
    public boolean isPlaying() {
        // The null check makes this return false before init instead of throwing.
        return vodPlayer != null && vodPlayer.getState() == GlobalDefs.PlayerState.PLAYING;
    }

    @Override
    public void setVideoPath(String path) {

        L.e("------DEBUG_PLAYER------setVideoPath----播放地址-------" + path);
        checkConfiguration();
        // An empty or null path is ignored, so the previous data source and start time stay in
        // place.
        if (!TextUtils.isEmpty(path)) {
            this.playStartTime = System.currentTimeMillis();
            this.vodPlayer.setDataSource(path);
        }
    }

    @Override
    public void start() {
        Log.d("盒子", "--------DEBUG_PLAYER-----start------------>>>>");
        // These device checks run on every start. Models whose name contains MagicBox switch the
        // player to a SurfaceView. MiBOX models set a flag on the process-wide PlayerOptions
        // singleton, which reaches every player that reads it.
        if(Build.MODEL.contains("MagicBox")){ //天猫盒子
            Log.d("盒子", "------start----天猫盒子----");
            vodPlayer.setVideoViewType(GlobalDefs.VideoViewType.SURFACE_VIEW);
        }
        if(Build.MODEL.contains("MiBOX")){
            Log.d("盒子", "------start----小米盒子----");
            PlayerOptions.getInstance().asyncReleaseSysMediaPlayer = true;
        }
        Log.d("盒子", "------start----播放----");
        checkConfiguration();
        // The parked position is cleared before starting, so applyPendingSeek does not seek again
        // when later events arrive. Example: seekTo(5000) while IDLE, then start() calls
        // vodPlayer.start(5000), and progress returns to -1.
        if (progress >= 0) {
            int pos = progress;
            progress = -1;
            vodPlayer.start(pos);
        } else {
            vodPlayer.start();
        }
    }

    /**
     * A progress of -1 means nothing is pending. The parked position is used only while PLAYING or
     * PAUSED; in any other state it stays stored for a later event or start().
     */
    private void applyPendingSeek() {
        if (progress >= 0 && vodPlayer != null
                && (vodPlayer.getState() == GlobalDefs.PlayerState.PLAYING
                || vodPlayer.getState() == GlobalDefs.PlayerState.PAUSED)) {
            int pos = progress;
            progress = -1;
            vodPlayer.seekTo(pos);
        }
    }

    @Override
    public void start(long pos) {
        Log.d("盒子", "--------DEBUG_PLAYER-----start------------>>>>"+ pos);
        if(Build.MODEL.contains("MagicBox")){ //天猫盒子
            Log.d("盒子", "------start----天猫盒子----");
            vodPlayer.setVideoViewType(GlobalDefs.VideoViewType.SURFACE_VIEW);
        }
        if(Build.MODEL.contains("MiBOX")){
            Log.d("盒子", "------start----小米盒子----");
            PlayerOptions.getInstance().asyncReleaseSysMediaPlayer = true;
        }
        Log.d("盒子", "------start----播放----");
        checkConfiguration();
        // An explicit start position overrides and discards any position parked by seekTo. The
        // cast then narrows the long to an int.
        progress = -1;
        vodPlayer.start((int)pos);
    }

    @Override
    public void stop() {
        L.e("--------DEBUG_PLAYER-----stop------------>>>>");
        vodPlayer.stop();
    }

    @Override
    public void pause() {
        L.e("--------DEBUG_PLAYER-----pause------------>>>>");
        vodPlayer.pause();
    }

    @Override
    public void resume() {
        Log.d("盒子", "--------DEBUG_PLAYER-----resume------------>>>>");
        vodPlayer.resume();
    }

    @Override
    public PlayerState getPlayerState() {
        //获取播放器当前的状态
        PlayerState state = null;
        // Each library state maps to the state of the same name. A constant not listed here leaves
        // the result null.
        GlobalDefs.PlayerState playerState = vodPlayer.getState();
        switch (playerState) {
            case IDLE:
                state = PlayerState.IDLE;
                break;
            case PREPARING:
                state = PlayerState.PREPARING;
                break;
            case PREPARED:
                state = PlayerState.PREPARED;
                break;
            case PLAYING:
                state = PlayerState.PLAYING;
                break;
            case PAUSED:
                state = PlayerState.PAUSED;
                break;
            case COMPLETED:
                state = PlayerState.COMPLETED;
                break;
            case ERROR:
                state = PlayerState.ERROR;
                break;
        }
        return state;
    }

    @Override
    public void seekTo(int pos) {
        L.e("-------DEBUG_PLAYER-------播放器准备快进--------->>>" + pos);
        // Outside PLAYING and PAUSED the position is only stored in progress. A later seekTo
        // before playback overwrites it, so only the last requested position is used.
        if (vodPlayer != null
                && (vodPlayer.getState() == GlobalDefs.PlayerState.PLAYING || vodPlayer
                .getState() == GlobalDefs.PlayerState.PAUSED)) {
            L.e("------DEBUG_PLAYER--------播放器快进--------->>>" + pos);
            vodPlayer.seekTo(pos);
        } else {
            this.progress = pos;
        }
    }

    @Override
    public void release() {
        // The listeners are detached before the player is released. Any Throwable is printed and
        // swallowed, so release never throws, and vodPlayer keeps its reference afterwards.
        try {
            if (vodPlayer != null) {
                vodPlayer.unregisterPlayEventListener();
                vodPlayer.unregisterPlayErrorListener();
                vodPlayer.release();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public List<String> getAllDefinitions() {
        return vodPlayer.getAllDefinitions();
    }

    @Override
    public String getCurrentDefinition() {
        return vodPlayer.getCurrentDefinition();
    }

    @Override
    public long getCurrentPosition() {
        return vodPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return vodPlayer.getDuration();
    }

    @Override
    public int getBufferPercentage() {
        return vodPlayer.getBufferPercentage();
    }

    @Override
    public String getVideoName() {
        return vodPlayer.getVideoName();
    }

    @Override
    public void setDefinition(String definition) {
        L.e("--------DEBUG_PLAYER-----切换清晰度------------>>>>" + definition);
        if (vodPlayer != null) {
            vodPlayer.setDefinition(definition);
        }
    }

    @Override
    public void setDisplayAspectRatio(AspectRatio ratio) {
        // FIT_PARENT and ORIGIN both map to TYPE_ORIGINAL. A ratio outside these five cases
        // changes nothing.
        switch (ratio) {
            case ASPECT_RATIO_4_3:
                vodPlayer.setVideoAspectRatio(GlobalDefs.AspectRatioType.TYPE_4_3);
                break;
            case ASPECT_RATIO_16_9:
                vodPlayer.setVideoAspectRatio(GlobalDefs.AspectRatioType.TYPE_16_9);
                break;
            case ASPECT_RATIO_PAVED_PARENT:
                vodPlayer.setVideoAspectRatio(GlobalDefs.AspectRatioType.TYPE_FULL);
                break;
            case ASPECT_RATIO_FIT_PARENT:
                vodPlayer.setVideoAspectRatio(GlobalDefs.AspectRatioType.TYPE_ORIGINAL);
                break;
            case ASPECT_RATIO_ORIGIN:
                vodPlayer.setVideoAspectRatio(GlobalDefs.AspectRatioType.TYPE_ORIGINAL);
                break;

        }
    }

    @Override
    public AspectRatio getDisplayAspectRatio() {
        AspectRatio ratio = null;
        GlobalDefs.AspectRatioType aspectRatioType = vodPlayer.getVideoAspectRatio();
        // TYPE_ORIGINAL always reads back as FIT_PARENT, so setting ORIGIN and then reading it
        // returns FIT_PARENT. A type not listed here yields null.
        switch (aspectRatioType) {
            case TYPE_4_3:
                ratio = AspectRatio.ASPECT_RATIO_4_3;
                break;
            case TYPE_16_9:
                ratio = AspectRatio.ASPECT_RATIO_16_9;
                break;
            case TYPE_FULL:
                ratio = AspectRatio.ASPECT_RATIO_PAVED_PARENT;
                break;
            case TYPE_ORIGINAL:
                ratio = AspectRatio.ASPECT_RATIO_FIT_PARENT;
                break;
        }
        return ratio;
    }

    private void checkConfiguration() {
        if (this.configuration == null) {
            throw new IllegalArgumentException(
                    "live player must be init");
        }
    }

    @Override
    public void setDisplayMode(int model) {
        // Mode values other than these three constants are ignored.
        switch (model) {
            case Constants.DISPLAY_MODE_NORMAL://TYPE_NORMAL
                vodPlayer.setVideoRenderMode(VrDefines.RenderMode.NORMAL);
                break;
            case Constants.DISPLAY_MODE_FULLVIEW://TYPE_FULLSLIGHT
                vodPlayer.setVideoRenderMode(VrDefines.RenderMode.FULLVIEW);
                break;
            case Constants.DISPLAY_MODE_FULLVIEW3D://TYPE_3D
                vodPlayer.setVideoRenderMode(VrDefines.RenderMode.FULLVIEW3D);
                break;
        }
    }

    @Override
    public int getDisplayMode() {
        // This falls back to the base class value when there is no player yet or the render mode
        // is none of the three.
        if (vodPlayer != null) {
            VrDefines.RenderMode renderMode = vodPlayer.getVideoRenderMode();
            if (renderMode == VrDefines.RenderMode.NORMAL) {
                return Constants.DISPLAY_MODE_NORMAL;
            } else if (renderMode == VrDefines.RenderMode.FULLVIEW) {
                return Constants.DISPLAY_MODE_FULLVIEW;
            } else if (renderMode == VrDefines.RenderMode.FULLVIEW3D) {
                return Constants.DISPLAY_MODE_FULLVIEW3D;
            }
        }
        return super.getDisplayMode();
    }

    @Override
    public void setVRControlMode(int controlMode) {
        // Remote control has no control mode of its own and selects the library default instead.
        switch (controlMode) {
            case Constants.VR_CONTROL_MODE_TOUCH://CONTROL_MODE_TOUCH
                vodPlayer.setVideoControlMode(VrDefines.ControlMode.TOUCH);
                break;
            case Constants.VR_CONTROL_MODE_GYROSCOPE://CONTROL_MODE_GYROSCOPE
                vodPlayer.setVideoControlMode(VrDefines.ControlMode.GYROSCOPE);
                break;
            case Constants.VR_CONTROL_MODE_REMOTE_CONTROL:
                vodPlayer.setVideoControlMode(GlobalDefs.DEFAULT_VIDEO_CONTROL_MODE);
                break;
        }
    }

    @Override
    public int getVRControlMode() {
        // Only TOUCH and GYROSCOPE are recognised. Remote-control mode therefore reads back as the
        // base class value unless the library default is one of those two; with no player, the
        // base class value is returned as well.
        if (vodPlayer != null) {
            VrDefines.ControlMode controlMode = vodPlayer.getVideoControlMode();
            if (controlMode == VrDefines.ControlMode.TOUCH) {
                return Constants.VR_CONTROL_MODE_TOUCH;
            } else if (controlMode == VrDefines.ControlMode.GYROSCOPE) {
                return Constants.VR_CONTROL_MODE_GYROSCOPE;
            }
        }
        return super.getVRControlMode();
    }

    @Override
    public void setRotation(float x, float y, float z) {
        L.e("StormPlayerManager.setRotation x:" + x + " y:" + y + " z:" + z);
        if (vodPlayer != null) {
            vodPlayer.setRotation(x, y, z);
        }
    }

    @Override
    public void setRotation(float[] datas) {
        // String concatenation logs the array's identity, not its contents.
        L.e("StormPlayerManager.setRotation: " + datas);
        if (vodPlayer != null && datas != null) {
            vodPlayer.setRotation(datas);
        }
    }

    @Override
    public void touch(MotionEvent event) {
        L.e("StormPlayerManager.touch:" + event);
        // Touches are passed on only when the render mode is not NORMAL; in NORMAL they are
        // dropped.
        if (vodPlayer != null && vodPlayer.getVideoRenderMode() != VrDefines.RenderMode.NORMAL) {
            vodPlayer.onTouch(event);
        }
    }

    @Override
    public void keyDown(KeyEvent event) {
        L.e("StormPlayerManager.keyDown:" + event);
        // D-pad keys reach VRControl only outside NORMAL mode. Its consumed result is discarded,
        // so callers cannot tell whether a key moved the view.
        if (vodPlayer != null && vodPlayer.getVideoRenderMode() != VrDefines.RenderMode.NORMAL) {
            mVRControl.onKeyDown(event);
        }
    }

    @Override
    public void setDisplay(View container) {
        // This does nothing before init.
        if (vodPlayer != null) {
            L.d("---setDisplay----设置播放器容器  display = " + container);
            vodPlayer.setDisplay(container);
        }
    }
}
