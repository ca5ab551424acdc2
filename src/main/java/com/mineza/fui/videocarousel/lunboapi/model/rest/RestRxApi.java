package com.mineza.fui.videocarousel.lunboapi.model.rest;

import com.mineza.fui.videocarousel.lunboapi.model.entity.ChannelUserNum;
import com.mineza.fui.videocarousel.lunboapi.model.entity.PageModel;
import com.mineza.fui.videocarousel.lunboapi.model.entity.ShowIMEntity;
import com.mineza.fui.videocarousel.lunboapi.model.entity.StatusModel;
import com.mineza.fui.videocarousel.lunboapi.model.entity.SubscribeChannelModel;
import com.mineza.fui.videocarousel.lunboapi.model.entity.SubscribeItemModel;
import com.mineza.fui.videocarousel.lunboapi.model.entity.SubscribeOperatorDataResult;
import com.mineza.fui.videocarousel.lunboapi.model.entity.SubscribeOperatorModel;
import com.mineza.fui.videocarousel.lunboapi.model.entity.TVChannelDetail;
import com.mineza.fui.videocarousel.lunboapi.model.entity.UpdateModel;
import com.mineza.fui.videocarousel.lunboapi.model.entity.UserInfoEntity;
import com.mineza.fui.videocarousel.lunboapi.model.entity.UserSubscribeChannelModel;
import com.mineza.lib.videoplayer.bean.ChannelBean;
import com.mineza.lib.videoplayer.bean.ChannelProgramBean;
import com.mineza.lib.videoplayer.bean.ChannelVideoBean;
import com.mineza.lib.videoplayer.bean.StatusBean;

import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

/**
 * The carousel API. All calls but the update check go to one path, API_PATH under
 * BaseRest.API_REQUEST_URL, as a GET whose query map carries the "method" that selects the
 * operation (see RestRxApiImpl) plus the common parameters; only the reply type differs.
 */
public interface RestRxApi {

    String API_PATH = "api";

    @GET(API_PATH)
    Observable<StatusModel<PageModel<ChannelBean>>> getRecommendChannelList(@QueryMap HashMap<String, String> params);

    @GET(API_PATH)
    Observable<StatusModel<PageModel<ChannelBean>>> getHistoryList(@QueryMap HashMap<String, String> params);

    @GET(API_PATH)
    Observable<StatusModel<PageModel<ChannelBean>>> getBuyList(@QueryMap HashMap<String, String> params);

    @GET(API_PATH)
    Observable<StatusModel<PageModel<ChannelVideoBean>>> getAIList(@QueryMap HashMap<String, String> params);

    @GET(API_PATH)
    Observable<StatusModel> upLoadClickChannel(@QueryMap HashMap<String, String> params);

    @GET(API_PATH)
    Observable<StatusModel<PageModel<UserSubscribeChannelModel>>> getSubscribeChannelList(@QueryMap HashMap<String, String> params);

    @GET(API_PATH)
    Observable<StatusModel<PageModel<SubscribeItemModel>>> getRecommandSubscribeList(@QueryMap HashMap<String, String> params);

    @GET(API_PATH)
    Observable<SubscribeOperatorModel<SubscribeOperatorDataResult>> subscribeChannel(@QueryMap HashMap<String, String> params);

    @GET(API_PATH)
    Observable<StatusModel<PageModel<SubscribeItemModel>>> getSearchSubscribeList(@QueryMap HashMap<String, String> params);

    @GET(API_PATH)
    Observable<StatusModel<SubscribeChannelModel>> getSubscribeChannel(@QueryMap HashMap<String, String> params);

    @GET(API_PATH)
    Observable<StatusModel<ChannelUserNum>> getChannelUserNum(@QueryMap HashMap<String, String> params);

    @GET(API_PATH)
    Observable<StatusModel<TVChannelDetail>> getTVChannelDetail(@QueryMap HashMap<String, String> params);

    @GET(API_PATH)
    Observable<StatusBean<ChannelProgramBean<ChannelVideoBean>>> getChannelPrograms(@QueryMap HashMap<String, String> params);

    @GET(API_PATH)
    Observable<StatusModel<UserInfoEntity>> getUserInfo(@QueryMap HashMap<String, String> params);

    @GET(API_PATH)
    Observable<StatusModel<String>> loginOut(@QueryMap HashMap<String, String> params);

    @GET(API_PATH)
    Observable<StatusModel<ShowIMEntity>> getIsShowIM(@QueryMap HashMap<String, String> params);

    @GET(API_PATH)
    Observable<StatusModel<String>> checkToken(@QueryMap HashMap<String, String> params);

    /**
     * The update check is a separate server: the caller passes its full address.
     */
    @GET
    Observable<UpdateModel> getUpdateInfo(@Url String url);
}
