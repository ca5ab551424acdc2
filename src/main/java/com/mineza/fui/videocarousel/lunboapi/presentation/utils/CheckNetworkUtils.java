package com.mineza.fui.videocarousel.lunboapi.presentation.utils;

import android.content.Context;

import com.cyveto.player.utils.NetworkUtils;

/**
 * Network check of the carousel screens; the player library's NetworkUtils does the work.
 */
public class CheckNetworkUtils {

    public static boolean isNetworkConnected(Context context) {
        return NetworkUtils.hasNetwork(context);
    }
}
