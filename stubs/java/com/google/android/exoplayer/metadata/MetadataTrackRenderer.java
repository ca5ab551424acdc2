// Stand-in for ExoPlayer r1's metadata.MetadataTrackRenderer (r1 is not served by any registry): the timed-metadata renderer and its output interface; no samples are read.
package com.google.android.exoplayer.metadata;

import android.os.Looper;

import com.google.android.exoplayer.SampleSource;
import com.google.android.exoplayer.TrackRenderer;

public class MetadataTrackRenderer<T> extends TrackRenderer {

    public interface MetadataRenderer<T> {
        void onMetadata(T metadata);
    }

    private final SampleSource source;
    private final MetadataParser<T> parser;
    private final MetadataRenderer<T> renderer;
    private final Looper looper;

    public MetadataTrackRenderer(SampleSource source, MetadataParser<T> parser, MetadataRenderer<T> renderer, Looper looper) {
        this.source = source;
        this.parser = parser;
        this.renderer = renderer;
        this.looper = looper;
    }
}
