package com.mineza.lib.common;

/**
 * Receives player events; the codes are the Constants.EVENT_TYPE_* and MEDIA_INFO_* values.
 */
public interface PlayerEventListener {
    void onEvent(int event);
}
