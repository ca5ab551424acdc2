// Stand-in for the LeanCloud IM SDK's AVIMLocationMessage (not served by any registry): a location message with an attribute map (null until set).
package com.avos.avoscloud.im.v2.messages;

import com.avos.avoscloud.im.v2.AVIMReservedMessageType;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;

import java.util.Map;

public class AVIMLocationMessage extends AVIMTypedMessage {

    private Map<String, Object> attrs;

    public AVIMLocationMessage() {
    }

    @Override
    public int getMessageType() {
        return AVIMReservedMessageType.LocationMessageType.getType();
    }

    public Map<String, Object> getAttrs() {
        return attrs;
    }

    public void setAttrs(Map<String, Object> attrs) {
        this.attrs = attrs;
    }
}
