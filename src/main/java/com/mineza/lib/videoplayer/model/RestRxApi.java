package com.mineza.lib.videoplayer.model;

import com.mineza.lib.videoplayer.bean.ChannelBean;
import com.mineza.lib.videoplayer.bean.ChannelCategoryBean;
import com.mineza.lib.videoplayer.bean.ChannelDetailBean;
import com.mineza.lib.videoplayer.bean.ChannelProgramBean;
import com.mineza.lib.videoplayer.bean.ChannelRecommandBean;
import com.mineza.lib.videoplayer.bean.ChannelVideoBean;
import com.mineza.lib.videoplayer.bean.PageBean;
import com.mineza.lib.videoplayer.bean.StatusBean;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import rx.Observable;

/**
 * Retrofit service of the carousel API. The API is RPC style: every call goes to the one base url
 * of BaseRest, and the operation is the "method" entry of the parameter map, which RestRxApiImpl
 * fills together with the base parameters. The copy does not show the HTTP verb, so all calls are
 * sent as GET with the map as query parameters.
 */
public interface RestRxApi {

    @GET(".")
    Observable<StatusBean<List<ChannelBean>>> getSubscribeChannelList(@QueryMap HashMap<String, String> params);

    @GET(".")
    Observable<StatusBean<PageBean<ChannelBean>>> getSubscribeChannelRecommend(@QueryMap HashMap<String, String> params);

    @GET(".")
    Observable<StatusBean<String>> subscribeChannel(@QueryMap HashMap<String, String> params);

    @GET(".")
    Observable<StatusBean<PageBean<ChannelBean>>> getSubscribeSearch(@QueryMap HashMap<String, String> params);

    @GET(".")
    Observable<StatusBean<ChannelProgramBean<ChannelVideoBean>>> getChannelPrograms(@QueryMap HashMap<String, String> params);

    @GET(".")
    Observable<StatusBean<String>> getServerTime(@QueryMap HashMap<String, String> params);

    @GET(".")
    Observable<StatusBean<PageBean<ChannelRecommandBean>>> getTVCarouselRecommend(@QueryMap HashMap<String, String> params);

    @GET(".")
    Observable<StatusBean<PageBean<ChannelCategoryBean>>> getTVCarouselCategoryList(@QueryMap HashMap<String, String> params);

    @GET(".")
    Observable<StatusBean<PageBean<ChannelBean>>> getTVCarouselChannelList(@QueryMap HashMap<String, String> params);

    @GET(".")
    Observable<StatusBean<ChannelDetailBean>> getTVCarouselChannelDetail(@QueryMap HashMap<String, String> params);

    @GET(".")
    Observable<StatusBean<String>> videoPlayStatistics(@QueryMap HashMap<String, String> params);
}
