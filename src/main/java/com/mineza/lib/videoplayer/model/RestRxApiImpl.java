/*
 * Builds request parameters for carousel, TV channel and program endpoints, calls a
 * Retrofit-generated RestRxApi, and unwraps each StatusBean reply into RxJava 1 Observables. Every
 * request starts from getBaseRequestParams(), sets its "method" value and fixed keys, then copies
 * caller options over them. Program lists are kept in a static map keyed by carousel id, and
 * server time in a static TimeBean; both are shared across instances and emptied by clearCache().
 * getChannelPrograms tries the cache path first and falls back to the server, and the cache path
 * depends on getCurrentTime for its day check.
 */
package com.mineza.lib.videoplayer.model;

import android.text.TextUtils;

import com.mineza.lib.common.L;
import com.mineza.lib.common.PlatformType;
import com.mineza.lib.videoplayer.bean.ChannelBean;
import com.mineza.lib.videoplayer.bean.ChannelCategoryBean;
import com.mineza.lib.videoplayer.bean.ChannelDetailBean;
import com.mineza.lib.videoplayer.bean.ChannelProgramBean;
import com.mineza.lib.videoplayer.bean.ChannelRecommandBean;
import com.mineza.lib.videoplayer.bean.ChannelVideoBean;
import com.mineza.lib.videoplayer.bean.PageBean;
import com.mineza.lib.videoplayer.bean.StatusBean;
import com.mineza.lib.videoplayer.bean.TimeBean;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 轮播电台API（RxJava）
 */
public class RestRxApiImpl extends BaseRest
{
    /**
     * Static, so all instances share it; getServerChannelPrograms clears it before each put, so
     * older channels are dropped whenever a new list arrives.
     */
    private static Map<String, ChannelProgramBean<ChannelVideoBean>> channelProgramsCache = Collections.synchronizedMap(new HashMap<String, ChannelProgramBean<ChannelVideoBean>>());
    /**
     * Created once per instance from the base class's Retrofit adapter; every endpoint call below
     * goes through it.
     */
    private RestRxApi restRxApi;


    public RestRxApiImpl()
    {
        // Defaults to the inner TV carousel platform when the caller gives none.
        this(PlatformType.TV_CAROUSEL_INNER);
    }

    public RestRxApiImpl(PlatformType platformType)
    {
        super(platformType);
        restRxApi = getRetrofitAdapter().create(RestRxApi.class);
    }


    /**
     * 获取用户频道列表
     */
    public Observable<List<ChannelBean>> getSubscribeChannelList(String token, Map<String, String> options)
    {
        HashMap<String, String> params = getBaseRequestParams();
        params.put("method", "fm.carousel.mysub");
        params.put("token", token);

        // Options are copied after the fixed keys, so an option with the same key, even "method"
        // or "token", replaces the fixed value; null or empty options add nothing.
        if (options != null && options.size() > 0)
        {
            for (Map.Entry<String, String> entry : options.entrySet())
            {
                params.put(entry.getKey(), entry.getValue());
            }
        }

        // Replies that are null or carry a null or empty list are dropped by the filter, so
        // subscribers then see completion with no item rather than an empty list.
        return restRxApi.getSubscribeChannelList(params).filter(new Func1<StatusBean<List<ChannelBean>>, Boolean>()
        {
            @Override
            public Boolean call(StatusBean<List<ChannelBean>> listStatusBean)
            {
                return listStatusBean != null && listStatusBean.getData() != null && listStatusBean.getData().size() > 0;
            }
        }).map(new Func1<StatusBean<List<ChannelBean>>, List<ChannelBean>>()
        {
            @Override
            public List<ChannelBean> call(StatusBean<List<ChannelBean>> listStatusBean)
            {
                return listStatusBean.getData();
            }
        });
    }

