package com.mineza.fui.videocarousel.lunboapi.presentation.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.support.v4.app.DialogFragment;

import com.mineza.fui.videocarousel.lunboapi.R;
import com.mineza.fui.videocarousel.lunboapi.domain.interactor.TVChannelDetailUseCase;
import com.mineza.fui.videocarousel.lunboapi.model.executor.JobExecutor;
import com.mineza.fui.videocarousel.lunboapi.model.executor.UIThread;
import com.mineza.fui.videocarousel.lunboapi.model.repository.LunboDataRepository;
import com.mineza.fui.videocarousel.lunboapi.presentation.views.activities.LunboChannelInfoActivity;
import com.mineza.fui.videocarousel.lunboapi.service.UpdateService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import standin.AppHost;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class UpdateManagerTest {
    private AppHost host;

    @Before
    public void setUp() {
        host = new AppHost();
    }

    @After
    public void tearDown() {
        host.close();
    }

    /** The update services among those the app started (the app starts others of its own). */
    private List<Service> updateServices() {
        List<Service> services = new ArrayList<>();
        for (Service service : host.runStartedServices()) {
            if (service instanceof UpdateService) {
                services.add(service);
            }
        }
        return services;
    }

    @Test
    public void offeredApkIsDownloadedAndAcceptedOnlyWithItsMd5() throws IOException {
        // the check was made from the carousel screen (its legacy presenter); any of the app's activities can host it
        LunboChannelInfoActivity activity = host.start(LunboChannelInfoActivity.class, new Intent().putExtra("curChannelInfo",
                new TVChannelDetailUseCase(LunboDataRepository.getInstance(host.app()), JobExecutor.getInstance(), UIThread.getInstance(),
                        host.app()).getTVChannelDetail("201").toBlocking().first()));
        host.waitFor(500);

        // version 1 asks the update server, which offers version 2: nothing is cached, so the service downloads it
        new UpdateManager(activity).updateSoftware(activity);
        host.settle(300);
        List<Service> services = updateServices();
        assertEquals(1, services.size());
        assertEquals(1, host.completeDownloads());
        File apk = new File(activity.getExternalFilesDir("download"), "2.apk");
        assertTrue(apk.length() > 0);
        assertTrue(shadowOf(services.get(0)).isStoppedBySelf());
        Intent done = null;
        for (Intent i : shadowOf(host.app()).getBroadcastIntents()) {
            if ("update_file_download_done".equals(i.getAction())) {
                done = i;
            }
        }
        assertTrue(done != null && done.hasExtra("update_model"));

        // the downloaded file matches the server's MD5: the update dialog offers it
        new UpdateManager(activity).updateSoftware(activity);
        host.settle(300);
        assertTrue(host.dialogs().toString(), host.dialogs().contains("UpdateDialogFragment"));
        assertTrue(updateServices().isEmpty());
        // not forced: the user may cancel it
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("menu")).getView()
                .findViewById(R.id.cancle_btn_update_normal).performClick();
        host.settle(0);
        assertFalse(host.dialogs().contains("UpdateDialogFragment"));

        // a damaged file is refused: deleted and downloaded again
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write("damaged".getBytes("UTF-8"));
        }
        new UpdateManager(activity).updateSoftware(activity);
        host.settle(300);
        assertFalse(host.dialogs().contains("UpdateDialogFragment"));
        assertFalse(apk.exists());
        assertEquals(1, updateServices().size());
    }
}
