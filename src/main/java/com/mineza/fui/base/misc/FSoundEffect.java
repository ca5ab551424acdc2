package com.mineza.fui.base.misc;

import android.media.AudioManager;
import android.media.ToneGenerator;
import android.util.Log;

/**
 * Key sounds of the TV UI.
 */
public class FSoundEffect {

    static final String TAG = "FSoundEffect";

    static final int CANT_MOVE_DURATION_MS = 80;

    private static ToneGenerator sToneGenerator;

    /**
     * Short "can't move" beep, played when focus hits the end of a list. A device without a tone
     * generator stays silent.
     */
    public static synchronized void playCantMove() {
        try {
            if (sToneGenerator == null) {
                sToneGenerator = new ToneGenerator(AudioManager.STREAM_SYSTEM, ToneGenerator.MAX_VOLUME / 2);
            }
            sToneGenerator.startTone(ToneGenerator.TONE_PROP_NACK, CANT_MOVE_DURATION_MS);
        } catch (RuntimeException | LinkageError e) {
            Log.w(TAG, "playCantMove: no tone generator", e);
        }
    }
}
