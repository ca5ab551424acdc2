package com.cyveto.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.cyveto.player.base.GlobalDefs;
import com.cyveto.player.main.BasePlayer;
import com.cyveto.player.main.VodPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.AppHost;
import standin.StandInServer;
import standin.ShadowDisplaySurfaceView;

/** The p2p player library as its caller uses it: a storm URL played through the p2p engine stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDisplaySurfaceView.class)
public class VodPlayerTest {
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
    public void playsStormUrlWithPauseSeekAndDefinitionChange() {
        List<Integer> events = new ArrayList<>();
        VodPlayer player = player(events);

        player.setDataSource("storm://451000022772");
        player.start();
        host.waitFor(1000);
        assertEquals(GlobalDefs.PlayerState.PLAYING, player.getState());
        assertTrue(events.toString(), events.contains(BasePlayer.EVENT_TYPE_MEDIAPLAYER_PREPARED));
        assertEquals(Arrays.asList("480P", "720P", "1080P"), player.getAllDefinitions());
        assertEquals(AppHost.MEDIA_DURATION_MS, player.getDuration());

        player.pause();
        assertEquals(GlobalDefs.PlayerState.PAUSED, player.getState());
        player.resume();
        player.seekTo(60000);
        host.waitFor(500);
        assertEquals(GlobalDefs.PlayerState.PLAYING, player.getState());
        assertTrue(player.getCurrentPosition() >= 60000);

        // a new definition restarts the stream of that definition where playback was
        player.setDefinition("480P");
        host.waitFor(1000);
        assertEquals("480P", player.getCurrentDefinition());
        assertEquals(GlobalDefs.PlayerState.PLAYING, player.getState());
        assertTrue(player.getCurrentPosition() >= 60000);
        assertFalse(events.toString(), events.stream().anyMatch(e -> e < 0));
        player.stop();
        player.release();
    }

    @Test
    public void sourceTheDecoderCannotOpenIsReportedAsAnError() {
        String url = "http://media.carousel.example/media/missing.mp4";
        ShadowMediaPlayer.addException(DataSource.toDataSource(url), new IOException("cannot open " + url));
        List<Integer> events = new ArrayList<>();
        VodPlayer player = player(events);

        player.setDataSource(url);
        player.start();
        host.waitFor(1000);
        assertTrue(events.toString(), events.contains(-4004));
        assertEquals(GlobalDefs.PlayerState.IDLE, player.getState());
        player.release();
    }

    @Test
    public void failedPlaybackReportsAreKeptAndResentAfterTheNextSuccess() throws Exception {
        SharedPreferences saved = host.app().getSharedPreferences("bfplayer_report", Context.MODE_PRIVATE);
        String proxyPort = System.getProperty("http.proxyPort");
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // the network drops: the play's reports cannot be sent and are kept
        System.setProperty("http.proxyPort", String.valueOf(closedPort));
        VodPlayer player = player(new ArrayList<>());
        player.setDataSource("storm://451000022772");
        player.start();
        host.waitFor(1000);
        player.stop();
        for (int i = 0; i < 50 && saved.getAll().isEmpty(); i++) {
            Thread.sleep(100);
        }
        List<String> kept = new ArrayList<>();
        for (Object url : saved.getAll().values()) {
            kept.add(Uri.parse((String) url).getQueryParameter("gcid"));
        }
        assertFalse(kept.isEmpty());
        assertTrue(reports().toString(), reports().isEmpty());
        System.setProperty("http.proxyPort", proxyPort);

        // the next play's report gets through, and the kept ones follow it
        player.setDataSource("storm://451000068171");
        player.start();
        host.waitFor(1000);
        player.stop();
        player.release();
        for (int i = 0; i < 50 && !reports().containsAll(kept); i++) {
            Thread.sleep(100);
        }
        assertTrue(reports() + " holds the kept " + kept, reports().containsAll(kept));
        assertTrue(saved.getAll().toString(), saved.getAll().isEmpty());
    }

    private List<String> reports() {
        List<String> out = new ArrayList<>();
        for (StandInServer.Request r : host.server.requests()) {
            if ("nclog.pad.example".equals(r.host)) {
                out.add(r.query.get("gcid"));
            }
        }
        return out;
    }

    /**
     * A player set up as the app's storm player manager does, on a surface view shown in a window (the host's TV is on
     * Wi-Fi and answers the player's binds to VideoService).
     */
    private VodPlayer player(List<Integer> events) {
        VodPlayer player = new VodPlayer(host.app());
        player.setDeviceType(GlobalDefs.DeviceType.TV);
        player.setDecodeMode(GlobalDefs.DecodeMode.MEDIAPLYAER);
        player.setVideoViewType(GlobalDefs.VideoViewType.SURFACE_VIEW);
        player.registerPlayEventListener(events::add);
        player.registerPlayErrorListener(error -> events.add(-error));
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(player);
        return player;
    }
}
