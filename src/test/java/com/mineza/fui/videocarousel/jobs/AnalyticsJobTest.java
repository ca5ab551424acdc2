package com.mineza.fui.videocarousel.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.mineza.fui.analytics.actions.FAnalytics;
import com.mineza.fui.analytics.utils.test.DBTestReceiver;
import com.mineza.fui.videocarousel.activity.LunboActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.AppHost;
import standin.StandInServer;

/**
 * Analytics on a TV that is not the vendor's: the application initialises analytics disabled there, so the events the
 * screens build are held and none is uploaded; analytics is never in debug mode, so DBTestReceiver does not answer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class AnalyticsJobTest {
    private final AppHost host = new AppHost();

    @After
    public void stop() {
        host.close();
    }

    @Test
    public void eventsAreHeldAndNotUploadedAwayFromVendorDevices() {
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        host.start(LunboActivity.class, null);
        host.waitFor(3000);
        int held = FAnalytics.mCacheTable.size();
        host.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        host.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        host.waitFor(1000);
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        host.waitFor(1000);
        assertTrue(FAnalytics.mCacheTable.size() > held);
        for (StandInServer.Request r : host.server.requests()) {
            assertFalse(r.toString(), "stats.example".equals(r.host) && !"fmvv".equals(r.param("type")));
        }

        final int[] answer = {-1};
        Intent select = new Intent(DBTestReceiver.ACTION_TEST_DB);
        select.putExtra("app_name", "fui_lunb01");
        select.putExtra("cmd", "select");
        select.putExtra("table", "click");
        host.app().sendOrderedBroadcast(select, null, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                answer[0] = getResultCode();
            }
        }, null, Activity.RESULT_CANCELED, null, null);
        host.settle(0);
        assertEquals(Activity.RESULT_CANCELED, answer[0]);
    }
}
