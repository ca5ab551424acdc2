package com.cyveto.player.main.exoplayer;

import android.media.MediaCodec;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;

import com.google.android.exoplayer.DummyTrackRenderer;
import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.MediaCodecTrackRenderer;
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;
import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.metadata.MetadataTrackRenderer;
import com.google.android.exoplayer.text.TextRenderer;
import com.google.android.exoplayer.util.PlayerControl;

import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Wraps an ExoPlayer for MediaPlayerExo: a RendererBuilder supplies the renderers asynchronously,
 * the surface is pushed to the video renderer, and playback state, errors and video size go to the
 * registered Listeners. States are ExoPlayer's (1 idle, 2 preparing, 3 buffering, 4 ready, 5 ended);
 * while the renderers are being built the state is preparing.
 */
public class ExoVideoPlayer implements ExoPlayer.Listener, MediaCodecVideoTrackRenderer.EventListener, TextRenderer {

    private static final String TAG = ExoVideoPlayer.class.getSimpleName();

    /** Renderer slots: 0 video, 1 audio, 2 text, 3 timed metadata, 4 spare. */
    public static final int RENDERER_COUNT = 5;
    public static final int TYPE_VIDEO = 0;

    private static final int RENDERER_BUILDING_STATE_IDLE = 1;
    private static final int RENDERER_BUILDING_STATE_BUILDING = 2;
    private static final int RENDERER_BUILDING_STATE_BUILT = 3;

    /** Builds the renderers for one source and reports them through the callback. */
    public interface RendererBuilder {
        void buildRenderers(ExoVideoPlayer player, RendererBuilderCallback callback);
    }

    public interface RendererBuilderCallback {
        /** renderers is indexed by renderer slot; empty slots are null. */
        void onRenderers(String[][] trackNames, int[] selectedTracks, TrackRenderer[] renderers);

        void onRenderersError(Exception e);
    }

    public interface Listener {
        void onStateChanged(boolean playWhenReady, int playbackState);

        void onError(Exception e);

        void onVideoSizeChanged(int width, int height, float pixelWidthHeightRatio);
    }

    private final RendererBuilder rendererBuilder;
    private final ExoPlayer player;
    private final PlayerControl playerControl;
    private final Handler mainHandler;
    private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();

    private int rendererBuildingState = RENDERER_BUILDING_STATE_IDLE;
    private int lastReportedPlaybackState = ExoPlayer.STATE_IDLE;
    private boolean lastReportedPlayWhenReady;
    private BuilderCallback builderCallback;
    private Surface surface;
    private TrackRenderer videoRenderer;

    private final MetadataTrackRenderer.MetadataRenderer<Map<String, Object>> id3MetadataRenderer =
            new MetadataTrackRenderer.MetadataRenderer<Map<String, Object>>() {
                @Override
                public void onMetadata(Map<String, Object> metadata) {
                    Log.d(TAG, "id3 metadata: " + metadata);
                }
            };

    /** Must be built on a thread with a Looper; player events are delivered on it. */
    public ExoVideoPlayer(RendererBuilder rendererBuilder) {
        this.rendererBuilder = rendererBuilder;
        this.player = ExoPlayer.Factory.newInstance(RENDERER_COUNT);
        this.player.addListener(this);
        this.playerControl = new PlayerControl(player);
        this.mainHandler = new Handler();
    }

    public PlayerControl getPlayerControl() {
        return playerControl;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
        pushSurface(false);
    }

    /** Clears the surface and returns only once the video renderer has let go of it. */
    public void blockingClearSurface() {
        surface = null;
        pushSurface(true);
    }

    /** Builds the renderers (again) and prepares the player with them. */
    public void prepare() {
        if (rendererBuildingState == RENDERER_BUILDING_STATE_BUILT) {
            player.stop();
        }
        if (builderCallback != null) {
            builderCallback.cancel();
        }
        videoRenderer = null;
        rendererBuildingState = RENDERER_BUILDING_STATE_BUILDING;
        maybeReportPlayerState();
        builderCallback = new BuilderCallback();
        rendererBuilder.buildRenderers(this, builderCallback);
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        player.setPlayWhenReady(playWhenReady);
    }

    public void seekTo(long positionMs) {
        player.seekTo(positionMs);
    }

