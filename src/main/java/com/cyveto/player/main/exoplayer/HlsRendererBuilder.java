/*
 * Builds the ExoPlayer track renderers for an HLS stream in two steps. buildRenderers stores the
 * player and callback, then starts a one-time asynchronous playlist load on the player's main
 * looper. The fetcher then calls either onSingleManifest or onSingleManifestError. On success, one
 * HLS sample source is shared by the video, audio, ID3 metadata and EIA-608 caption renderers,
 * which are handed to the callback in fixed slots. Optional playlist and audio-output listeners
 * can be registered, and the playlist listener fires at most once.
 */
package com.cyveto.player.main.exoplayer;

import android.media.MediaCodec;
import android.os.Handler;

import com.cyveto.player.main.BasePlayer;
import com.google.android.exoplayer.MediaCodecTrackRenderer;
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;
import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.audio.AudioTrack;
import com.google.android.exoplayer.hls.HlsChunkSource;
import com.google.android.exoplayer.hls.HlsMediaPlaylist;
import com.google.android.exoplayer.hls.HlsPlaylist;
import com.google.android.exoplayer.hls.HlsPlaylistParser;
import com.google.android.exoplayer.hls.HlsSampleSource;
import com.google.android.exoplayer.metadata.Id3Parser;
import com.google.android.exoplayer.metadata.MetadataTrackRenderer;
import com.google.android.exoplayer.text.eia608.Eia608TrackRenderer;
import com.google.android.exoplayer.upstream.DataSource;
import com.google.android.exoplayer.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer.upstream.UriDataSource;
import com.google.android.exoplayer.util.ManifestFetcher;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Map;

/**
 * A {@link ExoVideoPlayer.RendererBuilder} for HLS.
 */
public class HlsRendererBuilder implements ExoVideoPlayer.RendererBuilder, ManifestFetcher.ManifestCallback<HlsPlaylist> {

  /**
   * Receives the parsed media playlist once, when the first playlist load succeeds.
   */
  public interface PlayListListener {
      void onPlayList(HlsMediaPlaylist playList);
  }

  /**
   * Cleared after the first manifest arrives, so it must be registered before the playlist load
   * finishes to be called at all.
   */
  private PlayListListener mPlayListListener;
  /**
   * Receives decoded audio buffers forwarded from the audio renderer and may stay null.
   */
  private BasePlayer.AudioOutputListener mAudioOutputListener;

  /**
   * Set by buildRenderers and read by the manifest callbacks, so buildRenderers must run before
   * either callback can work.
   */
  private ExoVideoPlayer           mPlayer;
  private ExoVideoPlayer.RendererBuilderCallback mCallback;

  private final String url;
  private final String userAgent;

  /**
   * Created with the no-argument Handler constructor, so it is bound to the Looper of the thread
   * that constructs the builder, and that thread must have one. Audio renderer events are
   * delivered there.
   */
  private Handler mHandler;

  public HlsRendererBuilder(String userAgent, String url) {
    this.mPlayListListener = null;
    this.mAudioOutputListener = null;

    this.mHandler = new Handler();

    this.userAgent = userAgent;
    this.url = url;
  }

  @Override
  public void buildRenderers(ExoVideoPlayer player, ExoVideoPlayer.RendererBuilderCallback callback) {
    mPlayer   = player;
    mCallback = callback;
    HlsPlaylistParser parser = new HlsPlaylistParser();
    ManifestFetcher<HlsPlaylist> playlistFetcher =
        new ManifestFetcher<HlsPlaylist>(url, new DefaultHttpDataSource(userAgent, null), parser);
    // Loads the playlist once and reports the result on the player's main looper. Nothing is built
    // until that callback arrives.
    playlistFetcher.singleLoad(player.getMainHandler().getLooper(), this);
  }

  @Override
  public void onSingleManifestError(IOException e) {
    // A failed playlist load goes straight to the player's callback, and no renderers are built.
    mCallback.onRenderersError(e);
  }

