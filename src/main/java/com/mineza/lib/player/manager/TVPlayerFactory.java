/*
 * Builds a new, initialised inner player for each request according to the player type. BF_CLOUD
 * and DIRECT_LINK share the VideoView-based player, BF_YINGYIN gets the Storm player set up for a
 * TV device with the MEDIAPLYAER decode mode, and LIVE gets the PLVideoView player. Any other type
 * yields null.
 */
package com.mineza.lib.player.manager;

import android.content.Context;

import com.cyveto.player.base.GlobalDefs;
import com.mineza.lib.common.IPlayerManger;
import com.mineza.lib.common.L;
import com.mineza.lib.player.VideoViewPlayerConfiguration;
import com.mineza.lib.player.VideoViewPlayerManager;
import com.mineza.lib.player.plvideoview.PLVideoViewPlayerConfiguration;
import com.mineza.lib.player.plvideoview.PLVideoViewPlayerManager;
import com.mineza.lib.player.storm.StormPlayerConfiguration;
import com.mineza.lib.player.storm.StormPlayerManager;

public class TVPlayerFactory implements PlayerFactory {

    private static final String TAG = "TVPlayerFactory";

    /**
     * Holds only the most recently created player and is overwritten on every call; returned
     * players are never reused by this factory.
     */
    private IPlayerManger mPlayerManager;

    @Override
    public IPlayerManger createPlayer(Context context, PlayerType playerType) {
        // A null playerType throws NullPointerException from the enum switch before any player is
        // built.
        switch (playerType) {
            case BF_CLOUD:
            case DIRECT_LINK:
                L.e(TAG, "------------createPlayer-----BF_CLOUD----->>>>");
                VideoViewPlayerConfiguration videoViewPlayerConfiguration = new VideoViewPlayerConfiguration.Builder(context)
                        .build();
                mPlayerManager = new VideoViewPlayerManager();
                ((VideoViewPlayerManager) mPlayerManager).init(videoViewPlayerConfiguration);
                break;
            case BF_YINGYIN:
                L.e(TAG, "------------createPlayer-----BF_YINGYIN----->>>>");
                StormPlayerConfiguration stormPlayerConfiguration = new StormPlayerConfiguration.Builder(context)
                        .setDeviceType(GlobalDefs.DeviceType.TV)
                        .setDecodeMode(GlobalDefs.DecodeMode.MEDIAPLYAER)
                        .build();
                mPlayerManager = new StormPlayerManager();
                ((StormPlayerManager) mPlayerManager).init(stormPlayerConfiguration);
                break;
            case LIVE:
                PLVideoViewPlayerConfiguration livePlayerConfiguration = new PLVideoViewPlayerConfiguration.Builder(context)
                        .build();
                mPlayerManager = new PLVideoViewPlayerManager();
                ((PLVideoViewPlayerManager) mPlayerManager).init(livePlayerConfiguration);
                break;
            default:
                // Callers must handle null; PlayerManager.initPlayers turns it into an "unsupport
                // player type" exception.
                return null;
        }


        return mPlayerManager;
    }

}
