/*
 * Use case for a live channel's detail. getTVChannelDetail takes the repository's StatusModel
 * stream, keeps only responses whose status is 200, and turns each kept response's data into a
 * TVRecommendChannel through EntityUtils.
 */
package com.mineza.fui.videocarousel.lunboapi.domain.interactor;

import android.content.Context;

import com.mineza.fui.videocarousel.lunboapi.domain.executor.PostExecutionThread;
import com.mineza.fui.videocarousel.lunboapi.domain.executor.ThreadExecutor;
import com.mineza.fui.videocarousel.lunboapi.model.entity.StatusModel;
import com.mineza.fui.videocarousel.lunboapi.model.entity.TVChannelDetail;
import com.mineza.fui.videocarousel.lunboapi.model.entity.TVRecommendChannel;
import com.mineza.fui.videocarousel.lunboapi.model.repository.LunboDataRepository;
import com.mineza.fui.videocarousel.lunboapi.presentation.utils.EntityUtils;

import rx.Observable;
import rx.functions.Func1;

/**
 * 获得直播的详情信息
 */
public class TVChannelDetailUseCase extends UseCase {


    private final LunboDataRepository lunboRepository;

    private Context context;

    public TVChannelDetailUseCase(LunboDataRepository userRepository,
                                  ThreadExecutor threadExecutor,
                                  PostExecutionThread postExecutionThread,
                                  Context context) {
        super(threadExecutor, postExecutionThread);
        this.lunboRepository = userRepository;
        this.context = context;
    }


    public Observable<TVRecommendChannel> getTVChannelDetail(String carID) {

        // The filter runs before map, so the transform only ever sees responses with status 200.
        return lunboRepository.getTVChannelDetail(context, carID)
                .filter(new Func1<StatusModel<TVChannelDetail>, Boolean>() {
                    @Override
                    public Boolean call(StatusModel<TVChannelDetail> tvChannelDetailStatusModel) {
                        // A response whose status is anything other than 200, for example 404 or
                        // 500, is dropped rather than raised as an error. If the repository emits
                        // only that one response, subscribers get completion with no item.
                        return tvChannelDetailStatusModel.getStatus() == 200;
                    }
                })
                .map(new Func1<StatusModel<TVChannelDetail>, TVRecommendChannel>() {
                    @Override
                    public TVRecommendChannel call(StatusModel<TVChannelDetail> tvChannelDetailStatusModel) {
                        // Only the data payload is passed to EntityUtils.transform2ChannelBean;
                        // the status and any other wrapper fields are discarded.
                        return EntityUtils.transform2ChannelBean(tvChannelDetailStatusModel.getData());
                    }
                });
    }

}