  @Override
  public void onSingleManifest(HlsPlaylist manifest) {

    if(mPlayListListener != null && manifest instanceof HlsMediaPlaylist){
        // Only an HlsMediaPlaylist is passed to the listener; a master playlist is not reported.
        mPlayListListener.onPlayList((HlsMediaPlaylist)manifest);
    }

    // Dropping the reference means a registered listener is called at most once.
    mPlayListListener = null;


    // One bandwidth meter is shared by the data source and the chunk source, so both see the same
    // download measurements.
    DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();

    DataSource dataSource = new UriDataSource(userAgent, bandwidthMeter);
    HlsChunkSource chunkSource = new HlsChunkSource(dataSource, url, manifest, bandwidthMeter,
        null, 1);

    // This single sample source feeds all four renderers below, so every track is read from the
    // same HLS stream.
    HlsSampleSource sampleSource = new HlsSampleSource(chunkSource, true, 3);

    // Video events go to the player on its main handler, and frames are scaled to fit the output
    // surface.
    MediaCodecVideoTrackRenderer videoRenderer = new MediaCodecVideoTrackRenderer(sampleSource,
        MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT, 5000,
        mPlayer.getMainHandler(), mPlayer, 50);

    // Audio events go to this builder's own listener on mHandler rather than to the player.
    MediaCodecAudioTrackRenderer audioRenderer = new MediaCodecAudioTrackRenderer(sampleSource,
        mHandler, mAudioRendererEventListener);

    // Parsed ID3 metadata is delivered to the player's metadata renderer on the main looper.
    MetadataTrackRenderer<Map<String, Object>> id3Renderer = new MetadataTrackRenderer<>(sampleSource, new Id3Parser(), mPlayer.getId3MetadataRenderer(), mPlayer.getMainHandler().getLooper());


    Eia608TrackRenderer closedCaptionRenderer = new Eia608TrackRenderer(sampleSource, mPlayer, mPlayer.getMainHandler().getLooper());


    // Slots: 0 video, 1 audio, 2 text, 3 timed metadata
    TrackRenderer[] renderers = new TrackRenderer[5];
    // The array has five entries, and index 4 is never assigned, so it stays null.
    renderers[0] = videoRenderer;
    renderers[1] = audioRenderer;
    renderers[3] = id3Renderer;
    renderers[2] = closedCaptionRenderer;
    mCallback.onRenderers(null, null, renderers);
  }

  /**
   * Receives the audio renderer's events on mHandler.
   */
  private MediaCodecAudioTrackRenderer.EventListener mAudioRendererEventListener = new MediaCodecAudioTrackRenderer.EventListener(){
        @Override
        public void onDecoderInitializationError(MediaCodecTrackRenderer.DecoderInitializationException e) {

        }

        @Override
        public void onCryptoError(MediaCodec.CryptoException e) {

        }

        @Override
        public void onDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {

        }

        @Override
        public void onAudioTrackInitializationError(AudioTrack.InitializationException e) {

        }

        @Override
        public void onAudioTrackWriteError(AudioTrack.WriteException e) {

        }

        @Override
        public void onAudioOutput(ByteBuffer buffer, int offset, int size, long durationUs) {
            // Checked on every buffer, so the listener can be registered or removed while audio is
            // playing.
            if(mAudioOutputListener != null){
                mAudioOutputListener.onAudioOutput(buffer, offset, size, durationUs);
            }
        }
    };

    /**
     * Replaces any earlier listener. It is only called if it is set before the playlist load
     * completes.
     */
    public void registerPlayListListener(PlayListListener l){
        this.mPlayListListener = l;
    }

    public void unregisterPlayListListener(){
        this.mPlayListListener = null;
    }

    /**
     * Takes effect from the next audio buffer, even after the renderers have been built.
     */
    public void registerAudioOutputListener(BasePlayer.AudioOutputListener l){
        this.mAudioOutputListener = l;
    }

    public void unregisterAudioOutputListener(){
        this.mAudioOutputListener = null;
    }
}
