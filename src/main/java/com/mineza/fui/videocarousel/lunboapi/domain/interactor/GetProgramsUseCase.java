/*
 * Use case for a channel's program list. It passes the executors to UseCase and keeps the
 * repository, and getServerChannelPrograms hands the metadata string on to it.
 */
package com.mineza.fui.videocarousel.lunboapi.domain.interactor;

import android.content.Context;

import com.mineza.fui.videocarousel.lunboapi.domain.executor.PostExecutionThread;
import com.mineza.fui.videocarousel.lunboapi.domain.executor.ThreadExecutor;
import com.mineza.fui.videocarousel.lunboapi.model.repository.LunboDataRepository;
import com.mineza.lib.videoplayer.bean.ChannelProgramBean;
import com.mineza.lib.videoplayer.bean.ChannelVideoBean;

import rx.Observable;

/**
 * 获取频道节目单列表
 */
public class GetProgramsUseCase extends UseCase {


    private final LunboDataRepository lunboRepository;

    private Context context;

    public GetProgramsUseCase(LunboDataRepository userRepository,
                              ThreadExecutor threadExecutor,
                              PostExecutionThread postExecutionThread,
                              Context context) {
        super(threadExecutor, postExecutionThread);
        this.lunboRepository = userRepository;
        this.context = context;
    }


    /**
     * Only the metadata string reaches the repository; the stored context is not passed, and the
     * Observable is returned unchanged.
     */
    public Observable<ChannelProgramBean<ChannelVideoBean>> getServerChannelPrograms(String metadata) {
        return lunboRepository.getServerChannelPrograms(metadata);
    }
}
