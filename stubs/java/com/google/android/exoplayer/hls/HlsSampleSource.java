// Stand-in for ExoPlayer r1's hls.HlsSampleSource (r1 is not served by any registry): the sample source over an HlsChunkSource; it gives the playlist's duration and no samples.
package com.google.android.exoplayer.hls;

import com.google.android.exoplayer.SampleSource;

public class HlsSampleSource implements SampleSource {

    private final HlsChunkSource chunkSource;
    private final boolean frameAccurate;
    private final int downstreamRendererCount;

    public HlsSampleSource(HlsChunkSource chunkSource, boolean frameAccurate, int downstreamRendererCount) {
        this.chunkSource = chunkSource;
        this.frameAccurate = frameAccurate;
        this.downstreamRendererCount = downstreamRendererCount;
    }

    @Override
    public long getDurationUs() {
        return chunkSource.getDurationUs();
    }
}
