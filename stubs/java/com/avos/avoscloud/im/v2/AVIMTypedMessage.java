// Stand-in for the LeanCloud IM SDK's AVIMTypedMessage (not served by any registry): a message whose kind is one of AVIMReservedMessageType.
package com.avos.avoscloud.im.v2;

public abstract class AVIMTypedMessage extends AVIMMessage {

    /** The numeric kind, as AVIMReservedMessageType.getType() gives it. */
    public abstract int getMessageType();
}
