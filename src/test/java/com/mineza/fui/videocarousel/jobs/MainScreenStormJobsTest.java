package com.mineza.fui.videocarousel.jobs;

import android.view.KeyEvent;
import android.view.View;

import com.cyveto.player.base.GlobalDefs;
import com.cyveto.player.base.VrDefines;
import com.cyveto.player.main.VodPlayer;
import com.mineza.fui.videocarousel.R;
import com.mineza.fui.videocarousel.activity.LunboActivity;
import com.mineza.fui.videocarousel.lunboapi.model.repository.ChannelSharedPreferences;
import com.mineza.fui.videocarousel.lunboapi.model.utils.help.DataHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;

import standin.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The main screen's jobs on the storm (p2p) player, as a user runs them with the remote: the VR programme of channel
 * 203 ("Canyon Flight VR") plays from the storm source.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class MainScreenStormJobsTest {

    private AppHost host;

    @Before
    public void setUp() {
        host = new AppHost();
    }

    @After
    public void tearDown() {
        host.close();
    }

    /** Starts the app, goes UP to channel 203 (before the first one) and waits until its VR programme plays full screen. */
    private VodPlayer watchTheVrProgramme() {
        host.start(LunboActivity.class, null);
        host.waitFor(3000);
        host.key(KeyEvent.KEYCODE_DPAD_UP);
        host.waitFor(3000);
        assertEquals("203", DataHelper.getInstance().getCurrentChannel().id);
        if (!"20301".equals(DataHelper.getInstance().getCurrentChannelVideoBean().id)) {
            host.endMedia(); // the other programme plays out and the VR one follows
        }
        // the pre-roll ad rule may play its ad (15 s) first; the channel menu closes when idle
        for (int i = 0; i < 30 && !(playingVr() && host.dialogs().isEmpty()); i++) {
            host.waitFor(1000);
        }
        assertEquals("20301", DataHelper.getInstance().getCurrentChannelVideoBean().id);
        assertTrue(playingVr());
        return vodPlayer();
    }

    private boolean playingVr() {
        VodPlayer player = vodPlayer();
        return player != null && player.isAttachedToWindow() && player.getState() == GlobalDefs.PlayerState.PLAYING;
    }

    private VodPlayer vodPlayer() {
        return Views.find(host.foreground().getWindow().getDecorView(), VodPlayer.class);
    }

    private boolean shown(int id) {
        return host.foreground().findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void leftOnTheVrProgrammeEntersVrControlTheArrowsTurnTheViewAndBackLeavesIt() {
        VodPlayer player = watchTheVrProgramme();
        // the storm player renders the programme as a panorama and shows the hint to enter VR control
        assertEquals(VrDefines.RenderMode.FULLVIEW, player.getVideoRenderMode());
        assertTrue(shown(R.id.lunbo_vr_tips));
        assertFalse(shown(R.id.lunbo_vr_controller));
        float[] start = player.getRotationXYZ();

        host.key(KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue("the exit hint and the controller show", shown(R.id.lunbo_vr_controller));
        host.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        host.waitFor(1000);
        // each press turns the view 60 degrees over 500 ms
        assertEquals(start[0] + 60f, player.getRotationXYZ()[0], 0.01f);
        host.key(KeyEvent.KEYCODE_DPAD_DOWN);
        host.waitFor(1000);
        assertEquals(start[1] + 60f, player.getRotationXYZ()[1], 0.01f);

        host.key(KeyEvent.KEYCODE_BACK);
        assertFalse("VR control ends", shown(R.id.lunbo_vr_controller));
        assertTrue(shown(R.id.lunbo_vr_tips));
        assertTrue("the app stays full screen", com.mineza.fui.videocarousel.lunboapi.presentation.views.fragment.PlayerFragment.isFull());
        // outside VR control the arrows no longer turn the view
        host.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        host.waitFor(1000);
        assertEquals(start[0] + 60f, player.getRotationXYZ()[0], 0.01f);
        assertEquals(GlobalDefs.PlayerState.PLAYING, player.getState());
    }

    private List<String> focusTexts(String dialog) {
        return Views.focusTexts((LunboActivity) host.foreground(), dialog);
    }

    @Test
    public void aDefinitionPickedInTheSettingsPlaysAndIsSavedAndA15sStallStepsItDownWithAToast() {
        VodPlayer player = watchTheVrProgramme();
        assertEquals("720P", player.getCurrentDefinition());
        // from here on the media the server stand-in does not serve (the p2p engine's local streams) stall 10 s after
        // the position now, for a minute
        ShadowMediaPlayer.MediaInfo stalling = new ShadowMediaPlayer.MediaInfo(AppHost.MEDIA_DURATION_MS, 50);
        stalling.scheduleBufferUnderrunAtOffset((int) player.getCurrentPosition() + 10_000, 60_000);
        ShadowMediaPlayer.setMediaInfoProvider(source -> stalling);

        host.key(KeyEvent.KEYCODE_MENU);
        host.waitFor(1000);
        for (int i = 0; i < 4 && !focusTexts("MenuListDialogFragment").contains("设置"); i++) {
            host.key(KeyEvent.KEYCODE_DPAD_UP);
        }
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        host.waitFor(500);
        assertTrue(focusTexts("SettingDialogFragment").contains("清晰度"));
        host.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        for (int i = 0; i < 4 && !focusTexts("SettingDialogFragment").contains("1080P"); i++) {
            host.key(KeyEvent.KEYCODE_DPAD_DOWN);
        }
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        host.waitFor(2000);
        assertEquals("1080P", player.getCurrentDefinition());
        assertEquals(GlobalDefs.PlayerState.PLAYING, player.getState());
        assertEquals("1080P", new ChannelSharedPreferences(host.app()).getDefinition());
        host.newToast();

        // the position stands still from then on: after 15 s of it the definition goes one step down, with a toast
        host.waitFor(10_000);
        assertEquals("1080P", player.getCurrentDefinition());
        host.waitFor(15_000);
        assertEquals("720P", player.getCurrentDefinition());
        assertNotNull(host.newToast());
    }
}
