// Stand-in for ExoPlayer r1's upstream.UriDataSource (r1 is not served by any registry): opens http(s) URIs over HTTP and anything else as a local file.
package com.google.android.exoplayer.upstream;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class UriDataSource implements DataSource {

    private final DataSource httpDataSource;
    private final BandwidthMeter bandwidthMeter;

    public UriDataSource(String userAgent, BandwidthMeter bandwidthMeter) {
        this.httpDataSource = new DefaultHttpDataSource(userAgent, null);
        this.bandwidthMeter = bandwidthMeter;
    }

    @Override
    public InputStream open(String uri) throws IOException {
        if (uri.startsWith("http://") || uri.startsWith("https://")) {
            return httpDataSource.open(uri);
        }
        return new FileInputStream(uri.startsWith("file://") ? uri.substring("file://".length()) : uri);
    }
}
