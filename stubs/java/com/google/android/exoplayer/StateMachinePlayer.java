// Stand-in for ExoPlayer r1's player engine (r1 is not served by any registry): idle -> preparing -> ready -> ended, with a clock-driven position and no decoding.
package com.google.android.exoplayer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.concurrent.CopyOnWriteArraySet;

final class StateMachinePlayer implements ExoPlayer {

    private final int rendererCount;
    private final Handler handler;
    private final CopyOnWriteArraySet<Listener> listeners = new CopyOnWriteArraySet<>();

    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private long durationMs = UNKNOWN_TIME;
    /** Position at anchorRealtime; the clock adds to it while playing. */
    private long positionMs;
    private long anchorRealtime;

    private final Runnable onReady = new Runnable() {
        @Override
        public void run() {
            if (state == STATE_PREPARING) {
                anchorRealtime = SystemClock.elapsedRealtime();
                setState(STATE_READY);
                scheduleEnd();
            }
        }
    };

    private final Runnable onEnd = new Runnable() {
        @Override
        public void run() {
            if (state == STATE_READY && durationMs != UNKNOWN_TIME) {
                positionMs = durationMs;
                setState(STATE_ENDED);
            }
        }
    };

    StateMachinePlayer(int rendererCount) {
        this.rendererCount = rendererCount;
        Looper looper = Looper.myLooper();
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    @Override
    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    /** Duration is the longest one the renderers know; null slots are skipped. */
    @Override
    public void prepare(TrackRenderer... renderers) {
        if (state != STATE_IDLE) {
            throw new IllegalStateException("prepare called in state " + state);
        }
        if (renderers.length > rendererCount) {
            throw new IllegalArgumentException(renderers.length + " renderers for a player of " + rendererCount);
        }
        long longestUs = UNKNOWN_TIME;
        for (TrackRenderer r : renderers) {
            if (r != null) {
                longestUs = Math.max(longestUs, r.getDurationUs());
            }
        }
        durationMs = longestUs < 0 ? UNKNOWN_TIME : longestUs / 1000;
        if (durationMs != UNKNOWN_TIME) {
            positionMs = Math.min(positionMs, durationMs);
        }
        setState(STATE_PREPARING);
        handler.post(onReady);
    }

    @Override
    public void setPlayWhenReady(boolean play) {
        if (play == playWhenReady) {
            return;
        }
        positionMs = getCurrentPosition();
        anchorRealtime = SystemClock.elapsedRealtime();
        playWhenReady = play;
        notifyState();
        scheduleEnd();
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void seekTo(long position) {
        long p = Math.max(0, position);
        if (durationMs != UNKNOWN_TIME) {
            p = Math.min(p, durationMs);
        }
        positionMs = p;
        anchorRealtime = SystemClock.elapsedRealtime();
        if (state == STATE_ENDED && durationMs != UNKNOWN_TIME && p < durationMs) {
            setState(STATE_READY);
        }
        scheduleEnd();
    }

    @Override
    public void stop() {
        handler.removeCallbacks(onReady);
        handler.removeCallbacks(onEnd);
        positionMs = 0;
        durationMs = UNKNOWN_TIME;
        if (state != STATE_IDLE) {
            setState(STATE_IDLE);
        }
    }

    @Override
    public void release() {
        stop();
        listeners.clear();
    }

    @Override
    public void sendMessage(final ExoPlayerComponent target, final int messageType, final Object message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                deliver(target, messageType, message);
            }
        });
    }

    @Override
    public void blockingSendMessage(ExoPlayerComponent target, int messageType, Object message) {
        deliver(target, messageType, message);
    }

    @Override
    public int getPlaybackState() {
        return state;
    }

    @Override
    public long getDuration() {
        return durationMs;
    }

    @Override
    public long getCurrentPosition() {
        if (playWhenReady && state == STATE_READY) {
            long p = positionMs + SystemClock.elapsedRealtime() - anchorRealtime;
            return durationMs == UNKNOWN_TIME ? p : Math.min(p, durationMs);
        }
        return positionMs;
    }

    /** Nothing is loaded, so a prepared source counts as fully buffered. */
    @Override
    public int getBufferedPercentage() {
        return (state == STATE_READY || state == STATE_ENDED) ? 100 : 0;
    }

    private void deliver(ExoPlayerComponent target, int messageType, Object message) {
        try {
            target.handleMessage(messageType, message);
        } catch (ExoPlaybackException e) {
            stop();
            for (Listener l : listeners) {
                l.onPlayerError(e);
            }
        }
    }

    private void scheduleEnd() {
        handler.removeCallbacks(onEnd);
        if (playWhenReady && state == STATE_READY && durationMs != UNKNOWN_TIME) {
            handler.postDelayed(onEnd, Math.max(0, durationMs - getCurrentPosition()));
        }
    }

    private void setState(int newState) {
        state = newState;
        notifyState();
    }

    private void notifyState() {
        for (Listener l : listeners) {
            l.onPlayerStateChanged(playWhenReady, state);
        }
    }
}
