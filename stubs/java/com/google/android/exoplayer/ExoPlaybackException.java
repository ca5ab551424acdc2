// Stand-in for ExoPlayer r1's ExoPlaybackException (r1 is not served by any registry): an error raised while playing.
package com.google.android.exoplayer;

public class ExoPlaybackException extends Exception {

    public ExoPlaybackException(String message) {
        super(message);
    }
}
