/*
 * Builds the custom key-value parameters sent with ad requests from device identity and the
 * account's VIP flag, next to fixed ad slot ids, a log tag and a timeout.
 */
package com.mineza.fui.videocarousel.lunboapi.ad;

import com.mineza.fui.videocarousel.lunboapi.domain.account.AccountManager;
import com.mineza.fui.videocarousel.lunboapi.presentation.utils.DeviceUtil;

import java.util.LinkedHashMap;

public class AdConfigure {

    public static final String TAG = "AD_LUNBO";

    public static final String AD_CORNER_ID = "354538604937";
    public static final String AD_FRONT_ID = "814415804297";
    public static final String AD_PAUSE_ID = "606802108490";

    public static final int TIMEOUT = 5000;

    /**
     * A LinkedHashMap keeps keys in insertion order. AccountManager must be initialized first,
     * because getInstance returns null before initAccountManage has run.
     */
    public static final LinkedHashMap<String, String> getAdParames() {
        LinkedHashMap<String, String> mParames = new LinkedHashMap<>();
        mParames.put("custom_uuid", DeviceUtil.getInstance().getUUId());
        mParames.put("custom_platform", DeviceUtil.getInstance().getPlatform());
        mParames.put("custom_soft_id", DeviceUtil.getInstance().getSoftid());
        mParames.put("custom_fui_version", DeviceUtil.getInstance().getSys_version());

        mParames.put("custom_is_vip", AccountManager.getInstance().isVip());
        return mParames;
    }
}
