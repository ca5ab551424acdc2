// Stand-in for the LeanCloud Android SDK's AVInstallation (not served by any registry): a per-device id kept in SharedPreferences plus the attributes put on it.
package com.avos.avoscloud;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class AVInstallation {

    private static final String PREFS = "avoscloud_installation";
    private static final String KEY_ID = "installation_id";
    private static AVInstallation current;

    private final String installationId;
    private final Map<String, Object> attributes = new ConcurrentHashMap<>();

    private AVInstallation(String installationId) {
        this.installationId = installationId;
    }

    public static synchronized AVInstallation getCurrentInstallation() {
        if (current == null) {
            String id = null;
            SharedPreferences sp = null;
            if (AVOSCloud.applicationContext != null) {
                sp = AVOSCloud.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
                id = sp.getString(KEY_ID, null);
            }
            if (id == null) {
                id = UUID.randomUUID().toString().replace("-", "");
                if (sp != null) {
                    sp.edit().putString(KEY_ID, id).apply();
                }
            }
            current = new AVInstallation(id);
        }
        return current;
    }

    public void put(String key, Object value) {
        if (value == null) {
            attributes.remove(key);
        } else {
            attributes.put(key, value);
        }
    }

    public String getInstallationId() {
        return installationId;
    }
}
