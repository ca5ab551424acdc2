// Stand-in for the LeanCloud IM SDK's AVIMFileMessage (not served by any registry): a message carrying a local file or an AVFile, plus an attribute map (null until set).
package com.avos.avoscloud.im.v2.messages;

import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.im.v2.AVIMReservedMessageType;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;

public class AVIMFileMessage extends AVIMTypedMessage {

    private File localFile;
    private AVFile avFile;
    private Map<String, Object> attrs;

    public AVIMFileMessage() {
    }

    public AVIMFileMessage(String localPath) throws IOException {
        this(new File(localPath));
    }

    /** The file must exist and be readable. */
    public AVIMFileMessage(File localFile) throws IOException {
        if (!localFile.isFile() || !localFile.canRead()) {
            throw new FileNotFoundException(localFile.getPath());
        }
        this.localFile = localFile;
    }

    public AVIMFileMessage(AVFile file) {
        this.avFile = file;
    }

    @Override
    public int getMessageType() {
        return AVIMReservedMessageType.FileMessageType.getType();
    }

    public Map<String, Object> getAttrs() {
        return attrs;
    }

    public void setAttrs(Map<String, Object> attrs) {
        this.attrs = attrs;
    }
}
