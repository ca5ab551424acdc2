package com.mineza.lib.player.parser;

/**
 * Which parser turns a ParserURLMetaData into a playable address.
 */
public enum PlayerURLParserType {
    /** Cloud url: Base64 of the url sent to the cloud API (CyvetoCloudURLTVParser / MobileParser). */
    CYVETO_CLOUD,
    /** Storm source: queryvp lookup by cid (CyvetoYingyinURLParser / CyvetoYingyinOriginURLParser). */
    CYVETO_YINGYIN
}
