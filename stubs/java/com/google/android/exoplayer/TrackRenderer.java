// Stand-in for ExoPlayer r1's TrackRenderer (r1 is not served by any registry): a renderer the player drives; it takes messages and may know the media duration.
package com.google.android.exoplayer;

public abstract class TrackRenderer implements ExoPlayer.ExoPlayerComponent {

    public static final long UNKNOWN_TIME_US = -1;

    /** Microseconds, or UNKNOWN_TIME_US. */
    protected long getDurationUs() {
        return UNKNOWN_TIME_US;
    }

    /** Renderers that take no messages ignore them. */
    @Override
    public void handleMessage(int messageType, Object message) throws ExoPlaybackException {
    }
}
