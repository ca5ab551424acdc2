/*
 * Reads and writes playback settings in one private SharedPreferences file named by
 * PERFERENCE_NAME. The settings are the last classify, channel and program indexes, a VR tips
 * flag, a VR on/off switch, and definition and aspect ratio strings. Every method reopens the file
 * through getSharedPrefs with the stored Context. Every save uses apply, so the change is visible
 * in memory at once and reaches disk asynchronously. Each getter supplies a default when its key
 * is absent.
 */
package com.mineza.fui.videocarousel.lunboapi.model.repository;

import android.content.Context;
import android.content.SharedPreferences;

import com.mineza.fui.utils.logging.L;
import com.mineza.fui.videocarousel.lunboapi.model.entity.SharedEntity;

public class ChannelSharedPreferences {

    /**
     * Used only to open the preferences file, and kept for the lifetime of this object.
     */
    private Context context;

    public static final String PERFERENCE_NAME = "lunbo_channel";
    public static final String CHNNALE_CHAT_ID = "lunbo_channel_chat_id";
    public static final String SHARED_CLASSIFY_INDEX = "classifyIndex";
    public static final String SHARED_CHANNEL_INDEX = "channelIndex";
    public static final String SHARED_PROGRAM_INDEX = "programIndex";
    public static final String CLASSES_NAME_KEY = "classes_name";

    /**
     * Used by getChannelInfo before any history is saved, so an empty file yields classify 2,
     * channel 0 and program 0.
     */
    public static final int sInitClassifyIndex = 2;//初始化分类Index
    public static final int sInitChannelIndex = 0;//初始化频道Index

    public static final String VR_OPERATION_TIPS = "vr_operation_tips";// 保存vr操作提示

    public static final String VR_CONTROLLER = "isVrController";
    public static final String DEFINITION = "definition";//清晰度
    public static final String ASPECTRATIO = "aspectRatio";//显示屏比例

    public ChannelSharedPreferences(Context context) {
        this.context = context;
    }

    /**
     * 保存轮播频道节目相关信息
     */
    public void saveChannelInfo(SharedEntity sharedEntity) {
        // A null entity writes nothing, leaving the previous history in place.
        if (sharedEntity == null) return;
        SharedPreferences preferences = getSharedPrefs(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(SHARED_CLASSIFY_INDEX, sharedEntity.mClassifyIndex);
        editor.putInt(SHARED_CHANNEL_INDEX, sharedEntity.mChannelIndex);
        editor.putInt(SHARED_PROGRAM_INDEX, sharedEntity.mProgramIndex);
        // All three indexes are applied from one editor, so they change together rather than one
        // at a time.
        editor.apply();
    }

    /**
     * 获取上次轮播频道观看记录
     */
    public SharedEntity getChannelInfo() {
        SharedPreferences preferences = getSharedPrefs(context);
        SharedEntity sharedEntity = new SharedEntity();
        sharedEntity.mClassifyIndex = preferences.getInt(SHARED_CLASSIFY_INDEX, sInitClassifyIndex);
        sharedEntity.mChannelIndex = preferences.getInt(SHARED_CHANNEL_INDEX, sInitChannelIndex);
        sharedEntity.mProgramIndex = preferences.getInt(SHARED_PROGRAM_INDEX, 0);
        L.fd("sp","getChannelIndexHistory = " + sharedEntity.toString());
        return sharedEntity;
    }

    /**
     * 保存vr操作提示信息
     */
    public void savaVROperationTips(){
        SharedPreferences preferences = getSharedPrefs(context);
        SharedPreferences.Editor editor = preferences.edit();
        // Only true is ever stored, and no method in this class clears it, so once saved,
        // getVROperationTips keeps returning true.
        editor.putBoolean(VR_OPERATION_TIPS,true);
        editor.apply();
    }

    /**
     * @return 获取vr操作提示信息
     */
    public boolean getVROperationTips(){
        SharedPreferences preferences = getSharedPrefs(context);
        return preferences.getBoolean(VR_OPERATION_TIPS,false);
    }

    /**
     * @return 获取轮播是否开启vr模式（默认关闭）
     */
    public boolean getLunBoVrController(){
        SharedPreferences preferences = getSharedPrefs(context);
        // Returns false when never saved, so VR mode starts off.
        return preferences.getBoolean(VR_CONTROLLER,false);
    }

    /**
     * 保存轮播vr开关配置
     */
    public void saveLunBoVrController(boolean isOpen) {
        SharedPreferences preferences = getSharedPrefs(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(VR_CONTROLLER, isOpen);
        editor.apply();
    }

    /**
     * 保存轮播清晰度
     */
    public void saveDefinition(String definiton) {
        SharedPreferences preferences = getSharedPrefs(context);
        SharedPreferences.Editor editor = preferences.edit();
        // Passing null to putString removes the key, so saving null makes getDefinition fall back
        // to its default.
        editor.putString(DEFINITION, definiton);
        editor.apply();
    }

    /**
     * 获取轮播清晰度
     */
    public String getDefinition() {
        SharedPreferences preferences = getSharedPrefs(context);
        // Returns "720P" when no definition has been saved or the key was removed.
        return preferences.getString(DEFINITION, "720P");
    }

    /**
     * 保存轮播是全屏 还是按屏幕的相对比例去铺满
     */
    public void saveDisplayAspectRatio(String definiton) {
        SharedPreferences preferences = getSharedPrefs(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(ASPECTRATIO, definiton);
        editor.apply();
    }

    /**
     * 获取轮播是全屏 还是按屏幕的相对比例去铺满
     */
    public String getDisplayAspectRatio() {
        SharedPreferences preferences = getSharedPrefs(context);
        return preferences.getString(ASPECTRATIO, "720P");
    }

    private SharedPreferences getSharedPrefs(Context context) {
        // MODE_PRIVATE limits the file to this app. The platform returns one shared instance per
        // name, so reopening it on each call does not reread the file every time.
        SharedPreferences sp = context.getSharedPreferences(PERFERENCE_NAME, Context.MODE_PRIVATE);
        return sp;
    }

}
