// Stand-in for ExoPlayer r1's text.eia608.Eia608TrackRenderer (r1 is not served by any registry): the closed-caption renderer; no samples are read.
package com.google.android.exoplayer.text.eia608;

import android.os.Looper;

import com.google.android.exoplayer.SampleSource;
import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.text.TextRenderer;

public class Eia608TrackRenderer extends TrackRenderer {

    private final SampleSource source;
    private final TextRenderer textRenderer;
    private final Looper looper;

    public Eia608TrackRenderer(SampleSource source, TextRenderer textRenderer, Looper looper) {
        this.source = source;
        this.textRenderer = textRenderer;
        this.looper = looper;
    }
}
