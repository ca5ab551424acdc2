package com.cyveto.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cyveto.player.base.GlobalDefs;
import com.cyveto.player.main.BasePlayer;
import com.cyveto.player.main.VideoService;
import com.cyveto.player.main.VodPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.AppHost;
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
        // a TV on Wi-Fi (the player refuses mobile data unless allowed)
        ConnectivityManager connectivity = (ConnectivityManager) host.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        host.serveBindings(VideoService.class);

        // set up as the app's storm player manager does, on a surface view shown in a window
        List<Integer> events = new ArrayList<>();
        VodPlayer player = new VodPlayer(host.app());
        player.setDeviceType(GlobalDefs.DeviceType.TV);
        player.setDecodeMode(GlobalDefs.DecodeMode.MEDIAPLYAER);
        player.setVideoViewType(GlobalDefs.VideoViewType.SURFACE_VIEW);
        player.registerPlayEventListener(events::add);
        player.registerPlayErrorListener(error -> events.add(-error));
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(player);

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
}
