package com.cyveto.houyi.ad.net;

import android.content.Context;

import com.cyveto.houyi.constants.UrlConstant;
import com.cyveto.houyi.utils.HostAppInfoUtil;
import com.cyveto.houyi.utils.LocationUtil;
import com.cyveto.houyi.utils.NetworkUtil;
import com.cyveto.houyi.utils.PhoneInfoUtil;
import com.cyveto.houyi.utils.UrlUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds the consult URL: UrlConstant.BASE_AD_URL (as last set by the config) with the position,
 * the host app and the device, the same fields HouyiCountParameters sends, then the caller's
 * custom params (custom_uuid, custom_is_vip, ...) in their order; a custom key overrides a field of
 * the same name.
 */
public class HouyiAdParameters {

    private final Context mContext;
    private final int mAdType;
    private final String mAdPositionId;
    private final LinkedHashMap<String, String> mCustomParams;

    public HouyiAdParameters(Context context, int adType, String adPositionId,
                             LinkedHashMap<String, String> customParams) {
        mContext = context;
        mAdType = adType;
        mAdPositionId = adPositionId;
        mCustomParams = customParams;
    }

    public String appendParams() {
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("id", mAdPositionId);
        params.put("type", "" + mAdType);
        params.put("pid", "android");
        params.put("gid", "" + HostAppInfoUtil.getAppKey(mContext));
        params.put("ver", HostAppInfoUtil.getLocalVersion(mContext));
        params.put("uid", PhoneInfoUtil.getUUID(mContext));
        params.put("imei", PhoneInfoUtil.getImei(mContext));
        params.put("mac", NetworkUtil.getMacAddress(mContext));
        params.put("androidid", PhoneInfoUtil.getAndroidID(mContext));
        params.put("mtype", PhoneInfoUtil.getDeviceName());
        params.put("brand", PhoneInfoUtil.getDeviceBRAND());
        params.put("osver", PhoneInfoUtil.getOsVersion());
        params.put("sdk", "" + PhoneInfoUtil.getOsSdk());
        params.put("res", PhoneInfoUtil.getRealResolution(mContext));
        params.put("op", "" + PhoneInfoUtil.getOperator(mContext));
        params.put("net", "" + NetworkUtil.getWifiOr3G(mContext));
        if (mCustomParams != null) {
            params.putAll(mCustomParams);
        }
        // LocationUtil returns its value already URL-encoded, so it is appended after the
        // encoding done by buildUrl.
        return UrlUtil.buildUrl(UrlConstant.BASE_AD_URL, params)
                + "&loc=" + LocationUtil.getLocation(mContext);
    }
}