    /**
     * 获取订阅频道推荐列表
     */
    public Observable<PageBean<ChannelBean>> getSubscribeChannelRecommand(String token, Map<String, String> options)
    {
        HashMap<String, String> params = getBaseRequestParams();
        params.put("method", "fm.carousel.searchrec");
        params.put("token", token);

        if (options != null && options.size() > 0)
        {
            for (Map.Entry<String, String> entry : options.entrySet())
            {
                params.put(entry.getKey(), entry.getValue());
            }
        }


        return restRxApi.getSubscribeChannelRecommend(params).map(new Func1<StatusBean<PageBean<ChannelBean>>, PageBean<ChannelBean>>()
        {
            @Override
            public PageBean<ChannelBean> call(StatusBean<PageBean<ChannelBean>> pageBeanStatusBean)
            {

                // Unlike the list call, nothing is filtered here, so a null reply or null data is
                // emitted downstream as null.
                return pageBeanStatusBean != null && pageBeanStatusBean.getData() != null ? pageBeanStatusBean.getData() : null;
            }
        });
    }

    /**
     * 订阅/取消订阅频道
     */
    public Observable<StatusBean<String>> subscribeChannel(String token, String carid, String action, Map<String, String> options)
    {
        HashMap<String, String> params = getBaseRequestParams();
        params.put("method", "fm.carousel.subscribe");

        params.put("carid", carid);
        params.put("action", action);
        params.put("token", token);

        if (options != null && options.size() > 0)
        {
            for (Map.Entry<String, String> entry : options.entrySet())
            {
                params.put(entry.getKey(), entry.getValue());
            }
        }

        // Returns the raw StatusBean, so callers must check the status themselves.
        return restRxApi.subscribeChannel(params);
    }

    /**
     * 搜索订阅频道
     */
    public Observable<PageBean<ChannelBean>> getSubscribeSearch(String key, Map<String, String> options)
    {
        HashMap<String, String> params = getBaseRequestParams();
        params.put("method", "fm.tv.search");

        params.put("key", key);

        if (options != null && options.size() > 0)
        {
            for (Map.Entry<String, String> entry : options.entrySet())
            {
                params.put(entry.getKey(), entry.getValue());
            }
        }

        return restRxApi.getSubscribeSearch(params).map(new Func1<StatusBean<PageBean<ChannelBean>>, PageBean<ChannelBean>>()
        {
            @Override
            public PageBean<ChannelBean> call(StatusBean<PageBean<ChannelBean>> pageBeanStatusBean)
            {
                // Any status other than 200 maps to null even if data is present.
                return pageBeanStatusBean == null || pageBeanStatusBean.getStatus() != 200 ? null : pageBeanStatusBean.getData();
            }
        });
    }

    /**
     * 获取服务器节目列表
     */
    public Observable<StatusBean<ChannelProgramBean<ChannelVideoBean>>> getServerChannelPrograms(final String cid)
    {
        // This log runs when the Observable is built, not when it is subscribed, so it also
        // appears when getChannelPrograms is answered from the cache.
        L.e("----------getServerChannelPrograms-------->>");

        HashMap<String, String> params = getBaseRequestParams();
        params.put("method", "fm.carousel.videolist");

        params.put("carid", cid);

        // doOnNext caches as a side effect and passes the reply through unchanged, including
        // non-200 replies, which are emitted but not cached.
        return restRxApi.getChannelPrograms(params).doOnNext(new Action1<StatusBean<ChannelProgramBean<ChannelVideoBean>>>()
        {
            @Override
            public void call(StatusBean<ChannelProgramBean<ChannelVideoBean>> channelProgramBeanStatusBean)
            {
                L.e("----------getServerChannelPrograms-数据------->>" + channelProgramBeanStatusBean);

                final ChannelProgramBean<ChannelVideoBean> channelProgramBean = channelProgramBeanStatusBean != null && channelProgramBeanStatusBean.getData() != null && channelProgramBeanStatusBean.getStatus() == 200 ? channelProgramBeanStatusBean.getData() : null;

                if (channelProgramBean != null)
                {
                    // Clearing before the put drops every other channel's list.
                    channelProgramsCache.clear();
                    channelProgramsCache.put(cid, channelProgramBean);
                }
            }
        });
    }

