// Stand-in for the Qiniu PLDroidPlayer's AVOptions (published as a jar on GitHub, not on any registry): named integer options for PLVideoView.
package com.pili.pldroid.player;

import java.util.HashMap;
import java.util.Map;

public class AVOptions {

    /** Milliseconds allowed for prepare before an error is reported. */
    public static final String KEY_PREPARE_TIMEOUT = "timeout";
    public static final String KEY_GET_AV_FRAME_TIMEOUT = "get-av-frame-timeout";
    public static final String KEY_PROBESIZE = "probesize";
    /** 1 for a live stream (no seeking), 0 for on-demand. */
    public static final String KEY_LIVE_STREAMING = "live-streaming";
    public static final String KEY_MEDIACODEC = "mediacodec";
    /** 1 (the default) starts playback as soon as the source is prepared. */
    public static final String KEY_START_ON_PREPARED = "start-on-prepared";

    public static final int MEDIA_CODEC_SW_DECODE = 0;

    private final Map<String, Integer> options = new HashMap<>();

    public void setInteger(String key, int value) {
        options.put(key, value);
    }

    /** The value set for key, or defaultValue when none was set. */
    public int getInteger(String key, int defaultValue) {
        Integer v = options.get(key);
        return v == null ? defaultValue : v;
    }
}
