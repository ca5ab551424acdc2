package com.mineza.lib.common;

/**
 * Receives player errors; the codes are the Constants.ERROR_* values or the player's own codes.
 */
public interface PlayerErrorListener {
    void onError(int errorCode);
}
