/*
 * Fetches user information for a token from the repository, wrapped in a StatusModel with status
 * and error fields. Unlike CheckTokenUseCase, it sets no scheduler and leaves threading to the
 * caller.
 */
package com.mineza.fui.videocarousel.lunboapi.domain.interactor;

import com.mineza.fui.videocarousel.lunboapi.model.entity.StatusModel;
import com.mineza.fui.videocarousel.lunboapi.model.entity.UserInfoEntity;
import com.mineza.fui.videocarousel.lunboapi.model.repository.DataRepository;

import rx.Observable;

public class GetUserInfoUseCase {
    private final DataRepository lunboRepository;

    public GetUserInfoUseCase(DataRepository userRepository) {
        this.lunboRepository = userRepository;
    }

    public Observable<StatusModel<UserInfoEntity>> getUserInfo(String token) {
        return lunboRepository.getUserInfo(token);
    }
}
