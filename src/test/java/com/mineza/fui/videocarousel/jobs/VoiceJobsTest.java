package com.mineza.fui.videocarousel.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.mineza.fui.videocarousel.activity.LunboActivity;
import com.mineza.fui.videocarousel.lunboapi.model.utils.help.DataHelper;
import com.mineza.lib.player.VideoView;
import com.mineza.video.datalibrary.VoiceData;
import com.mineza.voice.library.VoiceService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.AppHost;

/** Voice commands from the voice assistant and from the voice broadcast reach the main screen's player. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class VoiceJobsTest {
    private static final String NOT_FOUND = "\u672a\u627e\u5230\u9891\u9053";

    private AppHost host;

    @Before
    public void start() {
        host = new AppHost();
        host.start(LunboActivity.class, null);
        host.waitFor(4000);
    }

    @After
    public void stop() {
        host.close();
    }

    @Test
    public void channelNameSpokenSwitchesChannelAndUnknownNameIsAnswered() {
        assertNotNull("the app starts the voice service", host.service(VoiceService.class));

        host.voice("Carousel One", null);
        host.waitFor(3000);
        assertEquals("201", DataHelper.getInstance().getCurrentChannel().id);
        assertTrue(host.server.requests().toString().contains("method=fm.carousel.videolist"));
        Intent tts = host.nextForeignService();
        assertEquals("com.iflytek.xiri.tts.START", tts.getAction());

        host.voice("No Such Channel", null);
        host.waitFor(2000);
        assertEquals(NOT_FOUND, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void broadcastCommandsSwitchPauseResumeSeekAndClose() {
        VoiceData switchTo = new VoiceData();
        switchTo.orderType = 16;
        switchTo.action = 2048;
        switchTo.middle = switchTo.new Middle();
        switchTo.middle.content = "Music Mix";
        Intent intent = new Intent("com.baofengtv.voice.video.action");
        intent.putExtra("command", switchTo);
        host.broadcast(intent);
        host.waitFor(3000);
        assertEquals("303", DataHelper.getInstance().getCurrentChannel().id);

        VideoView video = Views.find(host.foreground().getWindow().getDecorView(), VideoView.class);
        assertTrue(video.isPlaying());

        host.broadcast(command(261, 0, 0));
        assertFalse(video.isPlaying());
        host.broadcast(command(258, 0, 0));
        assertTrue(video.isPlaying());

        int before = video.getCurrentPosition();
        host.broadcast(command(272, 60, 0));
        assertTrue(video.getCurrentPosition() >= before + 59000);
        host.broadcast(command(273, 30, 0));
        host.broadcast(command(271, 0, 5));
        assertEquals(5000, video.getCurrentPosition(), 1000);

        host.broadcast(command(294, 0, 0));
        assertTrue(host.foreground() == null || host.foreground().isFinishing());
    }

    private static Intent command(int action, int offset, int position) {
        VoiceData data = new VoiceData();
        data.orderType = 256;
        data.action = action;
        data.offset = offset;
        data.position = position;
        Intent intent = new Intent("com.baofengtv.voice.video.action");
        intent.putExtra("command", data);
        return intent;
    }
}
