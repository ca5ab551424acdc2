// Stand-in for the LeanCloud IM SDK's AVIMException (not served by any registry): an error with a numeric code.
package com.avos.avoscloud.im.v2;

public class AVIMException extends Exception {

    private final int code;

    public AVIMException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
