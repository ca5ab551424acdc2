package com.cyveto.houyi.ad.entity;

import com.cyveto.houyi.interfaces.HouyiPreLoadListener;

import java.util.List;

/**
 * Payload of HouyiAdLoader.MSG_PRE_LOAD_SUCCESS: the material URLs to pre-download.
 */
public class PreLoadSuccessMsg {

    private String adPositionId;
    private List<PreLoadEntity> downloadUrlList;
    private HouyiPreLoadListener preLoadListener;

    public String getAdPositionId() {
        return adPositionId;
    }

    public void setAdPositionId(String adPositionId) {
        this.adPositionId = adPositionId;
    }

    public List<PreLoadEntity> getDownloadUrlList() {
        return downloadUrlList;
    }

    public void setDownloadUrlList(List<PreLoadEntity> downloadUrlList) {
        this.downloadUrlList = downloadUrlList;
    }

    public HouyiPreLoadListener getPreLoadListener() {
        return preLoadListener;
    }

    public void setPreLoadListener(HouyiPreLoadListener preLoadListener) {
        this.preLoadListener = preLoadListener;
    }
}
