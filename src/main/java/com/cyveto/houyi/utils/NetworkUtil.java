package com.cyveto.houyi.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.cyveto.player.utils.NetworkUtils;

import java.net.NetworkInterface;

/**
 * Network state for the SDK. Connectivity comes from the player library's NetworkUtils.
 */
public class NetworkUtil {

    public static boolean isConnectInternet(Context context) {
        return NetworkUtils.hasNetwork(context);
    }

    /**
     * 1 Wi-Fi, 2 mobile, 3 Ethernet, 4 none (NetworkUtils' codes); sent as "net".
     */
    public static int getWifiOr3G(Context context) {
        return NetworkUtils.detectNetwork(context);
    }

    /**
     * MAC of eth0 or wlan0 (a TV box is often wired), else what WifiManager reports; "" when
     * neither is known.
     */
    public static String getMacAddress(Context context) {
        for (String name : new String[]{"eth0", "wlan0"}) {
            try {
                NetworkInterface ni = NetworkInterface.getByName(name);
                byte[] mac = ni == null ? null : ni.getHardwareAddress();
                if (mac != null && mac.length > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (byte b : mac) {
                        if (sb.length() > 0) {
                            sb.append(':');
                        }
                        sb.append(String.format("%02x", b));
                    }
                    return sb.toString();
                }
            } catch (Exception e) {
                L.d("mac of " + name + " unreadable: " + e);
            }
        }
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            if (info != null && info.getMacAddress() != null) {
                return info.getMacAddress();
            }
        } catch (Exception e) {
            L.d("wifi mac unreadable: " + e);
        }
        return "";
    }
}
