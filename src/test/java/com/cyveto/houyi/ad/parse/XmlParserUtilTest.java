package com.cyveto.houyi.ad.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.cyveto.houyi.ad.entity.AdEntity;
import com.cyveto.houyi.ad.entity.ConfigEntity;
import com.cyveto.houyi.ad.entity.PreLoadEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XmlParserUtilTest {

    private static InputStream xml(String s) {
        return new ByteArrayInputStream(("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + s).getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void adAnswersBecomeAdsPreloadsAndConfig() throws Exception {
        List<AdEntity> ads = XmlParserUtil.parseBanner(xml("<ads>"
                + "<ad><adid>11</adid><title>Spring sale</title><desc>d</desc><sid>3</sid><stime>15</stime><mid>m1</mid>"
                + "<mattype>2</mattype><type>1</type><img md5=\"abc123\">http://material.adsdk.example/a.jpg</img>"
                + "<url>http://www.carousel.example/ad/11</url><name>Shop</name><package>com.shop</package>"
                + "<pv t=\"5\">http://track/pv1</pv><pv>http://track/pv2</pv><click>http://track/c1</click><click>http://track/c2</click>"
                + "<other pos=\"pause\" skip=\"1\"/></ad>"
                + "<ad><adid>12</adid><sid></sid><pv t=\"1\" u=\"x\">http://track/pv3</pv><other/></ad>"
                + "</ads>"));
        assertEquals(2, ads.size());
        AdEntity first = ads.get(0);
        assertEquals("11", first.getAdId());
        assertEquals("Spring sale", first.getTitle());
        assertEquals(3, first.getSid());
        assertEquals(15, first.getStime());
        assertEquals(2, first.getMattype());
        assertEquals(1, first.getType());
        assertEquals("abc123", first.getUrlMd5());
        assertEquals("http://material.adsdk.example/a.jpg", first.getContentOrUrl());
        assertEquals("http://www.carousel.example/ad/11", first.getTargetUrl());
        assertEquals("Shop", first.getAppName());
        assertEquals("com.shop", first.getPackageName());
        assertEquals(2, first.getPv().size());
        assertEquals(5, first.getPv().get(0).getPvTime());
        assertEquals("http://track/pv2", first.getPv().get(1).getPvUrl());
        assertEquals("[http://track/c1, http://track/c2]", first.getClick().toString());
        assertEquals("pause", first.getCustomMap().get("pos"));
        assertEquals("1", first.getCustomMap().get("skip"));
        // the second ad starts afresh: an empty number is 0, a pv with two attributes keeps the default time
        AdEntity second = ads.get(1);
        assertEquals("12", second.getAdId());
        assertEquals(0, second.getSid());
        assertEquals(1, second.getPv().size());
        assertEquals(new com.cyveto.houyi.ad.entity.PvEntity().getPvTime(), second.getPv().get(0).getPvTime());
        assertTrue(second.getClick().isEmpty());
        assertNull(second.getTitle());
        assertTrue(XmlParserUtil.parseBanner(xml("<ads></ads>")).isEmpty());

        List<PreLoadEntity> preloads = XmlParserUtil.parsePreLoadXml(xml("<urls>"
                + "<url md5=\"f00\">http://material.adsdk.example/a.jpg</url>"
                + "<url md5=\"f01\" size=\"9\">http://material.adsdk.example/b.jpg</url></urls>"));
        assertEquals(2, preloads.size());
        assertEquals("f00", preloads.get(0).getUrlMd5());
        assertEquals("http://material.adsdk.example/a.jpg", preloads.get(0).getUrl());
        assertNull(preloads.get(1).getUrlMd5());
        assertEquals("http://material.adsdk.example/b.jpg", preloads.get(1).getUrl());

        ConfigEntity off = XmlParserUtil.parseConfigXml(xml("<config><xs>http://web.adsdk.example/Consultation/web.php</xs>"
                + "<download>http://web.adsdk.example/Predownload/preload.php</download><switch>0</switch></config>"));
        assertEquals("http://web.adsdk.example/Consultation/web.php", off.getConsultUrl());
        assertEquals("http://web.adsdk.example/Predownload/preload.php", off.getDownloadUrl());
        assertEquals(0, off.getIsSwitch());
        ConfigEntity unset = XmlParserUtil.parseConfigXml(xml("<config><switch></switch></config>"));
        assertEquals(new ConfigEntity().getIsSwitch(), unset.getIsSwitch());
        assertNull(unset.getConsultUrl());
    }
}
