package com.mineza.lib.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mineza.lib.common.PlatformType;
import com.mineza.lib.videoplayer.bean.ChannelBean;
import com.mineza.lib.videoplayer.bean.ChannelProgramBean;
import com.mineza.lib.videoplayer.bean.ChannelVideoBean;
import com.mineza.lib.videoplayer.bean.ErrorMessage;
import com.mineza.lib.videoplayer.iview.IVideoPlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Which programme of a channel's schedule plays, and from which offset, for the server time `now`. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoPlayerPresenterTest {

    /** The screen: what the presenter tells it. */
    static final class Screen implements IVideoPlayerView {
        final List<ChannelVideoBean> playing = new CopyOnWriteArrayList<>();
        final List<ChannelVideoBean[]> curAndNext = new CopyOnWriteArrayList<>();
        final List<Integer> errors = new CopyOnWriteArrayList<>();

        @Override public void addPlayerView(View view) { }
        @Override public void onLoadChannelProgramsError(ErrorMessage errorMessage) { errors.add(errorMessage.code); }
        @Override public void onPlayingVideoChanged(ChannelBean channelBean, ChannelVideoBean channelVideoBean) { playing.add(channelVideoBean); }
        @Override public void onLoadCurAndNextVideo(ChannelBean channelBean, ChannelVideoBean cur, ChannelVideoBean next) {
            curAndNext.add(new ChannelVideoBean[]{cur, next});
        }
        @Override public void onStartShowPlayingVideoInfo(ChannelVideoBean channelVideoBean) { }
        @Override public void onStopShowPlayingVideoInfo() { }
        @Override public void onBufferLoadingOut15S() { }
        @Override public void onPlayerAd() { }
        @Override public void notifyPlayingNextVideo(ChannelVideoBean channelVideoBean) { }
        @Override public void notifyReLoadProgram(ChannelBean channelBean) { }

        int events() {
            return playing.size() + errors.size();
        }
    }

    /** A schedule as the server sends it: three programmes end to end from 1000 s, the server time now. */
    private static ChannelProgramBean<ChannelVideoBean> schedule(String now) {
        String json = "{\"now\":\"" + now + "\",\"list\":["
                + "{\"id\":\"a\",\"showname\":\"A\",\"starttime\":\"1000\",\"endtime\":\"1600\",\"vtype\":\"1\"},"
                + "{\"id\":\"b\",\"showname\":\"B\",\"starttime\":\"1600\",\"endtime\":\"2800\",\"vtype\":\"1\"},"
                + "{\"id\":\"c\",\"showname\":\"C\",\"starttime\":\"2800\",\"endtime\":\"4000\",\"vtype\":\"0\"}]}";
        return new Gson().fromJson(json, new TypeToken<ChannelProgramBean<ChannelVideoBean>>() { }.getType());
    }

    private static void waitForEvents(Screen screen, int count) throws InterruptedException {
        for (int i = 0; i < 300 && screen.events() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(count, screen.events());
    }

    private static ChannelBean channel() {
        ChannelBean c = new ChannelBean();
        c.id = "101";
        return c;
    }

    @Test
    public void theProgrammeCoveringNowPlaysFromItsOffsetAndAPickedOneFromTheStart() throws Exception {
        VideoPlayerPresenter presenter = new VideoPlayerPresenter(RuntimeEnvironment.getApplication(), PlatformType.TV_CAROUSEL_INNER);
        Screen screen = new Screen();
        presenter.setView(screen);
        try {
            // now 2000 lies in B (1600..2800): B plays 400 s in, C comes next
            ChannelBean channel = channel();
            ChannelProgramBean<ChannelVideoBean> list = schedule("2000");
            presenter.setChannelProgramList(list);
            presenter.playChannelVideo(channel);
            waitForEvents(screen, 1);
            ChannelVideoBean b = list.list.get(1);
            assertSame(b, screen.playing.get(0));
            assertEquals(400000L, b.progress);
            assertSame(b, channel.currentPlayingVideoBean);
            assertSame(list.list.get(2), channel.nextPlayingVideoBean);
            assertSame(b, screen.curAndNext.get(0)[0]);
            assertSame(list.list.get(2), screen.curAndNext.get(0)[1]);

            // at a boundary the programme starting then plays, from its start; the last one has no next
            channel = channel();
            list = schedule("2800");
            presenter.setChannelProgramList(list);
            presenter.playChannelVideo(channel);
            waitForEvents(screen, 2);
            assertSame(list.list.get(2), screen.playing.get(1));
            assertEquals(0L, list.list.get(2).progress);
            assertNull(channel.nextPlayingVideoBean);
            // C is a filler (vtype 0): the now/next bar is not told
            assertEquals(1, screen.curAndNext.size());

            // a programme picked by index plays from its start, whatever the time
            channel = channel();
            list = schedule("2000");
            list.list.get(0).progress = 99;
            presenter.setChannelProgramList(list);
            presenter.playChannelVideo(channel, 0);
            waitForEvents(screen, 3);
            assertSame(list.list.get(0), screen.playing.get(2));
            assertEquals(0L, list.list.get(0).progress);

            // no programme at now: code 3; an empty schedule: code 2; none set: code 1
            presenter.setChannelProgramList(schedule("4000"));
            presenter.playChannelVideo(channel());
            waitForEvents(screen, 4);
            ChannelProgramBean<ChannelVideoBean> empty = schedule("2000");
            empty.list.clear();
            presenter.setChannelProgramList(empty);
            presenter.playChannelVideo(channel());
            waitForEvents(screen, 5);
            presenter.setChannelProgramList(null);
            presenter.playChannelVideo(channel());
            waitForEvents(screen, 6);
            assertEquals("[3, 2, 1]", screen.errors.toString());
            assertEquals(3, screen.playing.size());
            assertTrue(screen.curAndNext.size() == 2);
        } finally {
            presenter.onDestroy();
        }
    }
}
