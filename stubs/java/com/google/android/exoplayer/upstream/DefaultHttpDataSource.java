// Stand-in for ExoPlayer r1's upstream.DefaultHttpDataSource (r1 is not served by any registry): HTTP(S) GET with a user agent and an optional content-type check.
package com.google.android.exoplayer.upstream;

import com.google.android.exoplayer.util.Predicate;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DefaultHttpDataSource implements DataSource {

    private final String userAgent;
    private final Predicate<String> contentTypePredicate;

    public DefaultHttpDataSource(String userAgent, Predicate<String> contentTypePredicate) {
        this.userAgent = userAgent;
        this.contentTypePredicate = contentTypePredicate;
    }

    @Override
    public InputStream open(String uri) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
        conn.setConnectTimeout(8000);
        conn.setReadTimeout(8000);
        if (userAgent != null) {
            conn.setRequestProperty("User-Agent", userAgent);
        }
        int code = conn.getResponseCode();
        if (code < 200 || code > 299) {
            conn.disconnect();
            throw new IOException("HTTP " + code + " for " + uri);
        }
        String type = conn.getContentType();
        if (contentTypePredicate != null && !contentTypePredicate.evaluate(type)) {
            conn.disconnect();
            throw new IOException("content type " + type + " refused for " + uri);
        }
        return conn.getInputStream();
    }
}
