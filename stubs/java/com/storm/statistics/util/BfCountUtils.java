// Stand-in for the vendor "storm" statistics SDK's BfCountUtils (not served by any registry): the upload URL and user id every event is sent with.
package com.storm.statistics.util;

public class BfCountUtils {

    private static volatile String uploadUrl;
    private static volatile String userId = "";

    public static void setUploadURL(String url) {
        uploadUrl = url;
    }

    public static void setUserId(String id) {
        userId = id == null ? "" : id;
    }

    public static String getUploadURL() {
        return uploadUrl;
    }

    public static String getUserId() {
        return userId;
    }
}
