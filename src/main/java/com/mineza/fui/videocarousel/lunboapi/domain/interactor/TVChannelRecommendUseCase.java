/*
 * Use case for the recommended TV channel list. It passes its executors to UseCase and forwards
 * the stored context to LunboDataRepository.getTVChannelList.
 */
package com.mineza.fui.videocarousel.lunboapi.domain.interactor;

import android.content.Context;

import com.mineza.fui.videocarousel.lunboapi.domain.executor.PostExecutionThread;
import com.mineza.fui.videocarousel.lunboapi.domain.executor.ThreadExecutor;
import com.mineza.fui.videocarousel.lunboapi.model.entity.TVRecommendChannel;
import com.mineza.fui.videocarousel.lunboapi.model.repository.LunboDataRepository;

import java.util.List;

import rx.Observable;

/**
 * 获取推荐的电视频道列表
 */
public class TVChannelRecommendUseCase extends UseCase{


    private final LunboDataRepository lunboRepository;

    private Context context;

    public TVChannelRecommendUseCase(LunboDataRepository userRepository,
                                     ThreadExecutor threadExecutor,
                                     PostExecutionThread postExecutionThread,
                                     Context context) {
        super(threadExecutor, postExecutionThread);
        this.lunboRepository = userRepository;
        this.context = context;
    }


    /**
     * Returns the repository's list Observable as is, with no status filtering, unlike the detail
     * use case.
     */
    public Observable<List<TVRecommendChannel>> getTVChannelList() {
        return lunboRepository.getTVChannelList(context);
    }

}
