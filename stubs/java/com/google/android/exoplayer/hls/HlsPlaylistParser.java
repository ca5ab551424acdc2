// Stand-in for ExoPlayer r1's hls.HlsPlaylistParser (r1 is not served by any registry): reads the #EXTINF segments of an M3U8 playlist.
package com.google.android.exoplayer.hls;

import com.google.android.exoplayer.util.ManifestFetcher;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public final class HlsPlaylistParser implements ManifestFetcher.Parser<HlsPlaylist> {

    private static final String EXTINF = "#EXTINF:";

    /** Segments in order; each #EXTINF duration applies to the next URI line. */
    @Override
    public HlsPlaylist parse(String connectionUrl, InputStream in) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        String line = reader.readLine();
        if (line == null || !line.trim().startsWith("#EXTM3U")) {
            throw new IOException("not an M3U8 playlist: " + connectionUrl);
        }
        List<HlsMediaPlaylist.Segment> segments = new ArrayList<>();
        double pendingDuration = -1;
        long startUs = 0;
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            if (line.startsWith(EXTINF)) {
                String value = line.substring(EXTINF.length());
                int comma = value.indexOf(',');
                try {
                    pendingDuration = Double.parseDouble(comma >= 0 ? value.substring(0, comma) : value);
                } catch (NumberFormatException e) {
                    throw new IOException("bad #EXTINF line: " + line, e);
                }
            } else if (!line.startsWith("#") && pendingDuration >= 0) {
                segments.add(new HlsMediaPlaylist.Segment(line, pendingDuration, startUs));
                startUs += (long) (pendingDuration * 1000000);
                pendingDuration = -1;
            }
        }
        return new HlsMediaPlaylist(connectionUrl, segments);
    }
}
