package com.mineza.lib.player.setting;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Private SharedPreferences file of the player settings.
 */
public class PreferenceUtils {

    private final SharedPreferences preferences;

    public PreferenceUtils(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    /**
     * Writes synchronously and returns whether the value reached storage.
     */
    public boolean putBoolean(String key, boolean value) {
        return preferences.edit().putBoolean(key, value).commit();
    }
}
