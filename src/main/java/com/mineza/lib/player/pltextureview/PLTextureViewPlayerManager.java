package com.mineza.lib.player.pltextureview;

import com.mineza.lib.player.plvideoview.PLVideoViewPlayerConfiguration;
import com.mineza.lib.player.plvideoview.PLVideoViewPlayerManager;

/**
 * Full-function player of the default (phone) factory for every source except storm. It plays
 * through the Pili PLDroid view with the same options, states and events as
 * PLVideoViewPlayerManager, on which it is built; only its configuration type differs.
 */
public class PLTextureViewPlayerManager extends PLVideoViewPlayerManager {
    public static final String TAG = "PLTextureViewPlayerManager";

    public void init(PLTextureViewPlayerConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException();
        }
        init(new PLVideoViewPlayerConfiguration.Builder(configuration.context).build());
    }
}
