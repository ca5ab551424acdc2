package com.mineza.lib.player.manager;

/**
 * Kind of source a video comes from; DefaultPlayerTypeFactory picks it from the url and the player
 * factories build a player for it.
 */
public enum PlayerType {
    /** Cloud source ("servicetype..."), resolved through the cloud URL parser first. */
    BF_CLOUD,
    /** Storm/yingyin source ("storm:"), played through the Storm player. */
    BF_YINGYIN,
    /** Live stream ("rtmp:"). */
    LIVE,
    /** Any other url, played as it is. */
    DIRECT_LINK
}
