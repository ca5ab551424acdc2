package com.mineza.lib.player.statistics;

/**
 * addPlayStatus sends PLAY_TRY as vv_status 2, PLAY_SUCCESS as 3, PLAY_ERROR as 0 and PLAY_END as
 * 4. TRY and SUCCESS are committed and kept, ERROR and END are committed and cleared.
 */
public enum PlayStatus {
	PLAY_TRY, PLAY_SUCCESS, PLAY_ERROR, PLAY_END
}
