package com.mineza.lib.player.parser.model;

import com.mineza.lib.player.parser.PlayerURLParserType;

/**
 * Input of a URL parser: the source url, the parser to use and, for storm sources, cid and size.
 */
public class ParserURLMetaData {

    public String url;
    public PlayerURLParserType parserType;
    public String smSize;
    public String smCid;

    @Override
    public String toString() {
        return "ParserURLMetaData{" +
                "url='" + url + '\'' +
                ", parserType=" + parserType +
                ", smSize='" + smSize + '\'' +
                ", smCid='" + smCid + '\'' +
                '}';
    }
}
