/*
 * Asks the repository whether a token is still accepted. The check runs on the RxJava io
 * scheduler, and the Boolean result is delivered on the Android main thread.
 */
package com.mineza.fui.videocarousel.lunboapi.domain.interactor;

import com.mineza.fui.videocarousel.lunboapi.model.repository.DataRepository;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CheckTokenUseCase {
    private final DataRepository lunboRepository;

    public CheckTokenUseCase(DataRepository userRepository) {
        this.lunboRepository = userRepository;
    }

    public Observable<Boolean> checkToken(String token) {
        return lunboRepository.checkToken(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
