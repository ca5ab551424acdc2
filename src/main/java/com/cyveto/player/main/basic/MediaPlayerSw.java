package com.cyveto.player.main.basic;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;

import com.cyveto.player.base.ErrorDefs;

import java.nio.ByteBuffer;

/**
 * Software-decoding backend (DecodeMode.SOFT): demuxes with MediaExtractor and decodes with the
 * platform's software codecs (OMX.google.* / c2.android.*), falling back to any decoder of the
 * type. Video goes to the display Surface, audio to an AudioTrack that also sets the clock the
 * video frames wait for. Decoding runs on its own thread; state, size and error callbacks are
 * posted to the thread that built the player. Failures report ERROR_SOFT_DECODE_FAILED.
 */
public class MediaPlayerSw extends MediaPlayerBase {
    private static final String TAG = MediaPlayerSw.class.getSimpleName();

    private static final long DEQUEUE_TIMEOUT_US = 10000;

    private final Handler mHandler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
    private final Object mLock = new Object();

    private Thread mDecodeThread;
    private volatile boolean mRunning;
    private volatile boolean mPaused;
    /** Pending seek in milliseconds, or -1. */
    private volatile long mSeekToMs = -1;
    private volatile int mDurationMs = -1;
    private volatile int mPositionMs = -1;
    private volatile int mBufferPercentage;

    public MediaPlayerSw(Context context) {
        super(context);
        Log.d(TAG, "new MediaPlayerSw");
    }

    @Override
    public void setDataSource(String url) {
        Log.d(TAG, "setDataSource: " + url);
        mUrl = url;
    }

    @Override
    public void start() {
        Log.d(TAG, "start");
        doStop();
        mPaused = false;
        mSeekToMs = mStartPosition > 0 ? mStartPosition : -1;
        mStartPosition = 0;
        mDurationMs = -1;
        mPositionMs = -1;
        mBufferPercentage = 0;
        setMediaPlayerState(MediaPlayerState.PREPARING);
        mRunning = true;
        final String url = mUrl;
        mDecodeThread = new Thread(new Runnable() {
            @Override
            public void run() {
                decode(url);
            }
        }, TAG);
        mDecodeThread.start();
    }

    @Override
    public void pause() {
        synchronized (mLock) {
            mPaused = true;
        }
    }

    @Override
    public void resume() {
        synchronized (mLock) {
            mPaused = false;
            mLock.notifyAll();
        }
    }

    @Override
    public void seekTo(long positionMs) {
        Log.d(TAG, "seekTo: " + positionMs);
        Thread thread = mDecodeThread;
        if (thread != null && !thread.isAlive()) {
            // decoding has finished (end of stream): decode again from the new position
            mStartPosition = (int) Math.max(0, positionMs);
            start();
            return;
        }
        mSeekToMs = Math.max(0, positionMs);
        postState(MediaPlayerState.BUFFERING);
    }

    @Override
    public int getDuration() {
        return mDurationMs;
    }

    @Override
    public int getCurrentPosition() {
        return mPositionMs;
    }

    @Override
    public void setSurfaceSize(int width, int height) {
        mSurfaceWidth = width;
        mSurfaceHeight = height;
    }

    @Override
    public void stop() {
        Log.d(TAG, "stop");
        doStop();
        setMediaPlayerState(MediaPlayerState.IDLE);
    }

    @Override
    public void clearDisplay() {
        // frames are drawn straight into the Surface; nothing is held here
    }

    @Override
    public int getBufferedPercentage() {
        return mBufferPercentage;
    }

    @Override
    public void release() {
        doStop();
        super.release();
    }

    private void doStop() {
        Thread thread = mDecodeThread;
        mDecodeThread = null;
        synchronized (mLock) {
            mRunning = false;
            mLock.notifyAll();
        }
        if (thread != null && thread != Thread.currentThread()) {
            thread.interrupt();
            try {
                thread.join(2000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private void postState(final MediaPlayerState state) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                setMediaPlayerState(state);
            }
        });
    }

