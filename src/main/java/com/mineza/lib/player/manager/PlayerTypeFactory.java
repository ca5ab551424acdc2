/*
 * Interface that decides which player type should handle a given video.
 */
package com.mineza.lib.player.manager;

import com.mineza.lib.player.manager.bean.VideoBean;

public interface PlayerTypeFactory {
	PlayerType createPlayerType(VideoBean videoBean);
}
