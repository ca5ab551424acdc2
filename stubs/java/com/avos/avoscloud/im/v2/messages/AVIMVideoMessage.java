// Stand-in for the LeanCloud IM SDK's AVIMVideoMessage (not served by any registry): a file message of the video kind.
package com.avos.avoscloud.im.v2.messages;

import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.im.v2.AVIMReservedMessageType;

import java.io.File;
import java.io.IOException;

public class AVIMVideoMessage extends AVIMFileMessage {

    public AVIMVideoMessage() {
    }

    public AVIMVideoMessage(String localPath) throws IOException {
        super(localPath);
    }

    public AVIMVideoMessage(File localFile) throws IOException {
        super(localFile);
    }

    public AVIMVideoMessage(AVFile file) {
        super(file);
    }

    @Override
    public int getMessageType() {
        return AVIMReservedMessageType.VideoMessageType.getType();
    }
}