    /**
     * 获取频道节目列表缓存
     */
    public Observable<StatusBean<ChannelProgramBean<ChannelVideoBean>>> getCacheChannelPrograms(final String lid)
    {
        L.e("----------getCacheChannelPrograms-------->>" + lid);

        final ChannelProgramBean<ChannelVideoBean> programBean = channelProgramsCache.get(lid);
        // A list the bean reports as living is returned at once without a time check.
        if (programBean != null && programBean.isLiving())
        {
            StatusBean<ChannelProgramBean<ChannelVideoBean>> statusBean = new StatusBean<>();
            statusBean.setData(programBean);
            return Observable.just(statusBean);
        }
        // A time failure becomes null, which the next filter drops; the chain then completes
        // empty, letting getChannelPrograms fall through to the server.
        return getCurrentTime().onErrorResumeNext(new Func1<Throwable, Observable<? extends TimeBean>>() {
            @Override
            public Observable<? extends TimeBean> call(Throwable throwable) {
                return Observable.just(null);
            }
        }).filter(new Func1<TimeBean, Boolean>()
                {
                    @Override
                    public Boolean call(TimeBean timeBean)
                    {
                        return timeBean != null && timeBean.currentTime > 0 && timeBean.serverTime > 0;
                    }
                }).flatMap(new Func1<TimeBean, Observable<ChannelProgramBean<ChannelVideoBean>>>()
                {
                    @Override
                    public Observable<ChannelProgramBean<ChannelVideoBean>> call(final TimeBean timeBean)
                    {
                        // The map is read again inside flatMap, after the time request, because an
                        // earlier call may have changed the entry by then.
                        return Observable.just(channelProgramsCache.get(lid)).filter(new Func1<ChannelProgramBean<ChannelVideoBean>, Boolean>() {
                            @Override
                            public Boolean call(ChannelProgramBean<ChannelVideoBean> channelVideoBeen) {
                                // A missing entry or an empty list is filtered out, so nothing is
                                // emitted and the server path is used.
                                return channelVideoBeen != null && channelVideoBeen.list != null && channelVideoBeen.list.size() > 0;
                            }
                        }).onErrorResumeNext(new Func1<Throwable, Observable<? extends ChannelProgramBean<ChannelVideoBean>>>() {
                            @Override
                            public Observable<? extends ChannelProgramBean<ChannelVideoBean>> call(Throwable throwable) {
                                return Observable.just(null);
                            }
                        }).flatMap(new Func1<ChannelProgramBean<ChannelVideoBean>, Observable<ChannelVideoBean>>() {
                            @Override
                            public Observable<ChannelVideoBean> call(ChannelProgramBean<ChannelVideoBean> channelVideoBeen) {
                                return Observable.from(channelVideoBeen.list);
                            }
                        }).take(1).onErrorResumeNext(new Func1<Throwable, Observable<? extends ChannelVideoBean>>() {
                            @Override
                            public Observable<? extends ChannelVideoBean> call(Throwable throwable) {
                                return Observable.just(null);
                            }
                        }).filter(new Func1<ChannelVideoBean, Boolean>()
                        {
                            @Override
                            public Boolean call(ChannelVideoBean channelVideoBean)
                            {
                                if (timeBean != null && timeBean.serverTime >= 0 && timeBean.currentTime >= 0 && channelVideoBean != null && channelVideoBean.getStarttime() > 0)
                                {
                                    // Adds the server-device offset to the device clock; e.g.
                                    // serverTime 10,000 with currentTime 9,000 means the device is
                                    // 1,000 ms behind, so 1,000 is added to now.
                                    long currentServerTime = (timeBean.serverTime - timeBean.currentTime) + System.currentTimeMillis();
                                    // start of the day in UTC+8, based on the server's UTC date
                                    long zeroTimeMillis = currentServerTime - currentServerTime % 86400000L - 28800000L;
                                    // End time is multiplied by 1,000, so it is read as seconds;
                                    // e.g. currentServerTime 100,000,000 gives 100,000,000 −
                                    // 13,600,000 − 28,800,000 = 57,600,000, and the list is kept
                                    // only if its first video ends at or after that.
                                    return channelVideoBean.getEndtime() * 1000L >= zeroTimeMillis;
                                }
                                // A start time of zero or less, or missing time or video, rejects
                                // the cached list.
                                return false;
                            }
                        }).onErrorResumeNext(new Func1<Throwable, Observable<? extends ChannelVideoBean>>() {
                            @Override
                            public Observable<? extends ChannelVideoBean> call(Throwable throwable) {
                                return Observable.just(null);
                            }
                        }).flatMap(new Func1<ChannelVideoBean, Observable<ChannelProgramBean<ChannelVideoBean>>>()
                        {
                            @Override
                            public Observable<ChannelProgramBean<ChannelVideoBean>> call(ChannelVideoBean channelVideoBean)
                            {
                                // A null video only arrives here when an earlier stage failed and
                                // was resumed with null; the channel's entry is then evicted.
                                if (channelVideoBean == null)
                                {
                                    if (channelProgramsCache.containsKey(lid))
                                    {
                                        channelProgramsCache.remove(lid);
                                    }
                                    return Observable.just(null);
                                }
                                // Emits the current map entry rather than the one checked above,
                                // so it reflects any change made meanwhile.
                                return Observable.just(channelProgramsCache.get(lid));
                            }
                        });
                    }
                }).onErrorResumeNext(new Func1<Throwable, Observable<? extends ChannelProgramBean<ChannelVideoBean>>>() {
            @Override
            public Observable<? extends ChannelProgramBean<ChannelVideoBean>> call(Throwable throwable) {
                // Any failure on the cache path becomes null instead of an error, so concat in
                // getChannelPrograms still reaches the server.
                return Observable.just(null);
            }
        }).map(new Func1<ChannelProgramBean<ChannelVideoBean>, StatusBean<ChannelProgramBean<ChannelVideoBean>>>() {
            @Override
            public StatusBean<ChannelProgramBean<ChannelVideoBean>> call(ChannelProgramBean<ChannelVideoBean> channelVideoBeanChannelProgramBean) {
                // Only a non-empty list is wrapped; anything else maps to null, which
                // getChannelPrograms skips.
                if (channelVideoBeanChannelProgramBean != null && channelVideoBeanChannelProgramBean.list != null && channelVideoBeanChannelProgramBean.list.size() > 0) {
                    StatusBean<ChannelProgramBean<ChannelVideoBean>> statusBean = new StatusBean<>();
                    statusBean.setData(channelVideoBeanChannelProgramBean);
                    return statusBean;
                }
                return null;
            }
        });
    }


