package com.cyveto.player.main;

import android.content.Context;
import android.media.AudioManager;

/**
 * Volume of the music stream, used by VideoFrame. One instance until release, after which
 * getInstance builds a new one.
 */
public class VolumeManager {

    private static VolumeManager sInstance = null;

    private AudioManager mAudioManager;

    private VolumeManager(Context context) {
        mAudioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public static synchronized VolumeManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new VolumeManager(context);
        }
        return sInstance;
    }

    public int getMaxVolume() {
        return mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public int getCurrentVolume() {
        return mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * The value is clamped to 0..getMaxVolume().
     */
    public void setVolume(int volume) {
        int value = Math.max(0, Math.min(volume, getMaxVolume()));
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, value, 0);
    }

    public void incVolume() {
        mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, 0);
    }

    public void decVolume() {
        mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, 0);
    }

    public void release() {
        synchronized (VolumeManager.class) {
            if (sInstance == this) {
                sInstance = null;
            }
        }
        mAudioManager = null;
    }
}
