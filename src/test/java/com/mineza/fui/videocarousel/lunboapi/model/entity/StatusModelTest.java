package com.mineza.fui.videocarousel.lunboapi.model.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StatusModelTest {

    private StatusModel<PageModel<String>> parse(String json) {
        return new Gson().fromJson(json, new TypeToken<StatusModel<PageModel<String>>>() { }.getType());
    }

    @Test
    public void envelopeIsOkByErrOrStatusAndFlagsExpiredToken() {
        StatusModel<PageModel<String>> byErr = parse("{\"err\":\"ok\",\"status\":0,\"data\":{\"list\":[\"a\",\"b\"]}}");
        assertTrue(byErr.isOK());
        List<String> list = byErr.getData().list;
        assertEquals(2, list.size());

        assertTrue(parse("{\"status\":200}").isOK());

        StatusModel<PageModel<String>> expired = parse("{\"status\":500,\"err\":\"fail\",\"error_no\":9115}");
        assertFalse(expired.isOK());
        assertTrue(expired.tokenIsOutTime());
        assertFalse(parse("{\"status\":500,\"error_no\":1}").tokenIsOutTime());
    }
}
