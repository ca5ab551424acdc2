/*
 * Holds shared flags and constants for the carousel: the playback view choice, lifecycle logging,
 * the channel switch throttle, a voice log tag, push command and launch source strings, an
 * update-download key and a player error code. All are compile-time constants, so changing one
 * means recompiling the code that uses it.
 */
package com.mineza.fui.videocarousel.lunboapi.domain.utils;

/**
 * 常量
 */
public class Constants_Lunbo {
    /**
     * 是否使用 SurfaceView 作为视频播放视图
     */
    public static final boolean IS_USE_SURFACEVIEW = false;

    /**
     * 打印轮播生命周期
     */
    public static final boolean IS_PRINT_LIFECYCLE = true;

    /**
     * 频道切换频率控制，500ms禁止切换
     */
    public static final int SWITCH_CHANNEL_INTERVAL = 500;

    /**
     * Log tag that MenuListUseCase uses when it hands channel data to the voice observer.
     */
    public static final String VOICE_TAG = "lunbo_voice";

    public static final String PUSH_COMMAND_LOGIN = "login";

    public static final String PUSH_COMMAND_LOGIN_OUT = "logout";

    /**
     * 从screen启动
     */
    public static final String SCREEN = "screen";
    /**
     * 从dlna启动
     */
    public static final String DLNA_FROM = "dlna";

    /**
     * 推送启动
     */
    public static final String MESSAGE_FROM = "message";

    public static final String PUSH_COMMAND_BUY_CHANNEL_SUCCESS = "message";

    public enum ExteriorParamSkip {
        CHANNEL_ID, CHANNEL_NAME
    }

    public static final String UPDATE_FILE_DOWNLOAD_DONE = "update_file_download_done";

    public static final int MIDIA_PLAYER_ERROR = -38;
}
