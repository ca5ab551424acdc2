// Stand-in for ExoPlayer r1's metadata.MetadataParser (r1 is not served by any registry): the type of a timed-metadata parser.
package com.google.android.exoplayer.metadata;

public interface MetadataParser<T> {
}
