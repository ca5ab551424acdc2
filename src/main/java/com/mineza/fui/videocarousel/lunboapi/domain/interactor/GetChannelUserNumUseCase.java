/*
 * Use case that looks up a channel's user count. The constructor passes the executor and
 * post-execution thread to UseCase and keeps the repository and context, and getChannelUserNum
 * forwards the stored context and the given id to the repository.
 */
package com.mineza.fui.videocarousel.lunboapi.domain.interactor;

import android.content.Context;

import com.mineza.fui.videocarousel.lunboapi.domain.executor.PostExecutionThread;
import com.mineza.fui.videocarousel.lunboapi.domain.executor.ThreadExecutor;
import com.mineza.fui.videocarousel.lunboapi.model.entity.ChannelUserNum;
import com.mineza.fui.videocarousel.lunboapi.model.entity.StatusModel;
import com.mineza.fui.videocarousel.lunboapi.model.repository.LunboDataRepository;

import rx.Observable;

/**
 * 获取频道用户数
 */
public class GetChannelUserNumUseCase extends UseCase {


    private final LunboDataRepository lunboRepository;

    private Context context;

    public GetChannelUserNumUseCase(LunboDataRepository userRepository,
                                    ThreadExecutor threadExecutor,
                                    PostExecutionThread postExecutionThread,
                                    Context context) {
        super(threadExecutor, postExecutionThread);
        this.lunboRepository = userRepository;
        this.context = context;
    }


    /**
     * Returns the repository's Observable unchanged; this method adds no filtering or scheduling
     * of its own.
     */
    public Observable<StatusModel<ChannelUserNum>> getChannelUserNum(String carid) {
        return lunboRepository.getChannelUserNum(context, carid);
    }


}
