/*
 * Receives the outcome of an ad load: either the ads to show or an error code.
 */
package com.mineza.fui.adsupport.listener;

import com.cyveto.houyi.ad.entity.AdEntity;

import java.util.List;

public interface AdCallback {
    void loadAdSuccess(List<AdEntity> list);

    void loadAdFailed(int errorCode);
}
