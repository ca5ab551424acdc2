/*
 * Produces the device's last known position as an obscured "latitude,longitude" string.
 * getLocation picks the most accurate cached fix among enabled providers. It falls back to 0.0,0.0
 * when permission is missing, nothing is cached or a call throws. It passes the text through
 * encrypt, which swaps characters using a fixed table and then URL-encodes the result.
 */
package com.cyveto.houyi.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class LocationUtil {

    public static String getLocation(Context context){

        double latitude  = 0.0D;//纬度
        double longitude = 0.0D;//经度

        try {
            // On API 23 and above, the early return needs both fine and coarse permission to be
            // missing; if either is granted, the lookup goes on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED){

                    return encrypt(latitude + "," + longitude);
                }
            }

            LocationManager mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // true limits the list to enabled providers. Only cached fixes are read, so no new
            // location request is started.
            List<String> list = mLocationManager.getProviders(true);
            Location bestLocation = null;

            for (String providerName : list) {
                Location mLocation = mLocationManager.getLastKnownLocation(providerName);
                // A lower accuracy value means a tighter radius, so the smallest radius wins; for
                // example, 20 m beats 50 m. On a tie the earlier provider is kept.
                if (mLocation != null && (bestLocation == null || mLocation.getAccuracy() < bestLocation.getAccuracy())) {
                    bestLocation = mLocation;
                }
            }

            if(bestLocation != null){
                latitude  = bestLocation.getLatitude();  // 获取纬度
                longitude = bestLocation.getLongitude(); // 获取经度
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return encrypt(latitude + "," + longitude);
    }

    /**
     * value must not be null, since toCharArray would throw. Each character with code 32 to 126 is
     * replaced by the table entry at index code minus 32; characters outside that range are copied
     * unchanged.
     */
    public static  String encrypt(String value) {

        String decrypt_str = " !_#$%&'()*+,-.ABCDEFGHIJKLMNOP?@/0123456789:;<=>QRSTUVWXYZ[\\]^\"`nopqrstuvwxyzabcdefghijklm{|}~";

        char[] charArray = decrypt_str.toCharArray();
        StringBuilder new_str = new StringBuilder();

        char[]  chars = value.toCharArray();
        for (final int ascii : chars) {
            if (ascii < 32 || ascii > 126) {
                new_str.append((char) ascii);
            } else {
                new_str.append(charArray[ascii - 32]);
            }
        }

        String new_str_end = "";
        // Java platforms must support UTF-8, so the catch should not run in practice; if it did,
        // the empty string would be returned.
        try {
            new_str_end = URLEncoder.encode(new_str.toString(), "utf-8").toString();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return new_str_end;
    }

}
