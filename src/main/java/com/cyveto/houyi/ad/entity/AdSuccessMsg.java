package com.cyveto.houyi.ad.entity;

import com.cyveto.houyi.interfaces.HouyiAdListener;

import java.util.List;

/**
 * Payload of HouyiAdLoader.MSG_AD_SUCCESS: the parsed ads for one position.
 */
public class AdSuccessMsg {

    private String adPositionId;
    private List<AdEntity> adEntityList;
    private HouyiAdListener adListener;

    public String getAdPositionId() {
        return adPositionId;
    }

    public void setAdPositionId(String adPositionId) {
        this.adPositionId = adPositionId;
    }

    public List<AdEntity> getAdEntityList() {
        return adEntityList;
    }

    public void setAdEntityList(List<AdEntity> adEntityList) {
        this.adEntityList = adEntityList;
    }

    public HouyiAdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(HouyiAdListener adListener) {
        this.adListener = adListener;
    }
}
