package com.cyveto.houyi.ad.entity;

import com.cyveto.houyi.interfaces.HouyiAdListener;

/**
 * Payload of HouyiAdLoader.MSG_AD_FAILED: what HouyiHandler passes to onAdFailed.
 */
public class AdErrorMsg {

    private String adPositionId;
    private int errorCode;
    private Exception exception;
    private HouyiAdListener adListener;

    public String getAdPositionId() {
        return adPositionId;
    }

    public void setAdPositionId(String adPositionId) {
        this.adPositionId = adPositionId;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public Exception getException() {
        return exception;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }

    public HouyiAdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(HouyiAdListener adListener) {
        this.adListener = adListener;
    }
}
