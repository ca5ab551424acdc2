package com.mineza.lib.videoplayer.bean;

import java.io.Serializable;

/**
 * Envelope of every carousel API reply (Gson bean): status 200 means success, data carries the
 * payload.
 */
public class StatusBean<T> implements Serializable {

    private int status;

    private T data;

    public int getStatus() {
        return status;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "StatusBean{" +
                "status=" + status +
                ", data=" + data +
                '}';
    }
}
