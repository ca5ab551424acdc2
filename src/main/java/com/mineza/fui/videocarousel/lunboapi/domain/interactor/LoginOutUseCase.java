/*
 * Sends a logout for the given token through the repository and returns its StatusModel reply. It
 * sets no scheduler, so threading is left to the caller.
 */
package com.mineza.fui.videocarousel.lunboapi.domain.interactor;

import com.mineza.fui.videocarousel.lunboapi.model.entity.StatusModel;
import com.mineza.fui.videocarousel.lunboapi.model.repository.DataRepository;

import rx.Observable;

public class LoginOutUseCase {
    private final DataRepository lunboRepository;

    public LoginOutUseCase(DataRepository userRepository) {
        this.lunboRepository = userRepository;
    }

    public Observable<StatusModel<String>> loginOut(String token) {
        return lunboRepository.loginOut(token);
    }
}
