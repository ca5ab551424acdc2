// Stand-in for ExoPlayer r1's audio.AudioTrack (r1 is not served by any registry): only its two exception types are used.
package com.google.android.exoplayer.audio;

public final class AudioTrack {

    private AudioTrack() {
    }

    public static final class InitializationException extends Exception {
        public InitializationException(String message) {
            super(message);
        }
    }

    public static final class WriteException extends Exception {
        public WriteException(int errorCode) {
            super("AudioTrack write failed: " + errorCode);
        }
    }
}
