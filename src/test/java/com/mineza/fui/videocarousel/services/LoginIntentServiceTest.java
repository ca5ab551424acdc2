package com.mineza.fui.videocarousel.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.PushManager;
import com.mineza.fui.videocarousel.lunboapi.R;
import com.mineza.fui.videocarousel.lunboapi.domain.account.AccountManager_UnBFTV;
import com.mineza.fui.videocarousel.lunboapi.domain.interactor.TVChannelDetailUseCase;
import com.mineza.fui.videocarousel.lunboapi.model.executor.JobExecutor;
import com.mineza.fui.videocarousel.lunboapi.model.executor.UIThread;
import com.mineza.fui.videocarousel.lunboapi.model.repository.LunboDataRepository;
import com.mineza.fui.videocarousel.lunboapi.model.repository.QRTimeInfoSP;
import com.mineza.fui.videocarousel.lunboapi.presentation.views.activities.LunboChannelInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.AppHost;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class LoginIntentServiceTest {
    private AppHost host;

    @Before
    public void setUp() {
        host = new AppHost();
    }

    @After
    public void tearDown() {
        PushManager.getInstance().registerPushIntentService(host.app(), null);
        host.close();
    }

    private static String loginPush(long verify) {
        return "{\"command\":\"login\",\"token\":\"standin-token-1002\",\"verify\":{\"value\":\"" + verify + "\"}}";
    }

    @Test
    public void loginPushCountsOnlyForTheQrShown() {
        Context app = host.app();
        PushManager.getInstance().registerPushIntentService(app, LoginIntentService.class);
        Intent intent = new Intent().putExtra("curChannelInfo", new TVChannelDetailUseCase(LunboDataRepository.getInstance(app),
                JobExecutor.getInstance(), UIThread.getInstance(), app).getTVChannelDetail("201").toBlocking().first());
        LunboChannelInfoActivity activity = host.start(LunboChannelInfoActivity.class, intent);
        activity.findViewById(R.id.dialog_channel_owner_sub_im).performClick();
        host.settle(300);
        assertTrue(host.dialogs().contains("LunboQRLoginFragment"));
        long shown = new QRTimeInfoSP(app).getQRCreateTime();
        assertTrue(shown > 0);

        host.push(loginPush(shown - 60));
        host.settle(300);
        assertFalse(new AccountManager_UnBFTV(app).isLogin());

        host.push(loginPush(shown));
        host.settle(500);
        assertEquals("standin-token-1002", new AccountManager_UnBFTV(app).getLoginToken());
        assertFalse(host.dialogs().contains("LunboQRLoginFragment"));
    }
}
