package com.mineza.lib.player.statistics;

/**
 * addPlaySource sends the video source as vv_style: cloud, storm/yingyin or Qiniu live.
 */
public enum SourceType {
	CYVETO_YUN, CYVETO_YINGYIN, QINIU
}
