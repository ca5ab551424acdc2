// Stand-in for ExoPlayer r1's metadata.Id3Parser (r1 is not served by any registry): the ID3 parser type given to the metadata renderer; no samples reach it.
package com.google.android.exoplayer.metadata;

import java.util.Map;

public class Id3Parser implements MetadataParser<Map<String, Object>> {
}
