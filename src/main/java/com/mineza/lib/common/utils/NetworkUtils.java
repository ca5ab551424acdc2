package com.mineza.lib.common.utils;

import android.content.Context;

/**
 * Network checks of the player libraries. They delegate to com.cyveto.player.utils.NetworkUtils,
 * which asks ConnectivityManager whether the network type is connected.
 */
public class NetworkUtils {

    private NetworkUtils() {
    }

    public static boolean isNetWorkTypeWifi(Context context) {
        return com.cyveto.player.utils.NetworkUtils.isWifiEnabled(context);
    }

    public static boolean isNetWorkTypeMobile(Context context) {
        return com.cyveto.player.utils.NetworkUtils.isMobileEnabled(context);
    }

    public static boolean isEthernetConnected(Context context) {
        return com.cyveto.player.utils.NetworkUtils.isEthernetEnabled(context);
    }
}
