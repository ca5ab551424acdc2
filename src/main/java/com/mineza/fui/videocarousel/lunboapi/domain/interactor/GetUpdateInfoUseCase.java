/*
 * Passes a version code and app name to the repository to fetch update information. No scheduler
 * is applied here, so the caller decides where the work runs and where results are observed.
 */
package com.mineza.fui.videocarousel.lunboapi.domain.interactor;

import com.mineza.fui.videocarousel.lunboapi.model.entity.UpdateModel;
import com.mineza.fui.videocarousel.lunboapi.model.repository.DataRepository;

import rx.Observable;

public class GetUpdateInfoUseCase {
    private final DataRepository lunboRepository;

    public GetUpdateInfoUseCase(DataRepository userRepository) {
        this.lunboRepository = userRepository;
    }

    public Observable<UpdateModel> getUpdateInfo(int versionCode, String appName) {
        return lunboRepository.getUpdateInfo(versionCode, appName);
    }
}
