package com.mineza.fui.analytics.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Process;

import com.mineza.fui.analytics.FAConstant;
import com.mineza.fui.analytics.actions.FAnalytics;
import com.mineza.fui.analytics.utils.test.DBTestReceiver;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Helpers for building analytics events.
 * <p>
 * Time records, kept in milliseconds in the "fui_analytics_time" preferences of
 * FAnalytics' context (in memory until init gave one) and reported in seconds:
 * <ul>
 * <li>lifetime: startLifeTimeRecord marks the start of a run, every foreground start/stop moves
 * its end; getLastUseTime is the length of the previous run (the active event's "llal").</li>
 * <li>foreground: start/stopForegroundTimeRecord add up the time in front;
 * getForegroundUseTime hands the sum over once and clears it.</li>
 * </ul>
 */
public class FAUtils {

    private static final String PREFS_NAME = "fui_analytics_time";
    private static final String KEY_LIFE_START = "life_start";
    private static final String KEY_LIFE_END = "life_end";
    private static final String KEY_FOREGROUND = "foreground_time";
    private static final String META_TINKER_ID = "TINKER_ID";

    private static final Map<String, Long> sMemory = new HashMap<>();
    private static long sForegroundStart;
    private static boolean sReceiverRegistered;

    public static String getFormatTime() {
        return new SimpleDateFormat(FAConstant.FORMAT_TIME, Locale.getDefault()).format(new Date());
    }

    /**
     * A fresh unique value for "r": it keeps servers and proxies from merging two events and is
     * the primary key of the debug database.
     */
    public static String getRandom() {
        return UUID.randomUUID().toString();
    }

    /**
     * First IPv4 address of an active, non-loopback interface; "" when there is none.
     */
    public static String getNetIPAddress() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces != null && interfaces.hasMoreElements()) {
                NetworkInterface ni = interfaces.nextElement();
                if (!ni.isUp() || ni.isLoopback()) {
                    continue;
                }
                Enumeration<InetAddress> addresses = ni.getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The tinker patch id the host declares in its manifest meta-data "TINKER_ID"; "" without.
     */
    public static String getNewTinkerId(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object id = info.metaData == null ? null : info.metaData.get(META_TINKER_ID);
            return id == null ? "" : String.valueOf(id);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * True in the process named after the package; also true when the name cannot be found.
     */
    public static boolean isAppMainProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return context.getPackageName().equals(info.processName);
                }
            }
        }
        return true;
    }

    /**
     * Debug builds only: registers DBTestReceiver, which answers queries on the debug database.
     * Done once per process.
     */
    public static synchronized void registerReceiver(Context context) {
        if (!FAConstant.DEBUG || context == null || sReceiverRegistered) {
            return;
        }
        context.getApplicationContext().registerReceiver(new DBTestReceiver(),
                new IntentFilter(DBTestReceiver.ACTION_TEST_DB));
        sReceiverRegistered = true;
    }

    public static synchronized long getLastUseTime() {
        long start = getLong(KEY_LIFE_START);
        long end = getLong(KEY_LIFE_END);
        return start > 0 && end > start ? (end - start) / 1000 : 0;
    }

    public static synchronized void startLifeTimeRecord() {
        long now = System.currentTimeMillis();
        putLong(KEY_LIFE_START, now);
        putLong(KEY_LIFE_END, now);
    }

    /**
     * The older core.FAnalytics' name for startLifeTimeRecord.
     */
    public static void startRecordTime() {
        startLifeTimeRecord();
    }

    public static synchronized boolean isStartTopRecord() {
        return sForegroundStart > 0;
    }

    public static synchronized void startForegroundTimeRecord() {
        if (sForegroundStart == 0) {
            sForegroundStart = System.currentTimeMillis();
            putLong(KEY_LIFE_END, sForegroundStart);
        }
    }

    public static synchronized void stopForegroundTimeRecord() {
        if (sForegroundStart > 0) {
            long now = System.currentTimeMillis();
            putLong(KEY_FOREGROUND, getLong(KEY_FOREGROUND) + (now - sForegroundStart));
            putLong(KEY_LIFE_END, now);
            sForegroundStart = 0;
        }
    }

    public static synchronized int getForegroundUseTime() {
        long millis = getLong(KEY_FOREGROUND);
        putLong(KEY_FOREGROUND, 0);
        return (int) (millis / 1000);
    }

    private static SharedPreferences prefs() {
        Context context = FAnalytics.getContext();
        return context == null ? null : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static long getLong(String key) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            return prefs.getLong(key, 0);
        }
        Long value = sMemory.get(key);
        return value == null ? 0 : value;
    }

    private static void putLong(String key, long value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putLong(key, value).apply();
        } else {
            sMemory.put(key, value);
        }
    }
}
