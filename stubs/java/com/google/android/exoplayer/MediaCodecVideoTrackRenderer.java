// Stand-in for ExoPlayer r1's MediaCodecVideoTrackRenderer (r1 is not served by any registry): the video renderer; it keeps the surface sent to it and decodes nothing.
package com.google.android.exoplayer;

import android.os.Handler;
import android.view.Surface;

public class MediaCodecVideoTrackRenderer extends MediaCodecTrackRenderer {

    /** Message carrying the Surface to draw on, or null to clear it. */
    public static final int MSG_SET_SURFACE = 1;

    public interface EventListener extends MediaCodecTrackRenderer.EventListener {
        void onDroppedFrames(int count, long elapsedMs);

        void onVideoSizeChanged(int width, int height, float pixelWidthHeightRatio);
    }

    private final int videoScalingMode;
    private final long allowedJoiningTimeMs;
    private final int maxDroppedFrameCountToNotify;
    private volatile Surface surface;

    public MediaCodecVideoTrackRenderer(SampleSource source, int videoScalingMode, long allowedJoiningTimeMs,
                                        Handler eventHandler, EventListener eventListener,
                                        int maxDroppedFrameCountToNotify) {
        super(source, eventHandler, eventListener);
        this.videoScalingMode = videoScalingMode;
        this.allowedJoiningTimeMs = allowedJoiningTimeMs;
        this.maxDroppedFrameCountToNotify = maxDroppedFrameCountToNotify;
    }

    @Override
    public void handleMessage(int messageType, Object message) throws ExoPlaybackException {
        if (messageType == MSG_SET_SURFACE) {
            surface = (Surface) message;
        }
    }
}
