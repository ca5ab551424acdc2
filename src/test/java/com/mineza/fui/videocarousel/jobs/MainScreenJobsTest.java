package com.mineza.fui.videocarousel.jobs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;

import com.mineza.fui.videocarousel.activity.LunboActivity;
import com.mineza.fui.videocarousel.lunboapi.model.entity.SharedEntity;
import com.mineza.fui.videocarousel.lunboapi.model.repository.ChannelSharedPreferences;
import com.mineza.fui.videocarousel.lunboapi.model.utils.help.DataHelper;
import com.mineza.fui.videocarousel.lunboapi.presentation.views.fragment.PlayerFragment;
import com.mineza.lib.player.VideoView;
import com.mineza.lib.videoplayer.bean.ChannelVideoBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import standin.AppHost;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The jobs of the main screen (LunboActivity) as a user runs them with the remote, on the server stand-in's data.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class MainScreenJobsTest {

    private AppHost host;

    @Before
    public void setUp() {
        host = new AppHost();
    }

    @After
    public void tearDown() {
        host.close();
    }

    private LunboActivity start() {
        LunboActivity activity = host.start(LunboActivity.class, null);
        host.waitFor(3000);
        return activity;
    }

    private List<StandInServer.Request> requests(String method) {
        List<StandInServer.Request> found = new ArrayList<>();
        for (StandInServer.Request request : host.server.requests()) {
            if (method.equals(request.param("method"))) {
                found.add(request);
            }
        }
        return found;
    }

    private String lastParam(String method, String name) {
        List<StandInServer.Request> found = requests(method);
        return found.isEmpty() ? null : found.get(found.size() - 1).param(name);
    }

    private VideoView videoView() {
        return Views.find(host.foreground().getWindow().getDecorView(), VideoView.class);
    }

    /** Texts shown in the dialog of a dialog fragment, by its class name. */
    private List<String> dialogTexts(String name) {
        List<String> texts = new ArrayList<>();
        View window = dialogWindow(name);
        if (window != null) {
            Views.collect(window, texts);
        }
        return texts;
    }

    /** The window of the dialog of a dialog fragment, by its class name. */
    private View dialogWindow(String name) {
        for (android.support.v4.app.Fragment f : ((LunboActivity) host.foreground()).getSupportFragmentManager().getFragments()) {
            if (f.getClass().getSimpleName().equals(name) && f instanceof android.support.v4.app.DialogFragment) {
                return ((android.support.v4.app.DialogFragment) f).getDialog().getWindow().getDecorView();
            }
        }
        return null;
    }

    private String currentChannelId() {
        return DataHelper.getInstance().getCurrentChannel().id;
    }

    @Test
    public void watchesTheFirstChannelAndItsProgrammeNowOnStart() {
        start();
        assertEquals("101", currentChannelId());
        assertEquals("101", lastParam("fm.carousel.videolist", "carid"));
        assertEquals("101", lastParam("fm.carousel.click", "carid"));
        VideoView video = videoView();
        assertNotNull(video);
        assertTrue(video.isPlaying());
        ChannelVideoBean now = DataHelper.getInstance().getCurrentChannelVideoBean();
        assertTrue("plays at the programme's offset", now.progress > 0 && video.getCurrentPosition() >= now.progress);
        assertEquals(Long.parseLong(now.duration) * 1000, video.getDuration());
        assertEquals(now.id, lastParam("fm.carousel.videopush", "videoid"));
        assertTrue(host.visibleTexts().contains(now.showname));
        // at the programme's end the next one plays and becomes the saved index
        video.seekTo(video.getDuration() - 1000);
        host.waitFor(3000);
        // the pre-roll ad rule may play its ad (15 s) before the next programme
        for (int i = 0; i < 20 && now.id.equals(lastParam("fm.carousel.videopush", "videoid")); i++) {
            host.waitFor(1000);
        }
        ChannelVideoBean next = DataHelper.getInstance().getCurrentChannelVideoBean();
        assertFalse(now.equals(next));
        assertTrue(videoView().isPlaying());
        assertEquals(next.id, lastParam("fm.carousel.videopush", "videoid"));
        SharedEntity saved = new ChannelSharedPreferences(host.app()).getChannelInfo();
        assertEquals(DataHelper.getInstance().getCurrentChannelPosition(), saved.mChannelIndex);
        assertEquals(2, saved.mClassifyIndex);
    }

    @Test
    public void upAndDownSwitchChannelAcrossClassifyEndsWithTheNowNextBar() {
        start();
        host.key(KeyEvent.KEYCODE_DPAD_UP);
        host.waitFor(1000);
        assertEquals("the channel before the first is the last of the classify before", "203", currentChannelId());
        assertEquals("203", lastParam("fm.carousel.videolist", "carid"));
        assertTrue(host.dialogs().contains("ChannelMenuDialogFragment"));
        host.waitFor(7000);
        assertFalse(host.dialogs().contains("ChannelMenuDialogFragment"));
        host.key(KeyEvent.KEYCODE_DPAD_DOWN);
        host.waitFor(1000);
        assertEquals("101", currentChannelId());
        assertEquals("101", lastParam("fm.carousel.click", "carid"));
        assertTrue(videoView().isPlaying());
    }

    @Test
    public void menuOpensTheChannelMenuAndClosesWhenIdle() {
        start();
        host.key(KeyEvent.KEYCODE_MENU);
        host.waitFor(1000);
        assertTrue(host.dialogs().contains("MenuListDialogFragment"));
        List<String> texts = dialogTexts("MenuListDialogFragment");
        assertTrue(texts.contains("设置"));
        assertTrue(texts.contains("电影"));
        assertTrue(texts.contains("Premium Movies"));
        assertTrue(texts.contains(DataHelper.getInstance().getCurrentChannelVideoBean().showname));
        host.waitFor(7000);
        assertFalse(host.dialogs().contains("MenuListDialogFragment"));
    }

    @Test
    public void menuPicksAChannelAndAProgrammeAndPlaysThem() {
        start();
        host.key(KeyEvent.KEYCODE_MENU);
        host.waitFor(1000);
        // RIGHT from the playing classify goes to its channels (101, 102), not on to the programmes
        host.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        host.waitFor(500);
        assertTrue(focusTexts("MenuListDialogFragment").contains("Classic Cinema"));
        host.key(KeyEvent.KEYCODE_DPAD_DOWN);
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        host.waitFor(1500);
        assertFalse(host.dialogs().contains("MenuListDialogFragment"));
        assertEquals("102", currentChannelId());
        assertEquals("102", lastParam("fm.carousel.click", "carid"));
        // the programme after the one now playing on 102
        host.key(KeyEvent.KEYCODE_MENU);
        host.waitFor(1000);
        host.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        host.waitFor(500);
        host.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        host.waitFor(500);
        host.key(KeyEvent.KEYCODE_DPAD_DOWN);
        List<String> picked = focusTexts("MenuListDialogFragment");
        String before = DataHelper.getInstance().getCurrentChannelVideoBean().showname;
        assertFalse(picked.contains(before));
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        // the pre-roll ad rule may play its ad (15 s) first
        for (int i = 0; i < 20 && !DataHelper.getInstance().getCurrentChannelVideoBean().id.equals(lastParam("fm.carousel.videopush", "videoid")); i++) {
            host.waitFor(1000);
        }
        assertTrue(picked + " plays", picked.contains(DataHelper.getInstance().getCurrentChannelVideoBean().showname));
        assertEquals(DataHelper.getInstance().getCurrentChannelVideoBean().id, lastParam("fm.carousel.videopush", "videoid"));
        assertTrue(videoView().isPlaying());
    }

    private List<String> focusTexts(String dialog) {
        return Views.focusTexts((LunboActivity) host.foreground(), dialog);
    }

    private void openSettingsFromTheMenu() {
        host.key(KeyEvent.KEYCODE_MENU);
        host.waitFor(1000);
        for (int i = 0; i < 4 && !focusTexts("MenuListDialogFragment").contains("设置"); i++) {
            host.key(KeyEvent.KEYCODE_DPAD_UP);
        }
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        host.waitFor(500);
    }

    private void pickAspectRatio(String title) {
        host.key(KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(focusTexts("SettingDialogFragment").contains("比例"));
        host.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        for (int i = 0; i < 8 && !focusTexts("SettingDialogFragment").contains(title); i++) {
            host.key(i < 4 ? KeyEvent.KEYCODE_DPAD_UP : KeyEvent.KEYCODE_DPAD_DOWN);
        }
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text is measured as drawn
    public void settingsFromTheMenuHeaderChangeTheAspectRatioAndSaveIt() {
        start();
        // the programme's 16:9 picture (its size as the decoder reports it) fills the 1280x720 screen
        assertEquals("1280x720", videoView().getWidth() + "x" + videoView().getHeight());
        openSettingsFromTheMenu();
        assertTrue(host.dialogs().contains("SettingDialogFragment"));
        assertFalse(host.dialogs().contains("MenuListDialogFragment"));
        pickAspectRatio("4:3");
        // the row shows the ratio, it is saved and the picture becomes a 4:3 box
        assertEquals("4:3", new ChannelSharedPreferences(host.app()).getDisplayAspectRatio());
        assertEquals(java.util.Arrays.asList("清晰度", "比例", "4:3"), dialogTexts("SettingDialogFragment").subList(0, 3));
        // whole: the row, scaled to the screen, is as high as its two lines, so the ratio's line is not cut at its bottom
        android.widget.TextView ratio = Views.findText(dialogWindow("SettingDialogFragment"), "4:3");
        android.graphics.Rect shown = new android.graphics.Rect();
        assertTrue(ratio.getGlobalVisibleRect(shown));
        assertTrue(ratio.getBaseline() + ratio.getPaint().getFontMetricsInt().descent <= shown.height());
        host.waitFor(7500);
        assertFalse(host.dialogs().contains("SettingDialogFragment"));
        assertEquals("960x720", videoView().getWidth() + "x" + videoView().getHeight());
        // "fill" spreads it over the whole screen again
        openSettingsFromTheMenu();
        pickAspectRatio("铺满");
        host.waitFor(100);
        assertEquals("1280x720", videoView().getWidth() + "x" + videoView().getHeight());
    }

    @Test
    public void backShowsTheSmallScreenWithTheLeftListAndBackTwiceExits() {
        Activity activity = start();
        PlayerFragment player = (PlayerFragment) ((LunboActivity) activity).getSupportFragmentManager()
                .findFragmentById(com.mineza.fui.videocarousel.R.id.menu_player_fragment);
        host.key(KeyEvent.KEYCODE_BACK);
        assertFalse(player.isFullScreen());
        View root = activity.findViewById(com.mineza.fui.videocarousel.R.id.lunbo_player_root_view);
        assertTrue("the small player leaves the left list free", root.getLeft() > 0 && root.getWidth() < 1280);
        List<String> texts = host.visibleTexts();
        assertTrue(texts.contains("登录"));
        assertTrue(texts.contains("电影"));
        assertTrue(texts.contains(DataHelper.getInstance().getCurrentChannelVideoBean().showname));
        assertTrue(root.hasFocus());
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(player.isFullScreen());
        host.key(KeyEvent.KEYCODE_BACK);
        host.key(KeyEvent.KEYCODE_BACK);
        assertEquals("再按一次退出", host.newToast());
        host.key(KeyEvent.KEYCODE_BACK);
        assertTrue(activity.isFinishing() || activity.isDestroyed());
    }

    @Test
    public void enterPausesAndResumesAndLeftRightSeek() {
        start();
        VideoView video = videoView();
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        host.waitFor(1000);
        assertFalse(video.isPlaying());
        assertTrue(host.dialogs().contains("PlayerProgressDialog"));
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        host.waitFor(1000);
        assertTrue(video.isPlaying());
        host.waitFor(6000);
        long before = video.getCurrentPosition();
        host.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(host.dialogs().contains("PlayerProgressDialog"));
        host.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        host.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        host.waitFor(3000);
        assertTrue("seeks forward", video.getCurrentPosition() > before + 10_000);
        assertTrue(video.isPlaying());
    }

    @Test
    public void anotherAppOpensAGivenChannelOrGetsNotFound() {
        start();
        Intent intent = new Intent();
        intent.putExtra("openBy", "launcher");
        intent.putExtra("channel_id", "303");
        host.newIntent(intent);
        host.waitFor(3000);
        assertEquals("303", currentChannelId());
        assertEquals("303", lastParam("fm.carousel.videolist", "carid"));
        assertTrue(videoView().isPlaying());
        host.newToast();
        Intent unknown = new Intent();
        unknown.putExtra("from", "dlna");
        unknown.putExtra("channel_id", "999");
        host.newIntent(unknown);
        host.waitFor(3000);
        assertEquals("\u672a\u627e\u5230\u9891\u9053", host.newToast());
        assertEquals("the saved channel plays", "303", currentChannelId());
        assertTrue(videoView().isPlaying());
    }

    private void network(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) host.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int type : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            shadowOf(manager).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
                    connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true,
                    connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        }
        host.broadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Test
    public void networkLossStopsWithTheErrorTipAndItsReturnPlaysAgain() {
        start();
        network(false);
        assertFalse(videoView().isPlaying());
        assertTrue(host.visibleTexts().contains(host.app().getString(com.mineza.fui.videocarousel.R.string.error_net)));
        network(true);
        host.waitFor(3000);
        assertFalse(host.visibleTexts().contains(host.app().getString(com.mineza.fui.videocarousel.R.string.error_net)));
        assertTrue(videoView().isPlaying());
        assertEquals("101", currentChannelId());
    }

    @Test
    public void aPaidChannelWithoutRightRefusesTheSeekBarAndALiveChannelRefusesSeekingWithAToast() {
        start();
        host.key(KeyEvent.KEYCODE_DPAD_DOWN);
        host.waitFor(8000);
        assertEquals("102", currentChannelId());
        assertFalse(DataHelper.getInstance().getCurrentChannel().isCanShow());
        host.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        host.waitFor(500);
        assertFalse(host.dialogs().contains("PlayerProgressDialog"));
        host.key(KeyEvent.KEYCODE_DPAD_DOWN);
        host.waitFor(8000);
        host.key(KeyEvent.KEYCODE_DPAD_DOWN);
        host.waitFor(8000);
        assertEquals("202", currentChannelId());
        host.newToast();
        host.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(host.app().getString(com.mineza.fui.videocarousel.R.string.live_not_operation), host.newToast());
        assertFalse(host.dialogs().contains("PlayerProgressDialog"));
    }
}
