/*
 * Keeps player-wide options in one lazily created shared instance; the async-release flag starts
 * false and is read and written directly as a public field.
 */
package com.cyveto.player.base;

public class PlayerOptions {
	static private PlayerOptions instance = null;

	static public PlayerOptions getInstance() {
		if (null == instance) {
			synchronized (PlayerOptions.class) {
				if (instance == null) {
					instance = new PlayerOptions();
				}
			}
		}
		return instance;
	}

	/**
	 * 设置MediaPlayer异步释放
	 */
	public boolean asyncReleaseSysMediaPlayer = false;
}
