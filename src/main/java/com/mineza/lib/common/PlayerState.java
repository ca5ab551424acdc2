package com.mineza.lib.common;

/**
 * State of a player manager, as returned by IPlayerManger.getPlayerState.
 */
public enum PlayerState {
    IDLE,
    PREPARING,
    PREPARED,
    PLAYING,
    PAUSED,
    BUFFERING,
    COMPLETED,
    ERROR
}
