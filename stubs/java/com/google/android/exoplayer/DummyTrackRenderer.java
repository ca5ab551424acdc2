// Stand-in for ExoPlayer r1's DummyTrackRenderer (r1 is not served by any registry): a renderer with no media, put where a track has no renderer.
package com.google.android.exoplayer;

public final class DummyTrackRenderer extends TrackRenderer {
}
