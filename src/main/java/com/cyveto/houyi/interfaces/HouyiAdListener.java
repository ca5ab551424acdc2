package com.cyveto.houyi.interfaces;

import com.cyveto.houyi.ad.entity.AdEntity;

import java.util.List;

/**
 * Result of HouyiAdLoader.loadAd, delivered on the thread that ran HouyiAdLoader.init.
 */
public interface HouyiAdListener {

    void onAdSuccess(String adPositionId, List<AdEntity> adEntityList);

    /**
     * errorCode: 3001 switch off, 3002 no network, 3003 timeout, 4000 parse failure, 4001 empty
     * result, otherwise the HTTP status (0 when none arrived).
     */
    void onAdFailed(String adPositionId, int errorCode, Exception e);
}