    public void release() {
        if (builderCallback != null) {
            builderCallback.cancel();
            builderCallback = null;
        }
        rendererBuildingState = RENDERER_BUILDING_STATE_IDLE;
        surface = null;
        player.release();
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    public MetadataTrackRenderer.MetadataRenderer<Map<String, Object>> getId3MetadataRenderer() {
        return id3MetadataRenderer;
    }

    private int getPlaybackState() {
        if (rendererBuildingState == RENDERER_BUILDING_STATE_BUILDING) {
            return ExoPlayer.STATE_PREPARING;
        }
        int state = player.getPlaybackState();
        if (rendererBuildingState == RENDERER_BUILDING_STATE_BUILT && state == ExoPlayer.STATE_IDLE) {
            // The player has been handed the renderers but has not reported back yet.
            return ExoPlayer.STATE_PREPARING;
        }
        return state;
    }

    private void onRenderers(TrackRenderer[] renderers) {
        builderCallback = null;
        for (int i = 0; i < renderers.length; i++) {
            if (renderers[i] == null) {
                renderers[i] = new DummyTrackRenderer();
            }
        }
        videoRenderer = renderers[TYPE_VIDEO];
        pushSurface(false);
        player.prepare(renderers);
        rendererBuildingState = RENDERER_BUILDING_STATE_BUILT;
        maybeReportPlayerState();
    }

    private void onRenderersError(Exception e) {
        builderCallback = null;
        rendererBuildingState = RENDERER_BUILDING_STATE_IDLE;
        for (Listener listener : listeners) {
            listener.onError(e);
        }
        maybeReportPlayerState();
    }

    private void maybeReportPlayerState() {
        boolean playWhenReady = player.getPlayWhenReady();
        int playbackState = getPlaybackState();
        if (lastReportedPlayWhenReady != playWhenReady || lastReportedPlaybackState != playbackState) {
            for (Listener listener : listeners) {
                listener.onStateChanged(playWhenReady, playbackState);
            }
            lastReportedPlayWhenReady = playWhenReady;
            lastReportedPlaybackState = playbackState;
        }
    }

    private void pushSurface(boolean blockForSurfacePush) {
        if (videoRenderer == null) {
            return;
        }
        if (blockForSurfacePush) {
            player.blockingSendMessage(videoRenderer, MediaCodecVideoTrackRenderer.MSG_SET_SURFACE, surface);
        } else {
            player.sendMessage(videoRenderer, MediaCodecVideoTrackRenderer.MSG_SET_SURFACE, surface);
        }
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        maybeReportPlayerState();
    }

    @Override
    public void onPlayerError(ExoPlaybackException e) {
        rendererBuildingState = RENDERER_BUILDING_STATE_IDLE;
        for (Listener listener : listeners) {
            listener.onError(e);
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height, float pixelWidthHeightRatio) {
        for (Listener listener : listeners) {
            listener.onVideoSizeChanged(width, height, pixelWidthHeightRatio);
        }
    }

    @Override
    public void onDroppedFrames(int count, long elapsedMs) {
        Log.d(TAG, "dropped " + count + " frames in " + elapsedMs + " ms");
    }

    @Override
    public void onDecoderInitializationError(MediaCodecTrackRenderer.DecoderInitializationException e) {
        for (Listener listener : listeners) {
            listener.onError(e);
        }
    }

    @Override
    public void onCryptoError(MediaCodec.CryptoException e) {
        for (Listener listener : listeners) {
            listener.onError(e);
        }
    }

    @Override
    public void onDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        Log.d(TAG, "decoder " + decoderName + " initialized in " + initializationDurationMs + " ms");
    }

    @Override
    public void onText(String text) {
        Log.d(TAG, "caption: " + text);
    }

    /** One per prepare(); a later prepare or release cancels it so late results are dropped. */
    private class BuilderCallback implements RendererBuilderCallback {

        private boolean canceled;

        void cancel() {
            canceled = true;
        }

        @Override
        public void onRenderers(String[][] trackNames, int[] selectedTracks, TrackRenderer[] renderers) {
            if (!canceled) {
                ExoVideoPlayer.this.onRenderers(renderers);
            }
        }

        @Override
        public void onRenderersError(Exception e) {
            if (!canceled) {
                ExoVideoPlayer.this.onRenderersError(e);
            }
        }
    }
}
