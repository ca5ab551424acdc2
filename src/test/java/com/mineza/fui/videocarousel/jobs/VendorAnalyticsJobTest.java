package com.mineza.fui.videocarousel.jobs;

import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.mineza.fui.videocarousel.VideoCarouselApplication;
import com.mineza.fui.videocarousel.activity.LunboActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import standin.AppHost;
import standin.StandInServer;

/** Analytics on one of the vendor's own TVs, where the application enables analytics: the screens' events are uploaded. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi", application = VendorAnalyticsJobTest.VendorTvApplication.class)
public class VendorAnalyticsJobTest {
    /** The app on a TV that reports the vendor's brand from the start. */
    public static class VendorTvApplication extends VideoCarouselApplication {
        @Override
        public void onCreate() {
            ShadowBuild.setBrand("bftv");
            super.onCreate();
        }
    }

    private final AppHost host = new AppHost();

    @After
    public void stop() {
        host.close();
    }

    @Test
    public void theScreensEventsAreUploadedWithTheVendorAppId() {
        host.start(LunboActivity.class, null);
        host.waitFor(3000);
        host.key(KeyEvent.KEYCODE_MENU);
        host.waitFor(3000);
        // the time in the foreground is recorded from a resume to the next pause and sent at the resume after that
        for (int i = 0; i < 2; i++) {
            host.leaveApp();
            host.waitFor(1000);
            host.returnToApp();
            host.waitFor(5000);
        }
        Set<String> types = new HashSet<>();
        for (StandInServer.Request r : host.server.requests()) {
            if ("stats.example".equals(r.host) && "fui_lunbo0".equals(r.param("app_id"))) {
                types.add(r.param("type"));
                if ("foreground".equals(r.param("type"))) {
                    assertTrue(r.toString(), Integer.parseInt(r.param("fore_time")) > 0);
                }
            }
        }
        assertTrue(types.toString(), types.containsAll(Arrays.asList("active", "pv", "click", "foreground")));
    }
}
