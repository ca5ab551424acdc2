// Stand-in for the vendor "storm" statistics SDK's BfCountAgent (not served by any registry): turns each event into a URL-encoded query and sends it by HTTP GET to the upload URL on a background thread.
package com.storm.statistics.bf;

import android.content.Context;

import com.storm.statistics.util.BfCountUtils;
import com.storm.statistics.util.StatisticLogHelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BfCountAgent {

    private static final ExecutorService sender = Executors.newSingleThreadExecutor();
    private static volatile String platform = "";

    /** Sets the upload URL, the user id and the platform sent with every event. */
    public static void init(String url, String uid, String platformName) {
        BfCountUtils.setUploadURL(url);
        BfCountUtils.setUserId(uid);
        platform = platformName == null ? "" : platformName;
    }

    public static void onEvent(Context context, String type) {
        send(type, null);
    }

    public static void onEvent(Context context, String type, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put("value", value);
        send(type, map);
    }

    public static void onEvent(Context context, String type, HashMap<String, String> map) {
        send(type, map == null ? null : new HashMap<>(map));
    }

    /** "type=..&uid=..&platform=..&k=v..", every name and value URL-encoded. */
    static String buildQuery(String type, Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        append(sb, "type", type);
        append(sb, "uid", BfCountUtils.getUserId());
        append(sb, "platform", platform);
        if (map != null) {
            for (Map.Entry<String, String> e : map.entrySet()) {
                append(sb, e.getKey(), e.getValue());
            }
        }
        return sb.toString();
    }

    private static void append(StringBuilder sb, String key, String value) {
        if (key == null) {
            return;
        }
        if (sb.length() > 0) {
            sb.append('&');
        }
        try {
            sb.append(URLEncoder.encode(key, "UTF-8")).append('=')
                    .append(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(String type, Map<String, String> map) {
        final String base = BfCountUtils.getUploadURL();
        if (base == null || base.length() == 0) {
            StatisticLogHelper.d("no upload url, event dropped: " + type);
            return;
        }
        String query = buildQuery(type, map);
        String separator = base.endsWith("?") || base.endsWith("&") ? "" : (base.indexOf('?') < 0 ? "?" : "&");
        final String url = base + separator + query;
        sender.execute(new Runnable() {
            @Override
            public void run() {
                get(url);
            }
        });
    }

    private static void get(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            int code = conn.getResponseCode();
            InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
            if (in != null) {
                byte[] buf = new byte[1024];
                while (in.read(buf) != -1) {
                    // drain so the connection can be reused
                }
                in.close();
            }
            StatisticLogHelper.d("GET " + url + " -> " + code);
        } catch (IOException e) {
            StatisticLogHelper.d("GET " + url + " failed: " + e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
