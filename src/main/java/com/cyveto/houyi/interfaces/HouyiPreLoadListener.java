package com.cyveto.houyi.interfaces;

import com.cyveto.houyi.ad.entity.PreLoadEntity;

import java.util.List;

/**
 * Result of HouyiAdLoader.preDownload: the material URLs (with their md5) to fetch ahead of time.
 * Error codes are those of HouyiAdListener.
 */
public interface HouyiPreLoadListener {

    void onAdSuccess(String adPositionId, List<PreLoadEntity> downloadUrlList);

    void onAdFailed(String adPositionId, int errorCode, Exception e);
}
