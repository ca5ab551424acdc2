package com.mineza.fui.videocarousel.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.mineza.fui.analytics.actions.FAnalytics;
import com.mineza.fui.videocarousel.VideoCarouselApplication;
import com.mineza.fui.videocarousel.lunboapi.domain.account.AccountManager;
import com.mineza.fui.videocarousel.lunboapi.presentation.utils.DeviceUtil;
import com.mineza.lib.common.LoggerManager;
import com.mineza.voice.library.VoiceManager;
import com.mineza.voice.library.VoiceService;
import com.mineza.voice.library.moudle.RotationMoudle;
import com.storm.statistics.util.BfCountUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AppHost;

/** The application sets up device, accounts, ad SDK, voice and statistics on a TV that is not the vendor's. */
@RunWith(RobolectricTestRunner.class)
public class StartupJobTest {
    private final AppHost host = new AppHost();

    @After
    public void stop() {
        host.close();
    }

    @Test
    public void applicationStartWiresEverythingOnANonVendorDevice() {
        assertTrue(host.app() instanceof VideoCarouselApplication);
        host.waitFor(2000);

        assertFalse(DeviceUtil.getInstance().isBFTV());
        assertFalse(AccountManager.getInstance().isLogin());
        // the worker thread ran to its last step: voice module and service, statistics agent, logging off
        assertTrue(VoiceManager.getInstance().getMoudle() instanceof RotationMoudle);
        assertNotNull(host.service(VoiceService.class));
        assertEquals("http://stats.example/logger.php?", BfCountUtils.getUploadURL());
        assertFalse(LoggerManager.getInstance().isLoggerEnable());
        // analytics stays off away from the vendor's devices
        assertEquals("unKnow", FAnalytics.getAppName());
    }
}
