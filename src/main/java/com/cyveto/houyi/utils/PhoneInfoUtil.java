/*
 * Reads device and SIM details for reports: telephony identifiers, Android ID, a derived UUID, a
 * carrier code, screen size and build fields. Methods that need phone state check READ_PHONE_STATE
 * on API 23 and above, and return a fallback value rather than throw: empty, null or -1. Most of
 * them catch and log exceptions, so callers must handle those fallbacks. getUUID combines three
 * other sources into one value.
 */
package com.cyveto.houyi.utils;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.UUID;

public class PhoneInfoUtil {
    /**
     * Returns "" unless permission is granted and all three parts are non-empty.
     */
    public static String getUUID(Context context){
        String uid = "";
        if (context != null && (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)){
            if (context != null) {
                try {
                    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    // Joining with "" turns a null device id into "null", so this string is never
                    // empty; the CPU serial is handled the same way.
                    String tmDevice = "" + tm.getDeviceId();
                    String androidID = getAndroidID(context);
                    String cpuSerial = "" + getCPUSerial();
                    if (!TextUtils.isEmpty(androidID) && !TextUtils.isEmpty(tmDevice)  && !TextUtils.isEmpty(cpuSerial)) {
                        // The most significant bits are the Android ID hash, sign-extended to a
                        // long. The least significant bits hold the device id hash in the high
                        // half and the serial hash in the low half. The mask stops a negative
                        // serial hash from filling the high half with ones; for example, hash -1
                        // becomes 0x00000000FFFFFFFF.
                        UUID deviceUuid = new UUID(androidID.hashCode(), ((long) tmDevice.hashCode() << 32) | (cpuSerial.hashCode() & 0xffffffffL));
                        uid = deviceUuid.toString();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return uid;
    }

    /**
     * Runs a shell process to read /proc/cpuinfo and scans at most 99 lines. It returns the text
     * after the first colon on the first line containing "Serial". The default of sixteen zeros
     * stays when no such line is found or reading fails.
     */
    private static String getCPUSerial() {
        String cpuAddress = "0000000000000000";
        Process pp = null;
        try {

            pp = Runtime.getRuntime().exec("cat /proc/cpuinfo");
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);

            for (int i = 1; i < 100; i++) {
                String str = input.readLine();
                if (str == null) {
                    break;
                }
                if (str.indexOf("Serial") > -1) {
                    // For example, "Serial : 00ab" yields "00ab".
                    cpuAddress = str.substring(str.indexOf(":") + 1,str.length()).trim();
                    break;
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            if (pp != null) {
                // Ends the shell process whether or not a serial was found.
                pp.destroy();
            }
        }
        return cpuAddress;
    }

    /**
     * Returns null for a null context; otherwise it returns whatever the settings provider holds,
     * which may itself be null.
     */
    public static String getAndroidID(Context context) {
        String android_id = null;
        if(context != null) {
            //从Settings.Secure.ANDROID_ID获取
            android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return android_id;
    }

    public static String getImei(Context context){
        // Stays null when permission is missing, the service is absent or the call throws.
        String imei = null;
        if (context != null && (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)){
            if (context != null) {
                try {
                    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    if (tm != null) {
                        imei = tm.getDeviceId();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return  imei;
    }

    public static int getOperator(Context context) {
        int operatorName = -1; //-1表示无法读取，0表示未获取到或无法识别，1、2、3按IMSI前缀区分运营商
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED){
                if (context != null) {
                    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    String IMSI = tm.getSubscriberId();
                    if (TextUtils.isEmpty(IMSI)){
                        operatorName = 0;
                    }else{
                        // Each group is matched with startsWith on a five-digit prefix, so an IMSI
                        // beginning 46001 yields 1; any other non-empty IMSI falls through to 0.
                        if (IMSI.startsWith("46000") || IMSI.startsWith("46002") || IMSI.startsWith("46007") || IMSI.startsWith("46008") || IMSI.startsWith("46020")) {
                            operatorName = 2;
                        }else if (IMSI.startsWith("46001") || IMSI.startsWith("46006") || IMSI.startsWith("46009")) {
                            operatorName = 1;
                        }else if (IMSI.startsWith("46003") || IMSI.startsWith("46005") || IMSI.startsWith("46011")) {
                            operatorName = 3;
                        }else{
                            operatorName = 0;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return operatorName;
    }

    /**
     * getRealMetrics reports the full display size without taking off system bars. The result
     * looks like "1080_2340", or "0_0" for a null context, an absent service or a failure.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1) //Android 4.2及以上
    public static String getRealResolution(Context context) {
        String s = "0_0";
        if (context == null) {
            return s;
        }
        try {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if(wm != null){
                Display       display = wm.getDefaultDisplay();
                DisplayMetrics metric = new DisplayMetrics();
                display.getRealMetrics(metric);
                int width  = metric.widthPixels;
                int height = metric.heightPixels;
                s = width + "_" + height;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    public static String getDeviceBRAND(){
        return Build.BRAND;
    }

    /**
     * Gives the release name string, where getOsSdk returns the integer API level.
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getOsSdk() {
        return Build.VERSION.SDK_INT;
    }

    public static String getDeviceName(){
        return  Build.MODEL;
    }
}