    /**
     * 加载频道节目列表（优先从缓存，最后从服务器加载）
     */
    public Observable<StatusBean<ChannelProgramBean<ChannelVideoBean>>> getChannelPrograms(final String lid) {

        // concat subscribes to the server stream only if the cache stream ends without a match;
        // first(predicate) takes the first non-null bean with data, and fails with
        // NoSuchElementException if neither source yields one.
        return Observable.concat(getCacheChannelPrograms(lid), getServerChannelPrograms(lid)).first(new Func1<StatusBean<ChannelProgramBean<ChannelVideoBean>>, Boolean>() {
            @Override
            public Boolean call(StatusBean<ChannelProgramBean<ChannelVideoBean>> channelVideoStatusBeen) {
                return channelVideoStatusBeen != null && channelVideoStatusBeen.getData() != null;
            }
        });
    }

    /**
     * 清除播放缓存
     */
    public void clearCache() {
        if (channelProgramsCache != null) {
            channelProgramsCache.clear();
        }
        // Also drops the stored server time, so the next getCurrentTime call asks the server
        // again.
        cacheTimeBean = null;
    }

    /**
     * 服务器当前时间
     */
    public Observable<TimeBean> getServerTime() {
        HashMap<String, String> params = getBaseRequestParams();
        params.put("method", "fm.carousel.servertime");

        return restRxApi.getServerTime(params).map(new Func1<StatusBean<String>, String>() {
            @Override
            public String call(StatusBean<String> stringStatusBean) {
                // The server sends seconds as text; appending "000" turns it into milliseconds,
                // e.g. "1500000000" becomes "1500000000000". Empty data falls back to the device
                // clock, which is already in milliseconds.
                return stringStatusBean == null || TextUtils.isEmpty(stringStatusBean.getData()) ? "" + System.currentTimeMillis() : stringStatusBean.getData() + "000";
            }
        }).map(new Func1<String, Long>() {
            @Override
            public Long call(String s) {
                // Non-numeric data makes parseLong throw, which reaches subscribers as onError.
                return Long.parseLong(s);
            }
        }).map(new Func1<Long, TimeBean>() {
            @Override
            public TimeBean call(Long aLong) {
                TimeBean timeBean = new TimeBean();
                timeBean.currentTime = System.currentTimeMillis();
                timeBean.serverTime = aLong;
                // Stored in the static cache so later cacheTime calls can avoid the network.
                cacheTimeBean = timeBean;
                L.e("----------获取服务器时间------>>>" + timeBean);
                return timeBean;
            }
        });
    }

