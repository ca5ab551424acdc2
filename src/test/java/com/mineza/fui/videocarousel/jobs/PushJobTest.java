package com.mineza.fui.videocarousel.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.mineza.fui.videocarousel.activity.LunboActivity;
import com.mineza.fui.videocarousel.lunboapi.model.utils.help.DataHelper;
import com.mineza.fui.videocarousel.lunboapi.presentation.utils.GeTuiUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.AppHost;

/** The push client id is kept; login, logout and purchase pushes are dispatched. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class PushJobTest {
    private final AppHost host = new AppHost();

    @After
    public void stop() {
        host.close();
    }

    @Test
    public void clientIdIsKeptAndPushCommandsAreDispatched() {
        host.start(LunboActivity.class, null);
        String clientId = GeTuiUtils.getGeTuiID(host.app());
        assertFalse(clientId.isEmpty());
        host.waitFor(3000);

        assertEquals(clientId, host.app().getSharedPreferences("getui_push", 0).getString("client_id", null));

        host.push("{\"command\":\"login\",\"token\":\"standin-token-1001\",\"st\":\"s\",\"st_expire\":\"0\"}");
        host.waitFor(1000);
        assertTrue(host.server.requests().toString().contains("token=standin-token-1001"));

        String current = DataHelper.getInstance().getCurrentChannel().id;
        host.push("{\"command\":\"message\",\"orderInfo\":{\"carids\":[\"" + current + "\"]}}");
        host.waitFor(1000);
        assertTrue(DataHelper.getInstance().getCurrentChannel().isCanShow());

        host.push("{\"command\":\"logout\",\"token\":\"standin-token-1001\"}");
        assertEquals("您的账号已经在另一台设备上登录!", ShadowToast.getTextOfLatestToast());
    }
}
