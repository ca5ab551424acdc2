/*
 * Application entry point that, during onCreate on the main thread, sets up layout scaling, image
 * loading, device info, REST mode, the ad SDK and the account manager. It then starts a background
 * thread for analytics, UMeng, voice and playback statistics. sContext is published before
 * super.onCreate, so a static application context exists from then on. DeviceUtil and
 * AccountManager are initialized before that thread starts, which matters because
 * initBFTVAnalytics and initSDKStatistics read them from it. uuid holds the device UUID only on
 * BFTV devices.
 */
package com.mineza.fui.videocarousel;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.cyveto.fengmi.statistics.BFTVStatisticsConfiguration;
import com.cyveto.fengmi.statistics.BFTVStatisticsManager;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.mineza.fui.adsupport.download.HouyiSdkManager;
import com.mineza.fui.analytics.FAConstant;
import com.mineza.fui.analytics.actions.FAnalytics;
import com.mineza.fui.videocarousel.lunboapi.domain.account.AccountManager;
import com.mineza.fui.videocarousel.lunboapi.model.rest.BaseRest;
import com.mineza.fui.videocarousel.lunboapi.presentation.utils.AppUtils;
import com.mineza.fui.videocarousel.lunboapi.presentation.utils.DeviceUtil;
import com.mineza.lib.common.LoggerManager;
import com.mineza.lib.player.statistics.PlayType;
import com.mineza.lib.player.statistics.PlayerStatisticsConfiguration;
import com.mineza.lib.player.statistics.PlayerStatisticsManager;
import com.mineza.lib.player.statistics.SoftwareType;
import com.mineza.voice.library.VoiceManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.zhy.autolayout.config.AutoLayoutConifg;

public class VideoCarouselApplication extends Application {
    public static final String TAG = "VideoCarouselApp";


    /**
     * Empty until initBFTVAnalytics runs on the background thread, and it stays empty on devices
     * where isBFTV is false.
     */
    public String uuid = "";

    /**
     * Static handle to this Application, assigned as the first step of onCreate.
     */
    public static Context sContext;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Multidex is installed here, before onCreate, so classes outside the primary dex can be
        // loaded by everything init touches.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        sContext = this;
        super.onCreate();
        init();
    }

    private void init() {
        AutoLayoutConifg.getInstance().useDeviceSize();
        Fresco.initialize(this);

        DeviceUtil.initDevices(this);
        setLog();
        BaseRest.setDevelopMode(false);
        HouyiSdkManager.initHouyiSDK(this, false);

        // 初始化用户账号管理器
        AccountManager.initAccountManage(this);

        AppUtils.syncIsDebug(this);

        // Nothing waits for this thread, so onCreate returns before these SDK setups finish.
        new Thread() {
            @Override
            public void run() {
                initBFTVAnalytics();
                initUMeng();
                VoiceManager.getInstance().init(VideoCarouselApplication.this, 8);
                MobclickAgent.openActivityDurationTrack(false);
                MobclickAgent.enableEncrypt(true);
                initSDKStatistics();
                LoggerManager.getInstance().setLoggerEnable(false);
            }
        }.start();

    }

    private void initUMeng() {
        UMConfigure.setEncryptEnabled(false);
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_BOX, null);
    }

    private void setLog() {
        Log.i(TAG, "------------setLog--- false");
    }


    public void initSDKStatistics() {
        BFTVStatisticsManager bftvStatisticsManager = BFTVStatisticsManager.getInstance();
        BFTVStatisticsConfiguration configuration = new BFTVStatisticsConfiguration.Builder(this).build();
        bftvStatisticsManager.init(configuration);

        {
            PlayerStatisticsConfiguration playerConfiguration;
            // Device kind picks the inner or outer carousel software type; the play type is
            // CAROUSEL either way.
            if (DeviceUtil.getInstance().isBFTV()) {
                playerConfiguration = new PlayerStatisticsConfiguration.Builder().playType(PlayType.CAROUSEL).softwareType(SoftwareType.TV_CAROUSEL_INNER).build();
            } else {
                playerConfiguration = new PlayerStatisticsConfiguration.Builder().playType(PlayType.CAROUSEL).softwareType(SoftwareType.TV_CAROUSEL_OUTER).build();
            }
            PlayerStatisticsManager.getInstance().init(playerConfiguration);
        }

    }

    public void initBFTVAnalytics() {
        AccountManager accountManager = AccountManager.getInstance();
        FAConstant.UserType userType = FAConstant.UserType.GUEST;
        String userID = "";
        // The default is a guest with an empty user ID; a logged-in account switches to a normal
        // user with its uid.
        if (accountManager.isLogin()) {
            userType = FAConstant.UserType.NORMAL_USER;
            userID = accountManager.getUserInfo().uid;
        }
        if (DeviceUtil.getInstance().isBFTV()) {
            DeviceUtil device = DeviceUtil.getInstance();
            uuid = device.getUUId();
            FAnalytics.init(this, uuid, userID, userType, FAConstant.APP_LUN_BO, true, false);
        } else {
            // Non-BFTV devices get a synthetic ID made of the prefix plus the current
            // milliseconds, so "other_platform" with 123 gives "other_platform123". It therefore
            // changes on every launch, and the outer app constant is used.
            FAnalytics.init(this, "other_platform" + System.currentTimeMillis()
                    , userID, userType, FAConstant.APP_LUN_BO_OUT, false, false);
        }
    }
}
