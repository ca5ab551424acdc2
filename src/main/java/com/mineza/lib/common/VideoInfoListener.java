package com.mineza.lib.common;

/**
 * Receives the address now being played. eventType is one of Constants.EVENT_TYPE_REAL_URL_*.
 */
public interface VideoInfoListener {
    void onVideoInfo(int eventType, VideoInfo info);
}
