/*
 * Generic reply envelope holding a status code, an err string, a payload of type T, and an error
 * number and message. isOK and tokenIsOutTime read those fields to judge the reply.
 */
package com.mineza.fui.videocarousel.lunboapi.model.entity;

import java.io.Serializable;

/**
 * StatusModel 请求状态返回数据
 */

public class StatusModel<T> implements Serializable {

    public static final String SUCCESS = "ok";
    /**
     * Token超时状态码
     */
    public static final int TOKEN_ERROR = 9115;

    /**
     * Stays 0 unless set, so a reply without a status counts as OK only through err.
     */
    private int status;

    private String err;

    private T data;

    private String error_msg;

    private int error_no;

    public boolean isOK() {
        // Either test is enough: err "ok" with status 0 is OK, and so is status 200 with any err.
        return SUCCESS.equals(err) || getStatus() == 200;
    }

    /**
     * Token是否过期
     */
    public boolean tokenIsOutTime() {
        // True only when error_no is exactly 9115; the default 0 and any other code give false.
        if (error_no != 0 && error_no == TOKEN_ERROR) {
            return true;
        } else {
            return false;
        }
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public String getErr() {
        return err;
    }

    public void setErr(String err) {
        this.err = err;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public void setError_no(int error_no) {
        this.error_no = error_no;
    }

    public String getError_msg() {
        return error_msg;
    }

    public int getError_no() {
        return error_no;
    }

    @Override
    public String toString() {
        return "StatusModel{" +
                "err='" + err + '\'' +
                ", status=" + status +
                ", data=" + data +
                ", error_no='" + error_no + '\'' +
                ", error_msg='" + error_msg + '\'' +
                '}';
    }
}
