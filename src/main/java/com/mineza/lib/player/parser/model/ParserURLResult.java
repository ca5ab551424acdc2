package com.mineza.lib.player.parser.model;

/**
 * Output of a URL parser: the address the player can open.
 */
public class ParserURLResult {

    public String url;

    @Override
    public String toString() {
        return "ParserURLResult{" +
                "url='" + url + '\'' +
                '}';
    }
}
