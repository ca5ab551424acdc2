package com.cyveto.houyi.cookie;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.List;
import java.util.Map;

/**
 * The process-wide CookieManager for HttpURLConnection that keeps persistent cookies across
 * restarts. Each accepted Set-Cookie line with a lifetime is saved in the "houyi_cookies"
 * preferences under its host and name, with the time it was saved; on creation the saved
 * cookies go back into the store with what is left of their lifetime. Session cookies stay in
 * memory. A null store means the default in-memory store.
 */
public class HttpUrlConnCookieManager extends CookieManager {

    private static final String PREFS_NAME = "houyi_cookies";

    private final SharedPreferences mPrefs;

    public HttpUrlConnCookieManager(CookieStore store, CookiePolicy cookiePolicy, Context context) {
        super(store, cookiePolicy);
        mPrefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        restore();
    }

    @Override
    public void put(URI uri, Map<String, List<String>> responseHeaders) throws IOException {
        super.put(uri, responseHeaders);
        if (uri == null || responseHeaders == null) {
            return;
        }
        String host = uri.getScheme() + "://" + uri.getHost();
        SharedPreferences.Editor editor = mPrefs.edit();
        for (Map.Entry<String, List<String>> header : responseHeaders.entrySet()) {
            if (header.getKey() == null || !header.getKey().toLowerCase().startsWith("set-cookie")) {
                continue;
            }
            for (String line : header.getValue()) {
                try {
                    for (HttpCookie cookie : HttpCookie.parse(line)) {
                        String key = host + "\n" + cookie.getName();
                        if (cookie.getMaxAge() == 0) {
                            editor.remove(key);
                        } else if (cookie.getMaxAge() > 0 && getCookieStore().get(uri).contains(cookie)) {
                            editor.putString(key, System.currentTimeMillis() + "\n" + line);
                        }
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
        editor.apply();
    }

    private void restore() {
        long now = System.currentTimeMillis();
        SharedPreferences.Editor editor = mPrefs.edit();
        for (Map.Entry<String, ?> entry : mPrefs.getAll().entrySet()) {
            try {
                String value = String.valueOf(entry.getValue());
                int split = value.indexOf('\n');
                long savedAt = Long.parseLong(value.substring(0, split));
                URI uri = new URI(entry.getKey().substring(0, entry.getKey().indexOf('\n')));
                String line = value.substring(split + 1);
                boolean relative = line.toLowerCase().matches("(?s).*;\\s*max-age\\s*=.*");
                for (HttpCookie cookie : HttpCookie.parse(line)) {
                    long left = cookie.getMaxAge() - (relative ? (now - savedAt) / 1000 : 0);
                    if (left <= 0) {
                        editor.remove(entry.getKey());
                        continue;
                    }
                    cookie.setMaxAge(left);
                    getCookieStore().add(uri, cookie);
                }
            } catch (Exception e) {
                editor.remove(entry.getKey());
            }
        }
        editor.apply();
    }
}
