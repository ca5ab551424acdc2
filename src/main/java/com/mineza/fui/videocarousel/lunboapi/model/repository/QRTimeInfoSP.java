package com.mineza.fui.videocarousel.lunboapi.model.repository;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the timestamp (seconds) of the login QR code shown last, in the private preferences file
 * "qr_time_info"; a login push is accepted only for that code.
 */
public class QRTimeInfoSP {
    public static final String PERFERENCE_NAME = "qr_time_info";
    public static final String QR_CREATE_TIME = "qr_create_time";
    private Context context;

    public QRTimeInfoSP(Context context) {
        this.context = context;
    }

    public void setQRCreateTime(long time) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putLong(QR_CREATE_TIME, time);
        editor.apply();
    }

    /**
     * -1 when no QR code has been shown yet.
     */
    public long getQRCreateTime() {
        return getSharedPreferences().getLong(QR_CREATE_TIME, -1);
    }

    private SharedPreferences getSharedPreferences() {
        return context.getSharedPreferences(PERFERENCE_NAME, Context.MODE_PRIVATE);
    }
}
