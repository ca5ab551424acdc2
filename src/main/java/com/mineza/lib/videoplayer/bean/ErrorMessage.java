package com.mineza.lib.videoplayer.bean;

/**
 * Why a channel's programmes could not be played: code 1 no list (or a load error, with the
 * throwable), 2 an empty list, 3 no programme at the server time.
 */
public class ErrorMessage {

    public int code;
    public String message;
    public Throwable throwable;

    @Override
    public String toString() {
        return "ErrorMessage{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", throwable=" + throwable +
                '}';
    }
}
