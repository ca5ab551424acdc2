package com.mineza.fui.videocarousel.jobs;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.cyveto.houyi.ad.entity.PreLoadEntity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mineza.fui.adsupport.db.DBManager;
import com.mineza.fui.adsupport.utils.FileUtil;
import com.mineza.fui.videocarousel.R;
import com.mineza.fui.videocarousel.activity.LunboActivity;
import com.mineza.fui.videocarousel.lunboapi.model.utils.help.DataHelper;
import com.mineza.fui.videocarousel.lunboapi.presentation.views.activities.AdTargetActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;
import java.util.function.Predicate;

import standin.AppHost;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The ad jobs (pre-roll, banner, pause ad, pre-download, ad counts) as the app runs them from LunboActivity, the
 * application and the boot receiver, against the server stand-in's ad data.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class AdJobsTest {

    private static final String PRE_ROLL = "814415804297";
    private static final String BANNER = "354538604937";
    private static final String PAUSE = "606802108490";
    private static final String BOOT = "396825477119";

    private AppHost host;

    @Before
    public void setUp() {
        host = new AppHost();
    }

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void preRollVideoThenImageAdPlaysBeforeNextProgrammeAndRightOpensItsTarget() {
        host.start(LunboActivity.class, null);
        host.waitFor(3000);
        // The ad rule lets a programme shorter than 600 s pass; the one after it (or a long one) gets the ad.
        for (int i = 0; i < 3 && !adDialogShowing(); i++) {
            host.endMedia();
            host.waitFor(1000);
        }
        assertTrue("pre-roll ad dialog shows", adDialogShowing());
        assertNotNull(awaitRequest(r -> r.path.equals("/Consultation/web.php") && PRE_ROLL.equals(r.param("id")), 3000));
        // The video ad (listed first) plays and is counted as displayed, its pv URL called.
        awaitCount(PRE_ROLL, "9002", "4", "4");
        assertNotNull(awaitRequest(r -> tracked(r, "pv", "9002", PRE_ROLL), 3000));

        host.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        Activity target = host.foreground();
        assertTrue(target instanceof AdTargetActivity);
        assertEquals("http://www.carousel.example/ad/9002.html", target.getIntent().getStringExtra("url"));
        assertEquals(AdTargetActivity.TYPE_LAUNCH_WEB, target.getIntent().getIntExtra("type", -1));
        awaitCount(PRE_ROLL, "9002", "5", null);
        assertNotNull(awaitRequest(r -> tracked(r, "click", "9002", PRE_ROLL), 3000));
        host.key(KeyEvent.KEYCODE_BACK);
        assertTrue(host.foreground() instanceof LunboActivity);

        // After the 15 s video the image ad shows its image with the countdown.
        host.waitFor(15000);
        View image = adDialog().getView().findViewById(R.id.ad_dialog_image);
        assertEquals(View.VISIBLE, image.getVisibility());
        String countdown = ((TextView) adDialog().getView().findViewById(R.id.ad_dilaog_time)).getText().toString().trim();
        int remain = Integer.parseInt(countdown.substring(countdown.lastIndexOf(' ') + 1));
        assertTrue("the image ad's own 5 s count down: " + countdown, remain >= 0 && remain < 5);
        awaitCount(PRE_ROLL, "9001", "4", "4");
        assertNotNull(awaitRequest(r -> r.host.equals("material.adsdk.example") && r.path.equals("/tv/preroll_image.png"), 3000));

        // Then the programme plays.
        host.waitFor(6000);
        assertFalse(adDialogShowing());
        assertTrue(host.mediaPlaying());
    }

    @Test
    public void programmesUnderSixHundredSecondsAddUpInsteadOfGettingTheAd() {
        // the first channel loops Silent Harbour 5400 s, Trailer Reel 240 s, Night Train 4800 s
        Activity activity = host.start(LunboActivity.class, null);
        host.waitFor(3000);
        TextView title = (TextView) activity.findViewById(R.id.player_title);
        long total = 0;
        boolean sawAd = false;
        boolean sawDirect = false;
        for (int i = 0; i < 4; i++) {
            host.endMedia();
            host.waitFor(1500);
            long length = "Trailer Reel".contentEquals(title.getText()) ? 240 : "Night Train".contentEquals(title.getText()) ? 4800 : 5400;
            boolean ad = length >= 600 || total >= 600;
            total = ad ? 0 : total + length;
            assertEquals(title.getText() + " after " + i + " ends", ad, adDialogShowing());
            sawAd |= ad;
            sawDirect |= !ad;
            if (ad) {
                host.waitFor(21000); // the video and the image ad
            }
        }
        assertTrue(sawAd && sawDirect);
    }

    @Test
    public void paidChannelPlaysTheNextProgrammeWithoutTheAd() {
        host.server.addPurchase("standin-token-1001", "102");
        host.start(LunboActivity.class, null);
        host.waitFor(3000);
        host.push("{\"command\":\"login\",\"token\":\"standin-token-1001\",\"st\":\"\",\"st_expire\":\"\"}");
        host.waitFor(2000);
        host.key(KeyEvent.KEYCODE_DPAD_DOWN);
        host.waitFor(3000);
        assertEquals("102", DataHelper.getInstance().getCurrentChannel().id);
        assertTrue(DataHelper.getInstance().getCurrentChannel().isCanShow());
        host.server.clearRequests();
        // Premiere Preview (300 s), then Blue Horizon (6000 s), which on a free channel gets the ad
        for (int i = 0; i < 2; i++) {
            host.endMedia();
            host.waitFor(1500);
            assertFalse("no pre-roll on a paid channel after " + i + " ends", adDialogShowing());
            assertTrue(host.mediaPlaying());
        }
        // the consult still goes out and finds the ads; the paid channel skips them, so none is displayed
        awaitCount(PRE_ROLL, "", "2", "1");
        assertTrue(host.server.requests().stream().noneMatch(r -> r.host.equals("count.example") && r.param("msg") != null
                && r.param("msg").contains("\"id\":\"" + PRE_ROLL + "\"") && r.param("msg").contains("\"type\":\"4\"")));
    }

    @Test
    public void bannerRotatesEveryFiveSecondsAndDownEnterOpensTheFocusedAd() {
        Activity activity = host.start(LunboActivity.class, null);
        host.waitFor(1000);
        ViewPager banner = (ViewPager) activity.findViewById(R.id.player_ad_polling_vp);
        assertEquals(3, banner.getAdapter().getCount());
        int first = banner.getCurrentItem();
        host.waitFor(5000);
        assertEquals((first + 1) % 3, banner.getCurrentItem());
        awaitCount("YOUR_AD_APP_CODE", "9202", "4", "4");
        assertNotNull(awaitRequest(r -> tracked(r, "pv", "9202", BANNER), 3000));

        host.key(KeyEvent.KEYCODE_BACK); // small screen: the banner shows under the player
        host.key(KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(banner.hasFocus());
        String[] adIds = {"9201", "9202", "9203"};
        String adId = adIds[banner.getCurrentItem()];
        host.key(KeyEvent.KEYCODE_ENTER);
        Activity target = host.foreground();
        if (adId.equals("9203")) {
            assertEquals("102", target.getIntent().getStringExtra("channel_id"));
        } else {
            assertTrue(target instanceof AdTargetActivity);
            assertEquals(adId.equals("9201") ? "http://www.carousel.example/ad/9201.html"
                    : "http://material.adsdk.example/tv/banner_image_detail.png", target.getIntent().getStringExtra("url"));
        }
        awaitCount("YOUR_AD_APP_CODE", adId, "5", null);
        assertNotNull(awaitRequest(r -> tracked(r, "click", adId, BANNER), 3000));
    }

    @Test
    public void pauseShowsThePauseAdAndResumeClosesIt() {
        host.start(LunboActivity.class, null);
        host.waitFor(3000);
        host.key(KeyEvent.KEYCODE_ENTER);
        host.waitFor(1500);
        assertTrue(host.dialogs().contains("AdPauseDialog"));
        awaitCount(PAUSE, "9101", "4", "4");
        assertNotNull(awaitRequest(r -> r.host.equals("material.adsdk.example") && r.path.equals("/tv/pause_image.png"), 3000));

        host.key(KeyEvent.KEYCODE_ENTER);
        host.waitFor(1500);
        assertFalse(host.dialogs().contains("AdPauseDialog"));
        assertTrue(host.mediaPlaying());
    }

    @Test
    public void resumePreDownloadsThePreRollMaterialsIntoTheAdCache() {
        host.start(LunboActivity.class, null);
        assertNotNull(awaitRequest(r -> r.path.equals("/Predownload/preload.php") && PRE_ROLL.equals(r.param("id")), 3000));
        List<PreLoadEntity> stored = awaitStored(PRE_ROLL, 2);
        for (PreLoadEntity entity : stored) {
            File file = new File(FileUtil.getAppDownloadPath(), new File(DBManager.getInstance(host.app())
                    .queryPreDownloadByUrlMd5(PRE_ROLL, entity.getUrlMd5()).getDownloadPath()).getName());
            assertTrue(file.getName().startsWith(entity.getUrlMd5()));
            assertTrue(file.isFile());
        }
        awaitCount(PRE_ROLL, "", "9", "11");
    }

    @Test
    public void lowFreeSpaceClearsTheAdCacheBeforeEachDownload() throws Exception {
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 2097152, 20000, 20000);
        File stale = new File(FileUtil.getAppDownloadPath(), "stale.jpg");
        stale.getParentFile().mkdirs();
        assertTrue(stale.createNewFile());
        host.start(LunboActivity.class, null);
        awaitCount(PRE_ROLL, "", "9", "11");
        host.waitFor(1000);
        // 80 MB free: each download first empties the cache and the position's records, so only the last one stays.
        assertFalse(stale.exists());
        assertEquals(1, DBManager.getInstance(host.app()).queryPreDownload(PRE_ROLL).size());
    }

    @Test
    public void bootCompletedPreDownloadsFiveMinutesLater() {
        host.broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        host.waitFor(295000);
        assertTrue(host.server.requests().stream().noneMatch(r -> BOOT.equals(r.param("id"))));
        host.waitFor(6000);
        assertNotNull(awaitRequest(r -> r.path.equals("/Predownload/preload.php") && BOOT.equals(r.param("id")), 3000));
        List<PreLoadEntity> stored = awaitStored(BOOT, 1);
        assertTrue(stored.get(0).getUrl().endsWith("/tv/boot_image.png"));
    }

    @Test
    public void countsAreRetriedWhileTheCountServerFails() {
        host.server.setFailing("count.example", true);
        host.start(LunboActivity.class, null);
        StandInServer.Request failed = awaitRequest(r -> r.host.equals("count.example") && r.status() == 500, 5000);
        assertNotNull(failed);
        // the upload thread tries the messages with fewer failures first, so the failed one comes again after the others
        assertNotNull("the failed count is sent again",
                awaitUploaderRequest(r -> r != failed && r.host.equals(failed.host) && r.query.equals(failed.query), 60000));
        host.server.setFailing("count.example", false);
        // the next counts (the banner's displays as it rotates) go up
        assertNotNull(awaitRequest(r -> r.host.equals("count.example") && r.status() == 200, 6000));
    }

    // ---- helpers ----

    /** A third-party pv or click URL called as the ad XML gives it. */
    private static boolean tracked(StandInServer.Request r, String kind, String adId, String position) {
        return r.host.equals("web.adsdk.example") && r.path.equals("/track/" + kind) && r.query.size() == 2
                && adId.equals(r.param("adid")) && position.equals(r.param("pos"));
    }

    private DialogFragment adDialog() {
        return (DialogFragment) ((FragmentActivity) host.foreground()).getSupportFragmentManager().findFragmentByTag("ad");
    }

    private boolean adDialogShowing() {
        DialogFragment ad = adDialog();
        return ad != null && ad.getDialog() != null && ad.getDialog().isShowing();
    }

    /** The first request (old or new) matching, waiting up to ms for it. */
    private StandInServer.Request awaitRequest(Predicate<StandInServer.Request> match, long ms) {
        for (long waited = 0; ; waited += 100) {
            StandInServer.Request found = answered(match);
            if (found != null) {
                return found;
            }
            if (waited >= ms) {
                return null;
            }
            host.waitFor(100);
        }
    }

    /** The first request (old or new) matching that has been answered, or null. */
    private StandInServer.Request answered(Predicate<StandInServer.Request> match) {
        for (StandInServer.Request r : host.server.requests()) {
            if (match.test(r) && r.status() != 0) {
                return r;
            }
        }
        return null;
    }

    /**
     * The first request matching, waiting while only the count uploader's sleeps between its tries move the clock: up to
     * ms of that clock, so a slow machine lengthens the wait instead of outrunning it. A minute in which the uploader
     * makes no try (nothing left to send) ends it.
     */
    private StandInServer.Request awaitUploaderRequest(Predicate<StandInServer.Request> match, long ms) {
        long until = SystemClock.uptimeMillis() + ms;
        long clock = SystemClock.uptimeMillis();
        long moved = System.currentTimeMillis();
        while (clock < until && System.currentTimeMillis() - moved < 60000) {
            StandInServer.Request found = answered(match);
            if (found != null) {
                return found;
            }
            host.settle(0);
            if (SystemClock.uptimeMillis() != clock) {
                clock = SystemClock.uptimeMillis();
                moved = System.currentTimeMillis();
            }
        }
        return null;
    }

    /** Waits for an ad count uploaded to count.example with these fields (adId "" = none, ecode null = any). */
    private void awaitCount(String position, String adId, String type, String ecode) {
        StandInServer.Request r = awaitRequest(q -> {
            if (!q.host.equals("count.example") || q.status() != 200 || q.param("msg") == null) {
                return false;
            }
            JsonObject msg = new JsonParser().parse(q.param("msg")).getAsJsonObject();
            return msg.has("type") && position.equals(msg.get("id").getAsString()) && adId.equals(msg.get("adid").getAsString())
                    && type.equals(msg.get("type").getAsString()) && (ecode == null || ecode.equals(msg.get("ecode").getAsString()));
        }, 5000);
        assertNotNull("count " + position + "/" + adId + " type " + type + " ecode " + ecode, r);
    }

    private List<PreLoadEntity> awaitStored(String position, int count) {
        List<PreLoadEntity> stored = null;
        for (int i = 0; i < 50; i++) {
            stored = DBManager.getInstance(host.app()).queryPreDownload(position);
            if (stored.size() >= count) {
                break;
            }
            host.waitFor(100);
        }
        assertEquals(count, stored.size());
        return stored;
    }
}
