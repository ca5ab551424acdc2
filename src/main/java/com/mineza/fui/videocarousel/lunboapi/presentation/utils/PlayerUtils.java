package com.mineza.fui.videocarousel.lunboapi.presentation.utils;

import com.mineza.lib.common.AspectRatio;

public class PlayerUtils {

    /**
     * Maps a ratio title of the settings menu (the same strings are stored in
     * ChannelSharedPreferences) to the player's AspectRatio. Unknown titles fit the parent.
     */
    public static AspectRatio getDisplayAspectRatio(String title) {
        if ("4:3".equals(title)) {
            return AspectRatio.ASPECT_RATIO_4_3;
        } else if ("16:9".equals(title)) {
            return AspectRatio.ASPECT_RATIO_16_9;
        } else if ("铺满".equals(title)) {
            return AspectRatio.ASPECT_RATIO_PAVED_PARENT;
        }
        return AspectRatio.ASPECT_RATIO_FIT_PARENT;
    }
}
