package com.mineza.lib.player.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.mineza.lib.common.PlatformType;
import com.mineza.lib.player.parser.model.ParserURLMetaData;
import com.mineza.lib.player.parser.model.ParserURLResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import standin.AppHost;
import standin.StandInServer;

/**
 * The URL parsers, chosen by PlayerURLParserManager, turn a cloud url or a storm source into the address the
 * player opens, by asking the cloud resolver and the queryvp server (here the server stand-in).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlayerURLParserManagerTest {

    private static final String MEDIA = "http://media.carousel.example/media/silent_harbour.mp4";

    private static ParserURLMetaData meta(PlayerURLParserType type, String url, String cid, String size) {
        ParserURLMetaData m = new ParserURLMetaData();
        m.parserType = type;
        m.url = url;
        m.smCid = cid;
        m.smSize = size;
        return m;
    }

    private static String fails(PlayerURLParserManager manager, ParserURLMetaData meta) {
        try {
            ParserURLResult r = manager.parsePlayerURL(meta).toBlocking().single();
            fail("expected an error, got " + r);
            return null;
        } catch (RuntimeException e) {
            return String.valueOf(e.getCause() != null ? e.getCause() : e);
        }
    }

    @Test
    public void cloudAndStormSourcesResolveToTheMediaAddressAndServerFailuresEndInAnError() {
        AppHost host = new AppHost();
        try {
            PlayerURLParserManager manager = new PlayerURLParserManager();
            assertTrue(fails(manager, meta(PlayerURLParserType.CYVETO_CLOUD, "servicetype=1&fid=silent_harbour", null, null))
                    .contains("must be init"));
            manager.init(new PlayerURLParserConfiguration.Builder(RuntimeEnvironment.getApplication())
                    .platform(PlatformType.TV_CAROUSEL_INNER).build());

            // cloud: the Base64 of the url goes to the resolver, the first rendition is played
            ParserURLResult cloud = manager.parsePlayerURL(meta(PlayerURLParserType.CYVETO_CLOUD,
                    "servicetype=1&uid=standin&fid=silent_harbour", null, null)).toBlocking().single();
            assertEquals(MEDIA, cloud.url);

            // storm without cid and size: the storm box answer gives them, then queryvp gives host, path and key
            host.server.clearRequests();
            ParserURLResult storm = manager.parsePlayerURL(meta(PlayerURLParserType.CYVETO_YINGYIN,
                    "http://storm.example/?c=storm://451000022772", null, null)).toBlocking().single();
            List<StandInServer.Request> asked = host.server.requests();
            assertEquals(2, asked.size());
            assertEquals("storm.example", asked.get(0).host);
            assertEquals("/queryvp.php", asked.get(1).path);
            assertEquals("3", asked.get(1).param("type"));
            String gcid = asked.get(1).param("gcid");
            assertTrue(storm.url, storm.url.matches(MEDIA.replace(".", "\\.") + "\\?key=[0-9a-f]{16}&filelen=\\d+"));

            // storm with cid and size known: queryvp only, and the length is the caller's
            host.server.clearRequests();
            ParserURLResult direct = manager.parsePlayerURL(meta(PlayerURLParserType.CYVETO_YINGYIN,
                    null, gcid, "4096")).toBlocking().single();
            assertEquals(1, host.server.requests().size());
            assertEquals(storm.url.replaceAll("filelen=\\d+", "filelen=4096"), direct.url);

            // errors: an unknown file, a failing server, a cloud url missing
            assertTrue(fails(manager, meta(PlayerURLParserType.CYVETO_YINGYIN, null, "0000", "1")).contains("404"));
            host.server.setFailing("rd.p2p.video.example", true);
            assertTrue(fails(manager, meta(PlayerURLParserType.CYVETO_YINGYIN, null, gcid, "1")).contains("500"));
            host.server.setFailing("rd.p2p.video.example", false);
            assertTrue(fails(manager, meta(PlayerURLParserType.CYVETO_CLOUD, "", null, null)).contains("argument illegal"));
            assertTrue(fails(manager, meta(null, MEDIA, null, null)).contains("argument illegal"));
        } finally {
            host.close();
        }
    }
}
