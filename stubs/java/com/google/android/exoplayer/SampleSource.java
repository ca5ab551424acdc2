// Stand-in for ExoPlayer r1's SampleSource (r1 is not served by any registry): where renderers take their media from; here it only knows the duration.
package com.google.android.exoplayer;

public interface SampleSource {

    /** Microseconds, or TrackRenderer.UNKNOWN_TIME_US. */
    long getDurationUs();
}
