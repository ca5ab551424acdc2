// Stand-in for ExoPlayer r1's hls.HlsPlaylist (r1 is not served by any registry): a parsed HLS playlist and the URL it came from.
package com.google.android.exoplayer.hls;

public abstract class HlsPlaylist {

    public final String baseUri;

    protected HlsPlaylist(String baseUri) {
        this.baseUri = baseUri;
    }
}
