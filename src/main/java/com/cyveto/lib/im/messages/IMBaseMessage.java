package com.cyveto.lib.im.messages;

import com.avos.avoscloud.im.v2.AVIMTypedMessage;

/**
 * Gives wrappers access to the typed message they hold.
 */
public interface IMBaseMessage {

    public AVIMTypedMessage getAVIMTypedMessage();
}
