/*
 * Kinds of playback that addPlayType maps to the vtype values.
 */
package com.mineza.lib.player.statistics;

public enum PlayType {
	CAROUSEL, VOD, LIVE
}
