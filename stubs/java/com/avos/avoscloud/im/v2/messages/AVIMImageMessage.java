// Stand-in for the LeanCloud IM SDK's AVIMImageMessage (not served by any registry): a file message of the image kind.
package com.avos.avoscloud.im.v2.messages;

import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.im.v2.AVIMReservedMessageType;

import java.io.File;
import java.io.IOException;

public class AVIMImageMessage extends AVIMFileMessage {

    public AVIMImageMessage() {
    }

    public AVIMImageMessage(String localPath) throws IOException {
        super(localPath);
    }

    public AVIMImageMessage(File localFile) throws IOException {
        super(localFile);
    }

    public AVIMImageMessage(AVFile file) {
        super(file);
    }

    @Override
    public int getMessageType() {
        return AVIMReservedMessageType.ImageMessageType.getType();
    }
}