    /**
     * Pairs a server time with the device time it was taken at; cacheTime advances it in place, so
     * every holder of the reference sees the updated values.
     */
    private static TimeBean cacheTimeBean;

    public Observable<TimeBean> getCurrentTime() {

        // cacheTime emits null when nothing is stored; the predicate rejects null, so concat then
        // subscribes to getServerTime.
        return Observable.concat(cacheTime(), getServerTime()).first(new Func1<TimeBean, Boolean>() {
            @Override
            public Boolean call(TimeBean timeBean) {
                return timeBean != null && timeBean.currentTime > 0 && timeBean.serverTime > 0;
            }
        });
    }

    public Observable<TimeBean> cacheTime() {
        // Reads the static field at subscription time, so a value stored after the Observable was
        // built is still seen.
        return Observable.create(new Observable.OnSubscribe<TimeBean>() {
            @Override
            public void call(Subscriber<? super TimeBean> subscriber) {
                L.e("----------获取缓存服务器时间------>>>" + String.valueOf(cacheTimeBean));
                if (cacheTimeBean != null) {
                    final long l = System.currentTimeMillis();
                    // Moves the server time forward by the device time elapsed since the last
                    // read, keeping their offset; e.g. currentTime 1,000, serverTime 5,000 and now
                    // 1,600 give serverTime 5,600 and currentTime 1,600.
                    cacheTimeBean.serverTime = (l - cacheTimeBean.currentTime) + cacheTimeBean.serverTime;
                    cacheTimeBean.currentTime = l;
                }
                // Emits null when nothing is cached; getCurrentTime's predicate relies on that to
                // fall back to the server.
                subscriber.onNext(cacheTimeBean);
                subscriber.onCompleted();
            }
        });
    }


    /**
     * 轮播间推荐
     */
    public Observable<List<ChannelRecommandBean>> getTVCarouselRecommend(Map<String, String> options)
    {
        HashMap<String, String> params = getBaseRequestParams();
        params.put("method", "fm.tv.recommend");

        if (options != null && options.size() > 0)
        {
            for (Map.Entry<String, String> entry : options.entrySet())
            {
                params.put(entry.getKey(), entry.getValue());
            }
        }


        // Null replies or null pages are dropped, so the stream may complete empty; the page's
        // list itself may still be null.
        return restRxApi.getTVCarouselRecommend(params).filter(new Func1<StatusBean<PageBean<ChannelRecommandBean>>, Boolean>() {
            @Override
            public Boolean call(StatusBean<PageBean<ChannelRecommandBean>> pageBeanStatusBean) {
                return pageBeanStatusBean != null && pageBeanStatusBean.getData() != null;
            }
        }).map(new Func1<StatusBean<PageBean<ChannelRecommandBean>>, List<ChannelRecommandBean>>() {
            @Override
            public List<ChannelRecommandBean> call(StatusBean<PageBean<ChannelRecommandBean>> pageBeanStatusBean) {
                return pageBeanStatusBean.getData().list;
            }
        });
    }

