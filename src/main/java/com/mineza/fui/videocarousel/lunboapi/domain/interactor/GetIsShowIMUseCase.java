/*
 * Use case that asks whether the chat room should be shown. It passes its executors to UseCase and
 * forwards the request to LunboDataRepository.getIsShowIM.
 */
package com.mineza.fui.videocarousel.lunboapi.domain.interactor;

import android.content.Context;

import com.mineza.fui.videocarousel.lunboapi.domain.executor.PostExecutionThread;
import com.mineza.fui.videocarousel.lunboapi.domain.executor.ThreadExecutor;
import com.mineza.fui.videocarousel.lunboapi.model.entity.ShowIMEntity;
import com.mineza.fui.videocarousel.lunboapi.model.entity.StatusModel;
import com.mineza.fui.videocarousel.lunboapi.model.repository.LunboDataRepository;

import rx.Observable;

/**
 * 获取是否显示聊天室
 */
public class GetIsShowIMUseCase extends UseCase {


    private final LunboDataRepository lunboRepository;

    private Context context;

    public GetIsShowIMUseCase(LunboDataRepository userRepository,
                              ThreadExecutor threadExecutor,
                              PostExecutionThread postExecutionThread,
                              Context context) {
        super(threadExecutor, postExecutionThread);
        this.lunboRepository = userRepository;
        this.context = context;
    }


    /**
     * Unlike the sibling use cases, the stored context is not passed here; the repository call
     * takes no arguments.
     */
    public Observable<StatusModel<ShowIMEntity>> getIsShowIM() {
        return lunboRepository.getIsShowIM();
    }


}
