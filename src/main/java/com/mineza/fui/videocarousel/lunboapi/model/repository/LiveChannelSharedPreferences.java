/*
 * Remembers the last watched channel in a private SharedPreferences file and rebuilds a
 * TVRecommendChannel from it. Only id, cid and name are stored and restored; every other channel
 * field comes back null.
 */
package com.mineza.fui.videocarousel.lunboapi.model.repository;

import android.content.Context;
import android.content.SharedPreferences;

import com.mineza.fui.utils.logging.L;
import com.mineza.fui.videocarousel.lunboapi.model.entity.TVRecommendChannel;

/**
 * 保存和读取最后观看的频道信息
 */

public class LiveChannelSharedPreferences {

    public static final String PERFERENCE_NAME = "lunbo_channel";
    public static final String CHNNALE_ID_KEY = "lunbo_channel_id";
    public static final String CHNNALE_CID_KEY = "lunbo_channel_cid";
    public static final String CHNNALE_NAME_KEY = "lunbo_channel_name";
    public static final String CHNNALE_CHAT_ID = "lunbo_channel_chat_id";

    private Context context;

    public LiveChannelSharedPreferences(Context context) {
        this.context = context;
    }

    /**
     * 储存最后观看视频的信息
     *
     * @param channelBean
     */
    public void saveChannelInfo(TVRecommendChannel channelBean) {
        // A null channel leaves whatever was stored before untouched.
        if (channelBean == null) {
            return;
        }
        SharedPreferences sharedPreferences = getDefaultSharedPreferencesByPackageName(context);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(CHNNALE_ID_KEY, channelBean.id);
        edit.putString(CHNNALE_CID_KEY, channelBean.cid);
        edit.putString(CHNNALE_NAME_KEY, channelBean.name);
        // commit writes synchronously before returning, so a getChannelInfo call right afterwards
        // sees the new values.
        edit.commit();
    }

    /**
     * 获取上次观看的频道信息
     *
     * @return
     */
    public TVRecommendChannel getChannelInfo() {
        L.d("sp", "getChannelIndexHistory");
        SharedPreferences sharedPreferences = getDefaultSharedPreferencesByPackageName(context);
        TVRecommendChannel channelBean = new TVRecommendChannel();
        // Keys never saved fall back to the given defaults, so the returned object is never null;
        // callers must inspect its id rather than test the object for null.
        channelBean.id = sharedPreferences.getString(CHNNALE_ID_KEY, "");
        channelBean.cid = sharedPreferences.getString(CHNNALE_CID_KEY, "");
        channelBean.name = sharedPreferences.getString(CHNNALE_NAME_KEY, "");
        return channelBean;
    }


    /**
     * 获取存储频道信息的SharedPreferences
     *
     * @param context
     * @return
     */
    private SharedPreferences getDefaultSharedPreferencesByPackageName(Context context) {
        // Every call opens the same named file in MODE_PRIVATE, so the save and read paths share
        // one store.
        SharedPreferences sp = context.getSharedPreferences(PERFERENCE_NAME, Context.MODE_PRIVATE);
        return sp;
    }

}
