package com.cyveto.player.main.exoplayer;

import android.os.Handler;

import com.google.android.exoplayer.MediaCodecTrackRenderer;
import com.google.android.exoplayer.SampleSource;
import com.google.android.exoplayer.audio.AudioTrack;

import java.nio.ByteBuffer;

/**
 * Audio renderer for the HLS path. Its listener adds onAudioOutput, which hands each decoded PCM
 * buffer (offset, size, duration in microseconds) to the app, besides the audio track errors.
 */
public class MediaCodecAudioTrackRenderer extends MediaCodecTrackRenderer {

    public interface EventListener extends MediaCodecTrackRenderer.EventListener {

        void onAudioTrackInitializationError(AudioTrack.InitializationException e);

        void onAudioTrackWriteError(AudioTrack.WriteException e);

        void onAudioOutput(ByteBuffer buffer, int offset, int size, long durationUs);
    }

    public MediaCodecAudioTrackRenderer(SampleSource source, Handler eventHandler, EventListener eventListener) {
        super(source, eventHandler, eventListener);
    }
}
