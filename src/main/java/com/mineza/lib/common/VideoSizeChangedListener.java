package com.mineza.lib.common;

/**
 * Receives the decoded video size in pixels.
 */
public interface VideoSizeChangedListener {
    void onVideoSizeChanged(int width, int height);
}
