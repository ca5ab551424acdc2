package com.cyveto.houyi.utils;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Query string and JSON helpers for the count and consult requests.
 */
public class UrlUtil {

    /**
     * Appends the map to baseUrl as a query: each value is UTF-8 URL-encoded, a null value is sent
     * empty. "?" is added unless baseUrl already has a query, in which case "&" joins.
     */
    public static String buildUrl(String baseUrl, Map<String, String> params) {
        StringBuilder sb = new StringBuilder(baseUrl);
        boolean first = true;
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (!first) {
                    sb.append('&');
                } else if (baseUrl.indexOf('?') < 0) {
                    sb.append('?');
                } else if (!baseUrl.endsWith("?") && !baseUrl.endsWith("&")) {
                    sb.append('&');
                }
                first = false;
                sb.append(entry.getKey()).append('=').append(encode(entry.getValue()));
            }
        }
        return sb.toString();
    }

    /**
     * A JSON object in the map's order; null values are written as empty strings.
     */
    public static String hashMapToJson(LinkedHashMap<String, String> map) {
        StringBuilder sb = new StringBuilder("{");
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (sb.length() > 1) {
                    sb.append(',');
                }
                sb.append(JSONObject.quote(entry.getKey())).append(':')
                        .append(JSONObject.quote(entry.getValue() == null ? "" : entry.getValue()));
            }
        }
        return sb.append('}').toString();
    }

    private static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
