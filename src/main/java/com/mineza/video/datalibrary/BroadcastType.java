/*
 * Holds the intent action strings for broadcasts about playback control, search filters, music
 * control and identity; each constant is meant to be passed to Intent.setAction, as its own
 * comment shows.
 */
package com.mineza.video.datalibrary;

public class BroadcastType {

    /**
     * 播放控制
     * intent.setAction(VIDEO_ACTION);
     */
    public static final String VIDEO_ACTION = "com.baofengtv.voice.video.action";

    /**
     * 过滤条件
     * intent.setAction(VIDEO_FILTER_ACTION);
     */
    public static final String VIDEO_FILTER_ACTION = "com.baofengtv.voice.video.filter.action";

    /**
     * 音乐控制
     * intent.setAction(MUSIC_ACTION);
     */
    public static final String MUSIC_ACTION = "com.baofengtv.voice.music.action";

    /**
     * 身份信息
     * intent.setAction(PERSION_ACTION);
     */
    public static final String PERSION_ACTION = "com.baofengtv.voice.persion.action";
}
