package com.cyveto.houyi.count.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

/**
 * What a count upload carries: the SDK's active message (ltype sdkcount, version 1.0, on=1) or an ad event
 * (ltype sdkadcount, the host's version, position, ad, type and state, and the time), and a msg that is plain JSON
 * unless the host's manifest sets HOUYI_ENCRYPT to 1.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HouyiCountParametersTest {

    private static void setEncrypt(Context context, String value) {
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .applicationInfo.metaData.putString("HOUYI_ENCRYPT", value);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void activeAndAdEventMessagesCarryTheirOwnFieldsAndMsgIsEncodedOnlyWhenTheHostAsks() throws Exception {
        Context context = RuntimeEnvironment.getApplication();

        Map<String, String> active = new HouyiCountParameters().connectParamsActive(context);
        assertEquals("sdkcount", active.get("ltype"));
        assertEquals("1.0", active.get("ver"));
        assertEquals("1001", active.get("gid"));
        assertEquals("android", active.get("pid"));
        assertEquals("0", active.get("encrypt"));
        JSONObject activeMsg = new JSONObject(active.get("msg"));
        assertEquals("1", activeMsg.getString("on"));
        assertTrue(activeMsg.has("uid") && activeMsg.has("mac") && activeMsg.has("androidid"));
        assertFalse(activeMsg.has("itime"));

        Map<String, String> event = new HouyiCountParameters("pause", "11", "2", "0").connectParamsSelf(context);
        assertEquals("sdkadcount", event.get("ltype"));
        assertEquals(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName, event.get("ver"));
        assertEquals("0", event.get("encrypt"));
        String plain = event.get("msg");
        JSONObject eventMsg = new JSONObject(plain);
        assertEquals("pause", eventMsg.getString("id"));
        assertEquals("11", eventMsg.getString("adid"));
        assertEquals("2", eventMsg.getString("type"));
        assertEquals("0", eventMsg.getString("ecode"));
        assertTrue(eventMsg.getString("itime").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertTrue(eventMsg.has("net") && eventMsg.has("mtype"));
        assertFalse(eventMsg.has("on"));

        setEncrypt(context, "1");
        try {
            Map<String, String> encoded = new HouyiCountParameters("pause", "11", "2", "0").connectParamsSelf(context);
            assertEquals("1", encoded.get("encrypt"));
            String msg = encoded.get("msg");
            assertTrue(msg, msg.matches("[A-Za-z0-9_-]+"));
            JSONObject decoded = new JSONObject(new String(Base64.getUrlDecoder().decode(msg), StandardCharsets.UTF_8));
            assertEquals("11", decoded.getString("adid"));
            assertEquals("pause", decoded.getString("id"));
        } finally {
            setEncrypt(context, "0");
        }
    }
}