    /**
     * 轮播间分类列表
     */
    public Observable<List<ChannelCategoryBean>> getTVCarouselCategoryList(Map<String, String> options)
    {
        HashMap<String, String> params = getBaseRequestParams();
        params.put("method", "fm.tv.clist");

        if (options != null && options.size() > 0)
        {
            for (Map.Entry<String, String> entry : options.entrySet())
            {
                params.put(entry.getKey(), entry.getValue());
            }
        }


        return restRxApi.getTVCarouselCategoryList(params).map(new Func1<StatusBean<PageBean<ChannelCategoryBean>>, List<ChannelCategoryBean>>() {
            @Override
            public List<ChannelCategoryBean> call(StatusBean<PageBean<ChannelCategoryBean>> pageBeanStatusBean) {
                // Null is emitted for a null reply, a non-200 status or missing data; otherwise
                // the page's list.
                return pageBeanStatusBean == null || pageBeanStatusBean.getStatus() != 200 || pageBeanStatusBean.getData() == null ? null : pageBeanStatusBean.getData().list;
            }
        });
    }

    /**
     * 频道列表
     */
    public Observable<PageBean<ChannelBean>> getTVCarouselChannelList(String cid, Map<String, String> options)
    {
        HashMap<String, String> params = getBaseRequestParams();
        params.put("method", "fm.tv.list");

        params.put("cid", cid);

        if (options != null && options.size() > 0)
        {
            for (Map.Entry<String, String> entry : options.entrySet())
            {
                params.put(entry.getKey(), entry.getValue());
            }
        }


        return restRxApi.getTVCarouselChannelList(params).map(new Func1<StatusBean<PageBean<ChannelBean>>, PageBean<ChannelBean>>() {
            @Override
            public PageBean<ChannelBean> call(StatusBean<PageBean<ChannelBean>> pageBeanStatusBean) {
                // Same checks as the category list, but the whole page is returned, not just its
                // list.
                return pageBeanStatusBean == null || pageBeanStatusBean.getStatus() != 200 || pageBeanStatusBean.getData() == null ? null : pageBeanStatusBean.getData();
            }
        });
    }

    /**
     * 频道详细信息
     */
    public Observable<ChannelDetailBean> getTVCarouselChannelDetail(String carid, Map<String, String> options)
    {
        HashMap<String, String> params = getBaseRequestParams();
        params.put("method", "fm.carousel.detail");

        params.put("carid", carid);

        if (options != null && options.size() > 0)
        {
            for (Map.Entry<String, String> entry : options.entrySet())
            {
                params.put(entry.getKey(), entry.getValue());
            }
        }


        return restRxApi.getTVCarouselChannelDetail(params).map(new Func1<StatusBean<ChannelDetailBean>, ChannelDetailBean>() {
            @Override
            public ChannelDetailBean call(StatusBean<ChannelDetailBean> channelDetailBeanStatusBean) {
                // Only a null reply is checked here; the status code is not looked at.
                return channelDetailBeanStatusBean == null ? null : channelDetailBeanStatusBean.getData();
            }
        });
    }

    /**
     * 节目播放回调
     */
    public Observable<StatusBean<String>> videoPlayStatistics(String videoid)
    {
        HashMap<String, String> params = getBaseRequestParams();
        params.put("method", "fm.carousel.videopush");

        params.put("videoid", videoid);

        // The raw StatusBean is returned unchecked, so any result handling is left to the
        // subscriber.
        return restRxApi.videoPlayStatistics(params);
    }


}
