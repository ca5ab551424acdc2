/*
 * Gives player implementations shared listener bookkeeping and default behaviour for
 * IPlayerManger, leaving playback methods such as setVideoPath, start and release to subclasses.
 * Five synchronized listener lists are filled by register methods that skip duplicates and emptied
 * by unregister methods. Subclasses report playback through the notify methods, which call each
 * listener in turn and catch any Throwable, so one failing listener doesn't stop the rest.
 * notifyPlayerEventChanged also records the last event for getCurrentEvent. Display, VR, rotation,
 * touch and key methods do nothing here, so a subclass overrides only those it supports.
 */
package com.mineza.lib.common;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BasePlayerManger implements IPlayerManger {

    /**
     * -1 means no event has been reported yet; each notifyPlayerEventChanged call overwrites it.
     */
    private int currentEvent = -1;

    /**
     * Protected so subclasses can read the lists directly; the synchronizedList wrapper locks each
     * single call such as contains, add or remove.
     */
    protected List<PlayerErrorListener> errorListeners = Collections.synchronizedList(new ArrayList<PlayerErrorListener>());
    protected List<PlayerEventListener> eventListeners = Collections.synchronizedList(new ArrayList<PlayerEventListener>());
    protected List<VideoSizeChangedListener> videoSizeChangedListeners = Collections.synchronizedList(new ArrayList<VideoSizeChangedListener>());
    protected List<BufferingUpdateListener> bufferingUpdateListeners = Collections.synchronizedList(new ArrayList<BufferingUpdateListener>());
    protected List<VideoInfoListener> videoInfoListeners = Collections.synchronizedList(new ArrayList<VideoInfoListener>());


    @Override
    public void setDisplay(View display) {
    }

    @Override
    public void registerPlayerErrorListener(PlayerErrorListener callback) {
        // The contains check keeps each callback at most once, by equals: registering the same
        // listener twice still notifies it once, and one unregister removes it.
        if (!errorListeners.contains(callback)) {
            errorListeners.add(callback);
        }
    }

    @Override
    public void registerPlayerEventListener(PlayerEventListener callback) {
        if (!eventListeners.contains(callback)) {
            eventListeners.add(callback);
        }
    }

    @Override
    public void unregisterPlayerErrorListener(PlayerErrorListener callback) {
        // Unregistering a callback that was never registered does nothing.
        if (errorListeners.contains(callback)) {
            errorListeners.remove(callback);
        }
    }

    @Override
    public void unregisterPlayerEventListener(PlayerEventListener callback) {
        if (eventListeners.contains(callback)) {
            eventListeners.remove(callback);
        }
    }

    @Override
    public void registerVideoSizeChangedListener(VideoSizeChangedListener callback) {
        if (!videoSizeChangedListeners.contains(callback)) {
            videoSizeChangedListeners.add(callback);
        }
    }

    @Override
    public void unregisterVideoSizeChangedListener(VideoSizeChangedListener callback) {
        if (videoSizeChangedListeners.contains(callback)) {
            videoSizeChangedListeners.remove(callback);
        }
    }

    @Override
    public void registerBufferingUpdateListener(BufferingUpdateListener callback) {
        if (!bufferingUpdateListeners.contains(callback)) {
            bufferingUpdateListeners.add(callback);
        }
    }

    @Override
    public void unregisterBufferingUpdateListener(BufferingUpdateListener callback) {
        if (bufferingUpdateListeners.contains(callback)) {
            bufferingUpdateListeners.remove(callback);
        }
    }

    @Override
    public void registerVideoInfoListener(VideoInfoListener callback) {
        if (videoInfoListeners != null && !videoInfoListeners.contains(callback)) {
            videoInfoListeners.add(callback);
        }
    }

    @Override
    public void unregisterVideoInfoListener(VideoInfoListener callback) {
        if (videoInfoListeners != null && videoInfoListeners.contains(callback)) {
            videoInfoListeners.remove(callback);
        }
    }

    @Override
    public void setDisplayMode(int mode) {
    }

    @Override
    public int getDisplayMode() {
        // setDisplayMode stores nothing, so this reports DISPLAY_MODE_NORMAL (0) whatever mode was
        // set, until a subclass overrides both.
        return Constants.DISPLAY_MODE_NORMAL;
    }

    @Override
    public void setVRControlMode(int controlMode) {
    }

    @Override
    public int getVRControlMode() {
        // 0 matches none of the VR_CONTROL_MODE_* values, which run from 1 to 3.
        return 0;
    }

    @Override
    public void setRotation(float pitch, float yaw, float roll) {
    }

    @Override
    public void setRotation(float[] dataArray) {
    }

    @Override
    public void touch(MotionEvent event) {
    }

    @Override
    public void keyDown(KeyEvent event) {
    }

    /**
     * Walks the live list rather than a copy, unlike the event and error notifiers below; width
     * and height are passed to listeners unchanged.
     */
    public void notifyVideoSizeChangedChanged(int width, int height) {
        L.e("-------------notifyVideoSizeChangedChanged-------------width--->>>>" + width + "----height--->>>>" + height);
        if (videoSizeChangedListeners != null && videoSizeChangedListeners.size() > 0) {
            for (VideoSizeChangedListener videoSizeChangedListener : videoSizeChangedListeners) {
                try {
                    videoSizeChangedListener.onVideoSizeChanged(width, height);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }

    }

    public void notifyPlayerEventChanged(int event) {
        // Stored before any listener runs, so a listener calling getCurrentEvent inside onEvent
        // already sees this event.
        this.currentEvent = event;
        L.e("-------------notifyPlayerEventChanged---------------->>>>" + event);
        if (eventListeners != null && eventListeners.size() > 0) {
            // A copy is walked, as a listener may release the player and so unregister listeners.
            for (PlayerEventListener eventListener : new ArrayList<>(eventListeners)) {
                try {
                    eventListener.onEvent(event);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void notifyPlayerErrorChanged(int error) {
        L.e("-------------notifyPlayerErrorChanged---------------->>>>" + error);
        if (errorListeners != null && errorListeners.size() > 0) {
            // A copy is walked, as a listener may release the player and so unregister listeners.
            for (PlayerErrorListener errorListener : new ArrayList<>(errorListeners)) {
                try {
                    errorListener.onError(error);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The percentage is passed through without range checks, and every call is logged.
     */
    public void notifyBufferingUpdate(int percentage) {
        L.e("-------------notifyBufferingUpdate---------------->>>>" + percentage);
        if (bufferingUpdateListeners != null && bufferingUpdateListeners.size() > 0) {
            for (BufferingUpdateListener bufferingUpdateListener : bufferingUpdateListeners) {
                try {
                    bufferingUpdateListener.onBufferingUpdate(percentage);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void notifyVideoInfoChanged(int eventType, VideoInfo info) {
        // Dropped before any listener is reached: for example,
        // notifyVideoInfoChanged(Constants.EVENT_TYPE_VIDEO_INFO_CHANGED, null) returns without
        // logging, as does any call with eventType -1.
        if (info == null || eventType == -1) {
            return;
        }
        if (videoInfoListeners != null && videoInfoListeners.size() > 0) {
            for (VideoInfoListener videoInfoListener : videoInfoListeners) {
                try {
                    videoInfoListener.onVideoInfo(eventType, info);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Logged only when a valid event arrives while no listener is registered.
            L.e("-------------notifyVideoInfoChanged--------listeners is null-------->>>>");
        }
    }

    @Override
    public int getCurrentEvent() {
        // The last value given to notifyPlayerEventChanged, or -1 before the first call.
        return this.currentEvent;
    }


}
