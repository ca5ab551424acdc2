package com.mineza.fui.videocarousel.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.mineza.fui.videocarousel.lunboapi.presentation.utils.ScreensaverUtils;
import com.mineza.fui.videocarousel.lunboapi.presentation.views.activities.LunboPlayerActivity;
import com.mineza.lib.player.VideoView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.AppHost;

/** The launcher hands over one video; it plays, seeks, pauses, exits on a double BACK or at its end, and holds off the screensaver meanwhile. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class SingleVideoJobTest {
    private final AppHost host = new AppHost();

    @After
    public void stop() {
        host.close();
    }

    @Test
    public void launcherVideoPlaysSeeksPausesAndExitsOnDoubleBack() {
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        Activity activity = host.start(LunboPlayerActivity.class, launcherVideo("10101", "Silent Harbour", "5400", "silent_harbour"));
        host.waitFor(3000);
        VideoView video = Views.find(activity.getWindow().getDecorView(), VideoView.class);
        assertTrue(video.isPlaying());
        assertTrue(host.server.requests().toString().contains("fid=silent_harbour") || host.server.requests().toString().contains("playurl"));
        assertEquals(ScreensaverUtils.ACTION_FORBID_SCREENSAVER, lastScreensaverAction());

        int before = video.getCurrentPosition();
        host.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        host.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        host.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        host.waitFor(1000);
        assertEquals("[PlayerProgressDialog]", host.dialogs().toString());
        assertTrue(video.getCurrentPosition() > before + 5000);

        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        host.waitFor(1000);
        assertFalse(video.isPlaying());
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        host.waitFor(1000);
        assertTrue(video.isPlaying());
        assertTrue(host.dialogs().isEmpty());

        host.key(KeyEvent.KEYCODE_BACK);
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        host.key(KeyEvent.KEYCODE_BACK);
        assertTrue(activity.isFinishing() || activity.isDestroyed());
        assertEquals(ScreensaverUtils.ACTION_RESET_SCREENSAVER, lastScreensaverAction());
    }

    @Test
    public void lastVideoEndsWithToastAndFinish() {
        Activity activity = host.start(LunboPlayerActivity.class, launcherVideo("10102", "Trailer_Reel", "240", "trailer_reel"));
        host.waitFor(3000);
        assertTrue(Views.find(activity.getWindow().getDecorView(), VideoView.class).isPlaying());
        host.endMedia();
        assertEquals("播放完毕，退出播放", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing() || activity.isDestroyed());
    }

    /** The intent the launcher hands one video of the cloud source over with. */
    private static Intent launcherVideo(String vid, String name, String duration, String fid) {
        Intent intent = new Intent();
        intent.putExtra("from", "launcher");
        intent.putExtra("vid", vid);
        intent.putExtra("name", name);
        intent.putExtra("duration", duration);
        intent.putExtra("source", "1");
        intent.putExtra("uri_bfclound", "servicetype=1&uid=standin&fid=" + fid);
        return intent;
    }

    private String lastScreensaverAction() {
        List<String> actions = new ArrayList<>();
        for (Intent sent : shadowOf(host.app()).getBroadcastIntents()) {
            if (sent.getAction() != null && sent.getAction().startsWith("com.mineza.fui.screensaver.")) {
                actions.add(sent.getAction());
            }
        }
        return actions.isEmpty() ? null : actions.get(actions.size() - 1);
    }
}
