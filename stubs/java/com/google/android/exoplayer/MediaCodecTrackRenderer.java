// Stand-in for ExoPlayer r1's MediaCodecTrackRenderer (r1 is not served by any registry): a renderer reading one SampleSource, with the decoder event listener; nothing is decoded.
package com.google.android.exoplayer;

import android.media.MediaCodec;
import android.os.Handler;

public abstract class MediaCodecTrackRenderer extends TrackRenderer {

    public interface EventListener {
        void onDecoderInitializationError(DecoderInitializationException e);

        void onCryptoError(MediaCodec.CryptoException e);

        void onDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs);
    }

    public static class DecoderInitializationException extends Exception {
        public DecoderInitializationException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    protected final SampleSource source;
    protected final Handler eventHandler;
    protected final EventListener eventListener;

    protected MediaCodecTrackRenderer(SampleSource source, Handler eventHandler, EventListener eventListener) {
        this.source = source;
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
    }

    @Override
    protected long getDurationUs() {
        return source == null ? UNKNOWN_TIME_US : source.getDurationUs();
    }
}
