package com.mineza.fui.videocarousel.lunboapi.presentation.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the Getui client id handed over in onReceiveClientId; every QR code carries it.
 */
public class GeTuiUtils {
    public static final String PERFERENCE_NAME = "getui_info";
    public static final String GETUI_ID = "getui_client_id";

    public static String getGeTuiID(Context context) {
        return getSharedPreferences(context).getString(GETUI_ID, "");
    }

    public static void setGeTuiID(Context context, String clientId) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putString(GETUI_ID, clientId);
        editor.apply();
    }

    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(PERFERENCE_NAME, Context.MODE_PRIVATE);
    }
}
