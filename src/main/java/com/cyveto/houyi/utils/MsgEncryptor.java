package com.cyveto.houyi.utils;

import android.content.Context;
import android.util.Base64;

import com.cyveto.houyi.count.net.HouyiCountParameters;

import java.nio.charset.Charset;

/**
 * Wraps a count message when the host sets HOUYI_ENCRYPT to 1. The message JSON is turned into
 * URL-safe Base64 (UTF-8 bytes, '-' and '_' alphabet, no padding, no line breaks). This is an
 * encoding, not a cipher: it keeps the msg value intact after HouyiCount percent-decodes the whole
 * URL in this mode, since the output holds no character that needs escaping.
 */
public class MsgEncryptor {

    private static final MsgEncryptor INSTANCE = new MsgEncryptor();

    private MsgEncryptor() {
    }

    public static MsgEncryptor getInstance() {
        return INSTANCE;
    }

    /**
     * context and parameters identify the report; the result depends on msgJson only.
     */
    public String encrypt(Context context, HouyiCountParameters parameters, String msgJson) {
        if (msgJson == null) {
            return "";
        }
        return Base64.encodeToString(msgJson.getBytes(Charset.forName("UTF-8")),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
