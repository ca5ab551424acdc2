// Stand-in for ExoPlayer r1's upstream.DataSource (r1 is not served by any registry): opens a URI for reading.
package com.google.android.exoplayer.upstream;

import java.io.IOException;
import java.io.InputStream;

public interface DataSource {
    InputStream open(String uri) throws IOException;
}
