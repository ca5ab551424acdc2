/*
 * Builds the parameter map for two kinds of count report: an ad event report and an SDK activation
 * report. A constructor seeds a shared ordered map, and each connectParams method adds device
 * identifiers to it; the ad report also adds time, model and network. The method then turns that
 * map into JSON, encrypts it only when the host app's flag is 1, and puts it under "msg" beside
 * fixed fields taken from the host app. The device fields are written into the instance map
 * itself, so calling a connect method again overwrites those keys rather than adding new ones.
 */
package com.cyveto.houyi.count.net;

import android.content.Context;

import com.cyveto.houyi.utils.HostAppInfoUtil;
import com.cyveto.houyi.utils.L;
import com.cyveto.houyi.utils.MsgEncryptor;
import com.cyveto.houyi.utils.NetworkUtil;
import com.cyveto.houyi.utils.PhoneInfoUtil;
import com.cyveto.houyi.utils.UrlUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class HouyiCountParameters {

    /**
     * Keeps insertion order, so the JSON lists constructor fields first and then device fields in
     * the order they were put.
     */
    private LinkedHashMap<String,String> mParams   = new LinkedHashMap<String, String>();

    /**
     * Seeds only the "on" flag; the device fields are added later by initCountBasic.
     */
    public HouyiCountParameters() {
        mParams.put("on","1");
    }

    /**
     * Seeds the ad position, ad id, count type and state code, and stores any null argument as a
     * null value.
     */
    public HouyiCountParameters(String adPositionId, String adId, String countType,String countStateCode) {
        mParams.put("id",adPositionId);
        mParams.put("adid",adId);
        mParams.put("type",countType);
        mParams.put("ecode",countStateCode);
    }

    /**
     * The outer fields are sent as they are, and only "msg" carries the JSON of mParams. "encrypt"
     * reports the same flag that decides whether that payload is encrypted.
     */
    public Map connectParamsSelf(Context context){
        HashMap<String,String> paramMap = new HashMap<String, String>();

        paramMap.put("ltype","sdkadcount");
        paramMap.put("encrypt", "" + HostAppInfoUtil.getEncrypt(context));
        paramMap.put("pid","android");
        paramMap.put("gid",""+HostAppInfoUtil.getAppKey(context));
        paramMap.put("ver",""+HostAppInfoUtil.getLocalVersion(context));
        String encryptJson = getMsgJsonForSelf(context);
        paramMap.put("msg",encryptJson);

        return paramMap;
    }

    /**
     * One formatter is shared by all instances; it gives local time to the second.
     */
    private static SimpleDateFormat loggerDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private String getMsgJsonForSelf(Context context){
        initCountBasic(context);
        // Time, model and network are added only for the ad report, after the device fields, so
        // they follow them in the JSON.
        mParams.put("itime",loggerDateFormat.format(new Date()));
        mParams.put("mtype", PhoneInfoUtil.getDeviceName());
        mParams.put("net",""+NetworkUtil.getWifiOr3G(context));

        String msgJson = UrlUtil.hashMapToJson(mParams);
        L.d_Count("self_count don't encrypt msgJson:" + msgJson);

        // Only a flag of exactly 1 triggers encryption; any other value sends the plain JSON. The
        // encryptor also receives this instance.
        if(HostAppInfoUtil.getEncrypt(context) == 1) {
            msgJson = MsgEncryptor.getInstance().encrypt(context, this, msgJson);
            L.d_Count("self_count encrypt msgJson:" + msgJson);
        }
        return msgJson;
    }

    public Map connectParamsActive(Context context){
        HashMap<String,String> paramMap = new HashMap<String, String>();

        paramMap.put("ltype","sdkcount");
        paramMap.put("encrypt", "" + HostAppInfoUtil.getEncrypt(context));
        paramMap.put("pid","android");
        paramMap.put("gid",""+HostAppInfoUtil.getAppKey(context));
        // The activation report sends a fixed version string, where connectParamsSelf sends the
        // host app version.
        paramMap.put("ver","1.0");
        String encryptJson = getMsgJsonForActive(context);
        paramMap.put("msg",encryptJson);

        return paramMap;
    }

    private String getMsgJsonForActive(Context context) {
        initCountBasic(context);

        String msgJson = UrlUtil.hashMapToJson(mParams);
        L.d_Count("SDK active don't encrypt msgJson:" + msgJson);

        if(HostAppInfoUtil.getEncrypt(context) == 1) {
            msgJson = MsgEncryptor.getInstance().encrypt(context, this, msgJson);
            L.d_Count("SDK encrypt msgJson:" + msgJson);
        }
        return msgJson;
    }

    /**
     * Puts four device identifiers, stored exactly as the helpers return them, even null or empty.
     * Repeated calls replace the earlier values under the same keys.
     */
    private void initCountBasic(Context mContext){
        mParams.put("uid", PhoneInfoUtil.getUUID(mContext));
        mParams.put("imei", PhoneInfoUtil.getImei(mContext));
        mParams.put("mac", NetworkUtil.getMacAddress(mContext));
        mParams.put("androidid",PhoneInfoUtil.getAndroidID(mContext));
    }
}
