package com.mineza.fui.videocarousel.lunboapi.chat;

import android.content.res.Resources;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Emoji codes of the chat mapped to drawables. A drawable named emoji_&lt;name&gt; in the app
 * package stands for the code "[&lt;name&gt;]" in a message.
 */
public class EmojiCache {

    private static final String PREFIX = "emoji_";
    private static final Map<String, Integer> sCache = new HashMap<>();

    public static synchronized void initialize() {
        sCache.clear();
    }

    /**
     * Collects the emoji drawables of the package's R.drawable class; unknown packages give an
     * empty cache, and messages are then shown as plain text.
     */
    public static synchronized void buildCache(Resources resources, String packageName) {
        try {
            Class<?> drawables = Class.forName(packageName + ".R$drawable");
            for (Field field : drawables.getFields()) {
                String name = field.getName();
                if (name.startsWith(PREFIX) && field.getType() == int.class) {
                    int id = resources.getIdentifier(name, "drawable", packageName);
                    if (id == 0) {
                        id = field.getInt(null);
                    }
                    sCache.put("[" + name.substring(PREFIX.length()) + "]", id);
                }
            }
        } catch (ClassNotFoundException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public static synchronized Map<String, Integer> getCache() {
        return Collections.unmodifiableMap(new HashMap<>(sCache));
    }
}
