/*
 * Two static HTTP helpers on HttpURLConnection with 10-second connect and read timeouts. The first
 * opens a GET and returns a buffered stream that the caller reads and closes. The second sends a
 * POST with no body, reads the whole response and parses it as a JSONObject. Both print and
 * swallow exceptions and return null on failure.
 */
package com.mineza.fui.adsupport.download;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * 文件下载工具类
 */
public class Downloader {

    /**
     * 根据下载路径返回文件下载输入流
     *
     * @param urlToDownload
     * @return
     */
    public static InputStream getInputStream(String urlToDownload) {
        HttpURLConnection urlConnection = null;
        BufferedInputStream bis = null;
        try {
            String encodeCn = URLEncoder.encode(urlToDownload.substring(urlToDownload.indexOf("tv/") + 3), "utf-8");
            String firstPart = urlToDownload.substring(0, urlToDownload.indexOf("tv/") + 3);

            String toS = firstPart + encodeCn;

            if (toS.contains("+")) toS = toS.replace("+", "%20");

            URL urlConnect = new URL(toS);
            urlConnection = (HttpURLConnection) urlConnect.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.setConnectTimeout(10000); // 链接超时10秒
            urlConnection.setReadTimeout(10000);    // 读取超时10秒
            urlConnection.connect();
            urlConnection.getContentLength();
            // The connection is not closed here, because the returned stream still reads from it.
            bis = new BufferedInputStream(urlConnection.getInputStream());  // 网络数据流

        } catch (Exception e) {
            e.printStackTrace();
        }
        return bis;
    }

    /**
     * post请求 响应返回JSONObject
     * @param urlToDownload
     * @return
     */
    public static JSONObject getJSONObject(String urlToDownload) {
        HttpURLConnection urlConnection = null;
        BufferedInputStream bis = null;
        ByteArrayOutputStream bos = null;
        try {
            URL urlConnect = new URL(urlToDownload);
            urlConnection = (HttpURLConnection) urlConnect.openConnection();
            urlConnection.setConnectTimeout(10000); // 链接超时10秒
            urlConnection.setReadTimeout(10000);    // 读取超时10秒
            urlConnection.setDoOutput(true);
            urlConnection.setDoInput(true);
            urlConnection.setRequestMethod("POST");
            urlConnection.setUseCaches(false);

            urlConnection.connect();

            int response = urlConnection.getResponseCode();

            // Any status other than 200 returns null without reading the body; the finally block
            // still disconnects.
            if (response != HttpURLConnection.HTTP_OK) {
                return null;
            }

            bis = new BufferedInputStream(urlConnection.getInputStream());  // 网络数据流

            bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[2 * 1024];

            int len;
            while ((len = bis.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }

            // Converts the bytes using the platform default charset.
            String json = bos.toString();
            return new JSONObject(json);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The streams are closed only when both were created.
            if (bos != null && bis != null) {
                try {
                    bos.close();
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return null;
    }
}
