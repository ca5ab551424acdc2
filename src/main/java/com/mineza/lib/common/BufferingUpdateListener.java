package com.mineza.lib.common;

/**
 * Receives the buffered share of the stream, from 0 to 100.
 */
public interface BufferingUpdateListener {
    void onBufferingUpdate(int percent);
}
