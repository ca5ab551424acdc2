package com.mineza.fui.videocarousel.jobs;

import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.mineza.fui.videocarousel.activity.LunboActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import standin.AppHost;
import standin.StandInServer;

/** Each programme's try, success, error and end are committed and reach the statistics upload. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class PlaybackStatsJobTest {
    private final AppHost host = new AppHost();

    @After
    public void stop() {
        host.close();
    }

    @Test
    public void trySuccessAndEndOfAProgrammeAreUploaded() {
        host.start(LunboActivity.class, null);
        host.waitFor(4000);
        List<String> first = statuses();
        assertTrue(first.toString(), first.contains("2") && first.contains("3"));

        host.key(KeyEvent.KEYCODE_DPAD_UP);
        host.waitFor(3000);
        List<String> after = statuses();
        assertTrue(after.toString(), after.contains("4"));
    }

    @Test
    public void aPlaybackErrorIsUploadedWithItsCode() {
        // the cloud source's URL resolver answers HTTP 500: the player reports error 1011
        host.server.setFailing("cloud.play.example", true);
        host.start(LunboActivity.class, null);
        host.waitFor(4000);
        List<String> errors = new ArrayList<>();
        for (StandInServer.Request r : host.server.requests()) {
            if ("stats.example".equals(r.host) && "fmvv".equals(r.param("type")) && "0".equals(r.param("vv_status"))) {
                errors.add(r.param("errorcode"));
            }
        }
        assertTrue(statuses().toString(), errors.contains("1011"));
    }

    private List<String> statuses() {
        List<String> out = new ArrayList<>();
        for (StandInServer.Request r : host.server.requests()) {
            if ("stats.example".equals(r.host) && "fmvv".equals(r.param("type"))) {
                out.add(r.param("vv_status"));
            }
        }
        return out;
    }
}
