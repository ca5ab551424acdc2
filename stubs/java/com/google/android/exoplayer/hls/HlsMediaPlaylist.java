// Stand-in for ExoPlayer r1's hls.HlsMediaPlaylist (r1 is not served by any registry): a media playlist's segments with their start times and durations.
package com.google.android.exoplayer.hls;

import java.util.Collections;
import java.util.List;

public final class HlsMediaPlaylist extends HlsPlaylist {

    public static final class Segment {
        public final String url;
        public final double durationSecs;
        public final long startTimeUs;

        public Segment(String url, double durationSecs, long startTimeUs) {
            this.url = url;
            this.durationSecs = durationSecs;
            this.startTimeUs = startTimeUs;
        }
    }

    public final List<Segment> segments;

    public HlsMediaPlaylist(String baseUri, List<Segment> segments) {
        super(baseUri);
        this.segments = Collections.unmodifiableList(segments);
    }

    /** End of the last segment, or -1 without segments. */
    long getDurationUs() {
        if (segments.isEmpty()) {
            return -1;
        }
        Segment last = segments.get(segments.size() - 1);
        return last.startTimeUs + (long) (last.durationSecs * 1000000);
    }
}
