// Stand-in for the Google Cardboard SDK's HeadTracker (legacy cardboard.jar, not served by any registry): no sensors, so the head view is always the identity matrix.
package com.google.vrtoolkit.cardboard.sensors;

import android.content.Context;

public class HeadTracker {

    private volatile boolean tracking;

    private HeadTracker() {
    }

    public static HeadTracker getInstance(Context context) {
        return new HeadTracker();
    }

    public void startTracking() {
        tracking = true;
    }

    public void stopTracking() {
        tracking = false;
    }

    /** Writes a 4x4 identity matrix at offset; the array must hold offset + 16 floats. */
    public void getLastHeadView(float[] headView, int offset) {
        if (offset + 16 > headView.length) {
            throw new IllegalArgumentException("headView needs 16 floats from offset " + offset);
        }
        for (int i = 0; i < 16; i++) {
            headView[offset + i] = (i % 5 == 0) ? 1f : 0f;
        }
    }
}
