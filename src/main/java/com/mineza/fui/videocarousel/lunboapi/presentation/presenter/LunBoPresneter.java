/*
 * Sets up the Bugly crash and upgrade SDK when its screen is created, and forwards any upgrade
 * found to the view. onCreate is the only lifecycle method that does anything: it configures the
 * static Beta fields, then starts Bugly, then may trigger an upgrade check. The listener installed
 * there holds the presenter, so renderUpgrade reaches the view given to the constructor.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.presenter;

import android.content.Context;
import android.os.Environment;

import com.mineza.fui.utils.logging.L;
import com.mineza.fui.videocarousel.lunboapi.R;
import com.mineza.fui.videocarousel.lunboapi.presentation.contrack.LunBoContract;
import com.mineza.fui.videocarousel.lunboapi.presentation.utils.AppUtils;
import com.mineza.fui.videocarousel.lunboapi.presentation.utils.DeviceUtil;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.tencent.bugly.beta.upgrade.UpgradeListener;
import com.tencent.bugly.beta.upgrade.UpgradeStateListener;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * Holds the context and view given at construction; both are used later from SDK callbacks, not
 * only during onCreate.
 */
public class LunBoPresneter implements LunBoContract.Presenter {
    private static final String TAG = "LunBoPresneter";
    private Context mContext;
    private LunBoContract.View mView;

    public LunBoPresneter(Context context, LunBoContract.View view) {
        this.mContext = context;
        this.mView = view;
    }

    public void onCreate() {
        initBugly();
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onRestart() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void initBugly() {
        // With automatic checks off, an upgrade check happens only through the explicit
        // checkUpgrade call at the end of this method.
        Beta.autoCheckUpgrade = false;
        Beta.upgradeListener = new UpgradeListener() {
            public void onUpgrade(int ret, UpgradeInfo upgradeInfo, boolean isManual, boolean isSilence) {
                // The view is asked to render only when the SDK supplies upgrade info; a null
                // result is ignored without logging.
                if (upgradeInfo != null) {
                    L.d(LunBoPresneter.TAG, "-------upgrade----upgradeInfo = " + upgradeInfo);
                    LunBoPresneter.this.mView.renderUpgrade(upgradeInfo);
                }
            }
        };
        // Sets the layout resource the SDK uses for its upgrade tips dialog.
        Beta.tipsDialogLayoutId = R.layout.upgrade;
        Beta.storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        Beta.storageDir = Environment.getExternalStorageDirectory();
        // Every state callback only logs; none of them changes presenter or view state.
        Beta.upgradeStateListener = new UpgradeStateListener() {
            public void onUpgradeSuccess(boolean b) {
                L.d(LunBoPresneter.TAG, "-----upgradeStateListener----onUpgradeSuccess---upgrade--b");
            }

            public void onUpgradeFailed(boolean b) {
                L.d(LunBoPresneter.TAG, "-----upgradeStateListener----onUpgradeFailed---upgrade--b");
            }

            public void onUpgrading(boolean b) {
                L.d(LunBoPresneter.TAG, "-----upgradeStateListener----onUpgrading---upgrade--b");
            }

            public void onDownloadCompleted(boolean b) {
                L.d(LunBoPresneter.TAG, "-----upgradeStateListener----onDownloadCompleted---upgrade--b" + b + " 下载路径--- " + Beta.getStrategyTask().getSaveFile().getAbsolutePath());
            }

            public void onUpgradeNoVersion(boolean b) {
                L.d(LunBoPresneter.TAG, "-----upgradeStateListener----onUpgradeNoVersion---upgrade--b");
            }
        };
        // Runs after all Beta fields above are assigned, so the upgrade settings are already in
        // place when the SDK starts. Debug builds set the same flag for init and for marking the
        // device as a development device.
        Bugly.init(this.mContext.getApplicationContext(), "YOUR_BUGLY_APP_ID", AppUtils.isDebug());
        CrashReport.setIsDevelopmentDevice(this.mContext.getApplicationContext(), AppUtils.isDebug());
        // Devices for which DeviceUtil reports isBFTV skip the upgrade check, so no upgrade
        // listener call can follow on them.
        if (!DeviceUtil.getInstance().isBFTV()) {
            Beta.checkUpgrade(true, true);
            L.d(TAG, "-----Beta-----upgrade " + Beta.storageDir);
        }
    }
}
