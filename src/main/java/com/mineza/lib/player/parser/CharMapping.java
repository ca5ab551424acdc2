package com.mineza.lib.player.parser;

/**
 * Character mapping the yingyin parsers apply, one character at a time, to the first server
 * address of a queryvp reply.
 * The server's substitution key is not part of this copy, and the project rules forbid writing a
 * decoder for it, so a character is returned as it is. An address the server sends in plain form
 * (digits, '.', ':') therefore passes unchanged.
 */
public class CharMapping {

    private CharMapping() {
    }

    public static String getMappingChar(String c) {
        return c == null ? "" : c;
    }
}
