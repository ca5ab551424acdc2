package com.cyveto.houyi.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * What the host app declares to the SDK, read from its manifest meta-data:
 * HOUYI_APPKEY (the app key sent as gid; -1 when absent, and then no count is sent) and
 * HOUYI_ENCRYPT (1 = count messages go through MsgEncryptor; 0 when absent).
 */
public class HostAppInfoUtil {

    public static final String META_APP_KEY = "HOUYI_APPKEY";
    public static final String META_ENCRYPT = "HOUYI_ENCRYPT";

    public static int getAppKey(Context context) {
        return getIntMetaData(context, META_APP_KEY, -1);
    }

    public static int getEncrypt(Context context) {
        return getIntMetaData(context, META_ENCRYPT, 0);
    }

    /**
     * The host's versionName, or "" when it cannot be read.
     */
    public static String getLocalVersion(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The value may be declared as a number or as a string of digits; anything else gives def.
     */
    private static int getIntMetaData(Context context, String key, int def) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData == null || !metaData.containsKey(key)) {
                return def;
            }
            return Integer.parseInt(String.valueOf(metaData.get(key)).trim());
        } catch (Exception e) {
            L.e("meta-data " + key + " unreadable: " + e);
            return def;
        }
    }
}
