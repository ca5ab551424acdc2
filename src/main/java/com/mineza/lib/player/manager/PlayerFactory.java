/*
 * Interface for creating a player manager for a given player type.
 */
package com.mineza.lib.player.manager;

import android.content.Context;

import com.mineza.lib.common.IPlayerManger;

/**
 * 创建播放器接口类
 */
public interface PlayerFactory {
    IPlayerManger createPlayer(Context context,PlayerType type);
}