    private void postError(final int code) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mMediaPlayerErrorListener != null) {
                    mMediaPlayerErrorListener.onError(code);
                }
            }
        });
    }

    private void postSize(final int width, final int height) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mSizeChangedListener != null) {
                    float ratio = height != 0 ? width / (float) height : 1.0f;
                    mSizeChangedListener.onSizeChanged(ratio, width, height);
                }
            }
        });
    }

    /**
     * Prefers a software decoder of the mime type, else the platform's default one.
     */
    private static MediaCodec createDecoder(String mime) throws java.io.IOException {
        MediaCodecInfo[] infos = new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos();
        for (MediaCodecInfo info : infos) {
            if (info.isEncoder()) {
                continue;
            }
            String name = info.getName();
            if (!name.startsWith("OMX.google.") && !name.startsWith("c2.android.")) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if (type.equalsIgnoreCase(mime)) {
                    return MediaCodec.createByCodecName(name);
                }
            }
        }
        return MediaCodec.createDecoderByType(mime);
    }

    private void decode(String url) {
        MediaExtractor extractor = new MediaExtractor();
        MediaCodec videoCodec = null;
        MediaCodec audioCodec = null;
        AudioTrack audioTrack = null;
        try {
            extractor.setDataSource(url);
            int videoTrack = -1;
            int audioTrackIndex = -1;
            MediaFormat videoFormat = null;
            MediaFormat audioFormat = null;
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime == null) {
                    continue;
                }
                if (videoTrack < 0 && mime.startsWith("video/")) {
                    videoTrack = i;
                    videoFormat = format;
                } else if (audioTrackIndex < 0 && mime.startsWith("audio/")) {
                    audioTrackIndex = i;
                    audioFormat = format;
                }
            }
            if (videoTrack < 0 && audioTrackIndex < 0) {
                throw new IllegalStateException("no playable track in " + url);
            }
            long durationUs = 0;
            if (videoTrack >= 0) {
                extractor.selectTrack(videoTrack);
                if (videoFormat.containsKey(MediaFormat.KEY_DURATION)) {
                    durationUs = videoFormat.getLong(MediaFormat.KEY_DURATION);
                }
                videoCodec = createDecoder(videoFormat.getString(MediaFormat.KEY_MIME));
                videoCodec.configure(videoFormat, mSurface, null, 0);
                videoCodec.start();
                postSize(videoFormat.getInteger(MediaFormat.KEY_WIDTH), videoFormat.getInteger(MediaFormat.KEY_HEIGHT));
            }
            int sampleRate = 0;
            int channelCount = 0;
            if (audioTrackIndex >= 0) {
                extractor.selectTrack(audioTrackIndex);
                if (durationUs == 0 && audioFormat.containsKey(MediaFormat.KEY_DURATION)) {
                    durationUs = audioFormat.getLong(MediaFormat.KEY_DURATION);
                }
                sampleRate = audioFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                channelCount = audioFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                audioCodec = createDecoder(audioFormat.getString(MediaFormat.KEY_MIME));
                audioCodec.configure(audioFormat, null, null, 0);
                audioCodec.start();
                int channelConfig = channelCount == 1 ? AudioFormat.CHANNEL_OUT_MONO
                        : channelCount == 4 ? AudioFormat.CHANNEL_OUT_QUAD
                        : channelCount == 6 ? AudioFormat.CHANNEL_OUT_5POINT1 : AudioFormat.CHANNEL_OUT_STEREO;
                int minSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
                audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelConfig,
                        AudioFormat.ENCODING_PCM_16BIT, Math.max(minSize, 4096) * 2, AudioTrack.MODE_STREAM);
                audioTrack.play();
            }
            mDurationMs = durationUs > 0 ? (int) (durationUs / 1000) : -1;

            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            boolean inputDone = false;
            boolean videoEosSent = false;
            boolean audioEosSent = false;
            boolean videoDone = videoCodec == null;
            boolean audioDone = audioCodec == null;
            boolean ready = false;
            // wall clock time that corresponds to presentation time 0, set by the first frame
            long clockBaseMs = -1;

            while (mRunning && !(videoDone && audioDone)) {
                long seekMs = mSeekToMs;
                if (seekMs >= 0) {
                    mSeekToMs = -1;
                    extractor.seekTo(seekMs * 1000, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                    if (videoCodec != null) {
                        videoCodec.flush();
                    }
                    if (audioCodec != null) {
                        audioCodec.flush();
                    }
                    if (audioTrack != null) {
                        audioTrack.pause();
                        audioTrack.flush();
                        audioTrack.play();
                    }
                    inputDone = false;
                    videoEosSent = false;
                    audioEosSent = false;
                    videoDone = videoCodec == null;
                    audioDone = audioCodec == null;
                    clockBaseMs = -1;
                    ready = false;
                }

                synchronized (mLock) {
                    if (mPaused && mRunning) {
                        if (audioTrack != null) {
                            audioTrack.pause();
                        }
                        long pausedAt = System.currentTimeMillis();
                        while (mPaused && mRunning && mSeekToMs < 0) {
                            mLock.wait(100);
                        }
                        if (clockBaseMs >= 0) {
                            clockBaseMs += System.currentTimeMillis() - pausedAt;
                        }
                        if (audioTrack != null) {
                            audioTrack.play();
                        }
                        continue;
                    }
                }

                if (inputDone) {
                    // end of stream: tell each decoder once it has a free input buffer
                    if (!videoEosSent) {
                        videoEosSent = queueEndOfStream(videoCodec);
                    }
                    if (!audioEosSent) {
                        audioEosSent = queueEndOfStream(audioCodec);
                    }
                } else {
                    int trackIndex = extractor.getSampleTrackIndex();
                    MediaCodec codec = trackIndex == videoTrack ? videoCodec : (trackIndex == audioTrackIndex ? audioCodec : null);
                    if (trackIndex < 0) {
                        inputDone = true;
                    } else if (codec != null) {
                        int inIndex = codec.dequeueInputBuffer(DEQUEUE_TIMEOUT_US);
                        if (inIndex >= 0) {
                            ByteBuffer buffer = codec.getInputBuffer(inIndex);
                            int size = extractor.readSampleData(buffer, 0);
                            if (size < 0) {
                                codec.queueInputBuffer(inIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            } else {
                                codec.queueInputBuffer(inIndex, 0, size, extractor.getSampleTime(), 0);
                                extractor.advance();
                            }
                        }
                    } else {
                        extractor.advance();
                    }
                    long cachedUs = extractor.getCachedDuration();
                    if (mDurationMs > 0 && cachedUs >= 0) {
                        long bufferedMs = Math.max(0, mPositionMs) + cachedUs / 1000;
                        mBufferPercentage = (int) Math.min(100, bufferedMs * 100 / mDurationMs);
                    }
                }

                if (audioCodec != null && !audioDone) {
                    int outIndex = audioCodec.dequeueOutputBuffer(info, 0);
                    if (outIndex >= 0) {
                        if (info.size > 0) {
                            ByteBuffer out = audioCodec.getOutputBuffer(outIndex);
                            byte[] pcm = new byte[info.size];
                            out.position(info.offset);
                            out.get(pcm);
                            if (mAudioOutputListener != null) {
                                mAudioOutputListener.onAudioOutput(ByteBuffer.wrap(pcm), channelCount, sampleRate, info.presentationTimeUs);
                            }
                            // blocking write: the audio track paces playback
                            audioTrack.write(pcm, 0, pcm.length);
                            if (clockBaseMs < 0) {
                                clockBaseMs = System.currentTimeMillis() - info.presentationTimeUs / 1000;
                            }
                            if (videoCodec == null) {
                                mPositionMs = (int) (info.presentationTimeUs / 1000);
                            }
                        }
                        audioDone = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
                        audioCodec.releaseOutputBuffer(outIndex, false);
                    }
                }

                if (videoCodec != null && !videoDone) {
                    int outIndex = videoCodec.dequeueOutputBuffer(info, DEQUEUE_TIMEOUT_US);
                    if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                        MediaFormat format = videoCodec.getOutputFormat();
                        postSize(format.getInteger(MediaFormat.KEY_WIDTH), format.getInteger(MediaFormat.KEY_HEIGHT));
                    } else if (outIndex >= 0) {
                        long ptsMs = info.presentationTimeUs / 1000;
                        if (clockBaseMs < 0) {
                            clockBaseMs = System.currentTimeMillis() - ptsMs;
                        }
                        long waitMs = clockBaseMs + ptsMs - System.currentTimeMillis();
                        if (waitMs > 0) {
                            Thread.sleep(Math.min(waitMs, 500));
                        }
                        boolean render = info.size > 0;
                        videoCodec.releaseOutputBuffer(outIndex, render);
                        if (render) {
                            mPositionMs = (int) ptsMs;
                            if (!ready) {
                                ready = true;
                                postState(MediaPlayerState.READY);
                            }
                        }
                        videoDone = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
                    }
                } else if (!ready && audioCodec != null && clockBaseMs >= 0) {
                    ready = true;
                    postState(MediaPlayerState.READY);
                }
            }
            if (mRunning) {
                mBufferPercentage = 100;
                postState(MediaPlayerState.ENDED);
            }
        } catch (InterruptedException e) {
            Log.d(TAG, "decoding interrupted");
        } catch (Exception e) {
            Log.e(TAG, "software decoding failed", e);
            if (mRunning) {
                postError(ErrorDefs.ERROR_SOFT_DECODE_FAILED);
            }
        } finally {
            releaseCodec(videoCodec);
            releaseCodec(audioCodec);
            if (audioTrack != null) {
                try {
                    audioTrack.stop();
                } catch (IllegalStateException ignored) {
                }
                audioTrack.release();
            }
            extractor.release();
        }
    }

    /**
     * @return true once the end-of-stream flag is queued (or there is no decoder)
     */
    private static boolean queueEndOfStream(MediaCodec codec) {
        if (codec == null) {
            return true;
        }
        int inIndex = codec.dequeueInputBuffer(0);
        if (inIndex >= 0) {
            codec.queueInputBuffer(inIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            return true;
        }
        return false;
    }

    private static void releaseCodec(MediaCodec codec) {
        if (codec == null) {
            return;
        }
        try {
            codec.stop();
        } catch (IllegalStateException ignored) {
        }
        codec.release();
    }

    /**
     * A decoder cannot switch surfaces here, so a new surface during playback restarts decoding
     * at the current position.
     */
    @Override
    public void setDisplay(Surface surface) {
        super.setDisplay(surface);
        if (mDecodeThread != null && surface != null) {
            mStartPosition = Math.max(0, mPositionMs);
            start();
        }
    }
}
