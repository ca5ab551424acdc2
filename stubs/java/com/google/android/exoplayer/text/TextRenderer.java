// Stand-in for ExoPlayer r1's text.TextRenderer (r1 is not served by any registry): receives caption text.
package com.google.android.exoplayer.text;

public interface TextRenderer {
    void onText(String text);
}
