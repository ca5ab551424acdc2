/*
 * Sends a count report as one HTTP GET to a full URL and maps the outcome to 0 for success, 1 for
 * timeout and 2 for any other failure. For https URLs it first installs two process-wide defaults
 * on HttpsURLConnection. One is a TLS socket factory whose trust manager hands every check to the
 * platform's default trust manager. The other is a hostname verifier that hands every check to the
 * default verifier saved when the class loads. Only an HTTP 200 response counts as success.
 */
package com.cyveto.houyi.count.net;

import android.content.Context;
import android.text.TextUtils;

import com.cyveto.houyi.utils.L;
import com.cyveto.houyi.utils.NetworkUtil;

import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class UploadCount {

    /**
     * @return 0:成功;1:超时;2:失败
     */
    public static int sendUploadRequest(final Context context, String request) {
        // The https setup runs before the argument check, and it replaces the defaults for every
        // later HttpsURLConnection in the process, not just this request.
        if (request != null && request.startsWith("https://")) {
            HouyiTrustManager htm = new HouyiTrustManager();
            HouyiHostVerifier hhv = new HouyiHostVerifier();
            SSLContext sslContext = null;
            try {
                sslContext = SSLContext.getInstance("TLS");
                X509TrustManager[] xtmArray = new X509TrustManager[]{htm};
                // Null key managers mean no client certificate is offered.
                sslContext.init(null, xtmArray, new java.security.SecureRandom());
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
            }
            // If TLS setup failed, the existing default factory stays in place, but the hostname
            // verifier is still replaced below.
            if (sslContext != null) {
                HttpsURLConnection.setDefaultSSLSocketFactory(
                        sslContext.getSocketFactory());
            }
            HttpsURLConnection.setDefaultHostnameVerifier(hhv);
        }

        // Starts as failure, so every path that does not reach a 200 response returns 2.
        int nRet = 2;

        if (context == null || TextUtils.isEmpty(request)) {
            L.e_Count("sendUploadRequest invalid params");
            return nRet;
        }

        HttpURLConnection conn = null;

        try {
            // With no connection the request is skipped and 2 is returned without a log line.
            if (NetworkUtil.isConnectInternet(context)) {
                L.d_Count("sendUploadRequest request = " + request);
                URL url = new URL(request);
                conn = (HttpURLConnection)url.openConnection();
                conn.setConnectTimeout(10 * 1000);
                conn.setReadTimeout(10 * 1000);
                // No cache and a closed connection each time, so every report makes a real round
                // trip on a fresh socket.
                conn.setUseCaches(false);
                conn.setRequestProperty("Keep-Alive", "false");
                conn.setRequestProperty("Connection", "close");
                conn.setRequestMethod("GET");
                conn.connect();
                // Only 200 sets success; any other code, such as 204, leaves 2.
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    L.i_Count("upload success");
                    nRet = 0;
                } else {
                    L.e_Count("respose error" + conn.getResponseCode());
                }
            }
        }catch (Exception e){
            // Connect and read timeouts both surface as SocketTimeoutException and give 1; a
            // malformed URL or any other error gives 2.
            if (e instanceof SocketTimeoutException) {
                nRet = 1;
            }
            e.printStackTrace();
            L.e_Count("respose exception");
        } finally {
            // conn stays null when there was no network or the URL could not be opened.
            if (conn != null) {
                conn.disconnect();
            }
        }

        return nRet;
    }

    /**
     * Keeps no state: each check builds a new factory from the default algorithm and the system
     * key store, then uses its first X509 manager.
     */
    static class HouyiTrustManager implements X509TrustManager {
        // 使用系统默认的证书校验
        private static X509TrustManager platformTrustManager() throws CertificateException {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                for (TrustManager tm : factory.getTrustManagers()) {
                    if (tm instanceof X509TrustManager) {
                        return (X509TrustManager) tm;
                    }
                }
            } catch (GeneralSecurityException e) {
                throw new CertificateException(e);
            }
            // Reached when the factory offers no X509 manager; callers see it as a failed
            // certificate check.
            throw new CertificateException("no default X509TrustManager");
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            platformTrustManager().checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            platformTrustManager().checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            try {
                return platformTrustManager().getAcceptedIssuers();
            } catch (CertificateException e) {
                // Returns an empty array rather than an exception when the default manager cannot
                // be obtained.
                return new X509Certificate[0];
            }
        }
    }

    static class HouyiHostVerifier implements HostnameVerifier {
        // 在替换默认校验器之前保存系统的主机名校验器
        private static final HostnameVerifier DEFAULT_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

        @Override
        public boolean verify(String hostname, SSLSession session) {
            return DEFAULT_VERIFIER.verify(hostname, session);
        }
    }
}
