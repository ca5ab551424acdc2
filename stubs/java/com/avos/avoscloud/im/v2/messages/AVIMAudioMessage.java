// Stand-in for the LeanCloud IM SDK's AVIMAudioMessage (not served by any registry): a file message of the audio kind.
package com.avos.avoscloud.im.v2.messages;

import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.im.v2.AVIMReservedMessageType;

import java.io.File;
import java.io.IOException;

public class AVIMAudioMessage extends AVIMFileMessage {

    public AVIMAudioMessage() {
    }

    public AVIMAudioMessage(String localPath) throws IOException {
        super(localPath);
    }

    public AVIMAudioMessage(File localFile) throws IOException {
        super(localFile);
    }

    public AVIMAudioMessage(AVFile file) {
        super(file);
    }

    @Override
    public int getMessageType() {
        return AVIMReservedMessageType.AudioMessageType.getType();
    }
}
