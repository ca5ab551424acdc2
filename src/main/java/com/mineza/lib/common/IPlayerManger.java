/*
 * Contract every player implementation exposes: loading a path, playback control, position,
 * duration and buffering queries, listener registration for errors, events, size changes,
 * buffering and video info, and display, definition, VR and input hooks. BasePlayerManger supplies
 * the listener handling, the no-op hooks and the last-event tracking, so subclasses mainly add
 * playback.
 */
package com.mineza.lib.common;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

public interface IPlayerManger {


    public void setDisplay(View display);

    public View getPlayerView();

    /**
     * Setting a path and starting are separate calls; BasePlayerManger itself implements neither.
     */
    public void setVideoPath(String path);

    public void start(long startTimeMs);

    public void start();

    public void resume();

    public void pause();

    public void stop();

    public long getDuration();

    public long getCurrentPosition();

    public void seekTo(int sec);

    public int getBufferPercentage();

    public void release();

    public String getVideoName();

    public boolean isPlaying(); //is playing

    public PlayerState getPlayerState();

    public void registerPlayerErrorListener(PlayerErrorListener callback);

    public void registerPlayerEventListener(PlayerEventListener callback);

    public void unregisterPlayerErrorListener(PlayerErrorListener callback);

    public void unregisterPlayerEventListener(PlayerEventListener callback);

    public void registerVideoSizeChangedListener(VideoSizeChangedListener callback);

    public void unregisterVideoSizeChangedListener(VideoSizeChangedListener callback);

    public void registerBufferingUpdateListener(BufferingUpdateListener callback);

    public void unregisterBufferingUpdateListener(BufferingUpdateListener callback);

    public void registerVideoInfoListener(VideoInfoListener callback);

    public void unregisterVideoInfoListener(VideoInfoListener callback);

    public void setDisplayAspectRatio(AspectRatio aspectRatio);

    public AspectRatio getDisplayAspectRatio();

    public void setDefinition(String definition);

    public String getCurrentDefinition();

    public List<String> getAllDefinitions();

    public void setDisplayMode(int displayMode);

    public int getDisplayMode();

    public void setVRControlMode(int controlMode);

    public int getVRControlMode();

    public void setRotation(float pitch, float yaw, float roll);

    public void setRotation(float[] rotateMatrix);

    public void touch(MotionEvent event);

    public void keyDown(KeyEvent event);

    /**
     * Returns the most recent event code as passed to the event notifier; BasePlayerManger returns
     * -1 before any event.
     */
    public int getCurrentEvent();
}
