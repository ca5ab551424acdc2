package com.mineza.lib.player.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.mineza.lib.player.manager.bean.VideoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DefaultPlayerTypeFactoryTest {

    private static PlayerType typeOf(String url) {
        VideoBean bean = new VideoBean();
        bean.url = url;
        return new DefaultPlayerTypeFactory().createPlayerType(bean);
    }

    @Test
    public void urlPrefixChoosesThePlayerAndAnythingElseIsADirectLink() {
        assertEquals(PlayerType.LIVE, typeOf("rtmp://live.carousel.example/tv/202"));
        assertEquals(PlayerType.BF_CLOUD, typeOf("servicetype=1&uid=standin&fid=night_train"));
        assertEquals(PlayerType.BF_YINGYIN, typeOf("storm://451000022772"));
        assertEquals(PlayerType.BF_YINGYIN, typeOf("http://storm.cyveto.net/?c=storm://451000022772"));
        // the storm mark only counts at the start; the prefixes are case-sensitive
        assertEquals(PlayerType.DIRECT_LINK, typeOf("http://media.carousel.example/media/storm://x.mp4"));
        assertEquals(PlayerType.DIRECT_LINK, typeOf("RTMP://live.carousel.example/tv/202"));
        assertEquals(PlayerType.DIRECT_LINK, typeOf("http://media.carousel.example/media/night_train.mp4"));
        assertNull(typeOf(""));
        assertNull(typeOf(null));
        assertNull(new DefaultPlayerTypeFactory().createPlayerType(null));
    }
}
