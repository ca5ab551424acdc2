/*
 * Builds and initialises a player manager for a PlayerType: BF_YINGYIN gets a Storm manager, and
 * every other type, null excepted, gets a PLTextureView manager, each with a default configuration
 * built from the given context.
 */
package com.mineza.lib.player.manager;

import android.content.Context;

import com.mineza.lib.common.IPlayerManger;
import com.mineza.lib.player.pltextureview.PLTextureViewPlayerConfiguration;
import com.mineza.lib.player.pltextureview.PLTextureViewPlayerManager;
import com.mineza.lib.player.storm.StormPlayerConfiguration;
import com.mineza.lib.player.storm.StormPlayerManager;

/**
 * 默认的播放器工厂
 */
public class DefaultPlayerFactory implements PlayerFactory {
    /**
     * Holds the manager made by the most recent createPlayer call and is replaced on every call.
     */
    private IPlayerManger mPlayerManager;
    @Override
    public IPlayerManger createPlayer(Context context,PlayerType playerType) {
        // A null playerType fails at this switch with a NullPointerException instead of falling
        // through to the default case.
        switch (playerType) {
            case BF_YINGYIN:
                StormPlayerConfiguration stormPlayerConfiguration = new StormPlayerConfiguration.Builder(context).build();
                mPlayerManager = new StormPlayerManager();
                ((StormPlayerManager) mPlayerManager).init(stormPlayerConfiguration);
                return mPlayerManager;
            default:
                PLTextureViewPlayerConfiguration livePlayerConfiguration = new PLTextureViewPlayerConfiguration.Builder(context).build();
                mPlayerManager = new PLTextureViewPlayerManager();
                ((PLTextureViewPlayerManager) mPlayerManager).init(livePlayerConfiguration);
                return mPlayerManager;
        }
    }
}
