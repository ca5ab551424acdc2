package com.mineza.fui.videocarousel.lunboapi.presentation.utils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 as lower-case hex. File digests are done by the ad support MD5Utils; this class only adds
 * the digest of a string (UTF-8 bytes), used for the QR sign.
 */
public class MD5Utils {

    /**
     * Null when the file is missing or unreadable.
     */
    public static String getFileMD5String(File file) {
        return com.mineza.fui.adsupport.utils.MD5Utils.getFileMD5(file);
    }

    public static String getMD5String(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
