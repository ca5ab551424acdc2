/*
 * Keeps the user's choice of whether video may play over a mobile network in a preferences file
 * named by PLAYER_SETTING_KEY, and tells registered listeners whenever it is set. init must run
 * first, because it creates the preferences helper that the getter and setter use. Listeners are
 * held in a synchronized list. onDestroy is the only lifecycle callback with work: it drops the
 * context and clears and nulls a non-empty listener list.
 */
package com.mineza.lib.player.setting;

import android.content.Context;

import com.mineza.lib.common.AppState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 播放器设置管理器
 *
 */
public class PlayerSettingManager implements AppState {

    private final static String PLAYER_SETTING_KEY = "player_setting";
    private final static String PLAYER_SETTING_MOBIILE_PLAY_KEY = "mobile_network_play_video";

    private Context context;
    /** 设置文件管理 */
    private PreferenceUtils preferenceUtils;
    private List<MobileNetworkPlaySettingChangeListener> listeners = Collections
            .synchronizedList(new ArrayList<MobileNetworkPlaySettingChangeListener>());

    private PlayerSettingConfiguration configuration;

    public PlayerSettingManager() {
    }

    /**
     * 配置
     *
     * @param configuration
     */
    public void init(PlayerSettingConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException();
        }
        this.configuration = configuration;
        context = this.configuration.context;
        // The preferences helper is created only here, so calling the getter or setter before init
        // fails on a null helper.
        preferenceUtils = new PreferenceUtils(context, PLAYER_SETTING_KEY);
    }

    public boolean isMobileNetworkPlayVideo() {
        // When nothing has been saved yet, playing over mobile networks counts as allowed.
        return preferenceUtils.getBoolean(PLAYER_SETTING_MOBIILE_PLAY_KEY,
                true);
    }

    public boolean setMobileNetworkPlayVideo(boolean isMobileNetworkPlayVideo) {
        boolean isSave = preferenceUtils.putBoolean(
                PLAYER_SETTING_MOBIILE_PLAY_KEY, isMobileNetworkPlayVideo);
        if (listeners != null) {
            // The loop runs over a copy, so a listener may unregister itself during the callback;
            // listeners get the new value even when the save returned false.
            for (MobileNetworkPlaySettingChangeListener list : new ArrayList<MobileNetworkPlaySettingChangeListener>(listeners)) {
                // A listener that throws is logged and skipped, so the remaining listeners are
                // still told.
                try {
                    list.onMobileNetworkPlaySettingChanged(isMobileNetworkPlayVideo);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        return isSave;
    }

    public void registerMobileNetworkPlayVideoSettingChanged(
            MobileNetworkPlaySettingChangeListener listener) {
        if (listeners != null) {
            // A listener that is already registered is not added again, so each gets one callback
            // per change.
            if (!listeners.contains(listener)){
                listeners.add(listener);
            }
        }
    }

    public void unregisterMobileNetworkPlayVideoSettingChanged(
            MobileNetworkPlaySettingChangeListener listener) {
        if (listeners != null) {
            if (listeners.contains(listener)) {
                listeners.remove(listener);
            }
        }
    }

    public void onCreate() {
    }

    public void onStart() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onResume() {
    }

    public void onDestroy() {
        context = null;
        // Once a non-empty list is cleared and set to null, the null checks make later register,
        // unregister and notify calls do nothing.
        if (listeners != null && listeners.size() > 0) {
            listeners.clear();
            listeners = null;
        }
    }

    public interface MobileNetworkPlaySettingChangeListener {
        void onMobileNetworkPlaySettingChanged(boolean isMobileNetworkPlayVideo);
    }
}
