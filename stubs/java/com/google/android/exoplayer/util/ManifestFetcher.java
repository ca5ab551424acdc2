// Stand-in for ExoPlayer r1's util.ManifestFetcher (r1 is not served by any registry): loads and parses a manifest once on a background thread and reports on the given looper.
package com.google.android.exoplayer.util;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer.upstream.DataSource;

import java.io.IOException;
import java.io.InputStream;

public class ManifestFetcher<T> {

    public interface Parser<T> {
        T parse(String connectionUrl, InputStream in) throws IOException;
    }

    public interface ManifestCallback<T> {
        void onSingleManifest(T manifest);

        void onSingleManifestError(IOException e);
    }

    private final String manifestUrl;
    private final DataSource dataSource;
    private final Parser<T> parser;

    public ManifestFetcher(String manifestUrl, DataSource dataSource, Parser<T> parser) {
        this.manifestUrl = manifestUrl;
        this.dataSource = dataSource;
        this.parser = parser;
    }

    public void singleLoad(Looper callbackLooper, final ManifestCallback<T> callback) {
        final Handler handler = new Handler(callbackLooper);
        new Thread("ManifestFetcher") {
            @Override
            public void run() {
                T manifest = null;
                IOException error = null;
                InputStream in = null;
                try {
                    in = dataSource.open(manifestUrl);
                    manifest = parser.parse(manifestUrl, in);
                } catch (IOException e) {
                    error = e;
                } catch (RuntimeException e) {
                    error = new IOException(e);
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException ignored) {
                            // the manifest is already read
                        }
                    }
                }
                final T result = manifest;
                final IOException failure = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure != null) {
                            callback.onSingleManifestError(failure);
                        } else {
                            callback.onSingleManifest(result);
                        }
                    }
                });
            }
        }.start();
    }
}
