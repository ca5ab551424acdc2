package com.mineza.fui.videocarousel.jobs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;

import com.mineza.fui.videocarousel.activity.LunboActivity;
import com.mineza.fui.videocarousel.lunboapi.presentation.views.dialog.UpGradeDialog;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.tencent.bugly.proguard.u;
import com.tencent.bugly.proguard.v;
import com.tencent.bugly.proguard.y;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

import standin.AppHost;

/**
 * The start registers the app's upgrade listener with Bugly's SDK and asks it to check; its server cannot be
 * reached here, so the SDK's answer is handed to the listener as the SDK hands it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class UpgradeJobTest {
    private final AppHost host = new AppHost();

    @After
    public void stop() {
        host.close();
    }

    @Test
    public void offeredUpgradeShowsTheDialogAndAForcedOneFinishesWhenClosed() {
        Activity activity = host.start(LunboActivity.class, null);
        assertNotNull(Beta.upgradeListener);

        Beta.upgradeListener.onUpgrade(0, offer(1), false, false);
        host.settle(300);
        assertTrue(host.dialogs().contains("UpGradeDialog"));
        assertTrue(host.visibleTexts().toString().contains("新版本特性"));
        host.key(KeyEvent.KEYCODE_BACK);
        assertFalse(latest().isShowing());
        assertFalse(activity.isFinishing());

        Beta.upgradeListener.onUpgrade(0, offer(2), false, false);
        host.settle(300);
        assertTrue(latest().isShowing());
        host.key(KeyEvent.KEYCODE_BACK);
        assertTrue(activity.isFinishing() || activity.isDestroyed());
    }

    private static Dialog latest() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UpGradeDialog);
        return dialog;
    }

    /** The upgrade info the SDK builds from its strategy answer. */
    private static UpgradeInfo offer(int upgradeType) {
        y strategy = new y();
        strategy.e = new v();
        strategy.f = new u();
        strategy.l = new HashMap<>();
        UpgradeInfo info = new UpgradeInfo(strategy);
        info.upgradeType = upgradeType;
        info.newFeature = "faster channel switching";
        info.versionName = "2.0";
        return info;
    }
}
