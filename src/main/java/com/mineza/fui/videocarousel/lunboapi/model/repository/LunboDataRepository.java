/*
 * Wraps a RestRxApiImpl and exposes its network calls as RxJava Observables for the carousel
 * screens. Two lazily created instances exist side by side, one whose REST client was built with a
 * null context and one built with the first context passed in; the getInstance overload a caller
 * uses decides which it gets. Nearly every method forwards its arguments unchanged to the REST
 * client; getTVChannelList is the one that reshapes the result, converting the player library's
 * ChannelBean list into TVRecommendChannel objects.
 */
package com.mineza.fui.videocarousel.lunboapi.model.repository;

import android.content.Context;

import com.mineza.fui.utils.logging.L;
import com.mineza.fui.videocarousel.lunboapi.model.entity.ChannelUserNum;
import com.mineza.fui.videocarousel.lunboapi.model.entity.ShowIMEntity;
import com.mineza.fui.videocarousel.lunboapi.model.entity.StatusModel;
import com.mineza.fui.videocarousel.lunboapi.model.entity.SubscribeChannelModel;
import com.mineza.fui.videocarousel.lunboapi.model.entity.SubscribeItemModel;
import com.mineza.fui.videocarousel.lunboapi.model.entity.SubscribeOperatorDataResult;
import com.mineza.fui.videocarousel.lunboapi.model.entity.SubscribeOperatorModel;
import com.mineza.fui.videocarousel.lunboapi.model.entity.TVChannelDetail;
import com.mineza.fui.videocarousel.lunboapi.model.entity.TVRecommendChannel;
import com.mineza.fui.videocarousel.lunboapi.model.entity.UpdateModel;
import com.mineza.fui.videocarousel.lunboapi.model.entity.UserInfoEntity;
import com.mineza.fui.videocarousel.lunboapi.model.entity.UserSubscribeChannelModel;
import com.mineza.fui.videocarousel.lunboapi.model.rest.RestRxApiImpl;
import com.mineza.lib.videoplayer.bean.ChannelBean;
import com.mineza.lib.videoplayer.bean.ChannelProgramBean;
import com.mineza.lib.videoplayer.bean.ChannelVideoBean;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * 轮播网络仓库类
 *  描述：
 *  分别维护一个不带上下文和一个带上下文的实例。
 */
public class LunboDataRepository {
    // restful网络请求接口
    private RestRxApiImpl restRxApi;
    // 不带上下文的单例对象
    private static LunboDataRepository lunboDataRepository = null;
    // 多例带上下文对象，保证此类只有一个带上下文对象
    private static LunboDataRepository lunboDataRepositoryContext = null;

    /**
     * 获取不带上下文对象，维护不带上下文对象单例
     * @return
     */
    public static LunboDataRepository getInstance() {
        // Created on the first call and reused afterwards; the REST client of this instance never
        // has a context attached.
        if (lunboDataRepository == null) {
            lunboDataRepository = new LunboDataRepository();
        }
        return lunboDataRepository;
    }

    /**
     * 获取带上下文对象，维护此类只有一个带上下文对象
     * @param context
     * @return
     */
    public static LunboDataRepository getInstance(Context context) {
        // Only the context given on the first call is kept; later calls return that same instance
        // even when they pass a different context.
        if (lunboDataRepositoryContext == null) {
            lunboDataRepositoryContext=new LunboDataRepository(context);
        }
        return lunboDataRepositoryContext;
    }

    /**
     * 默认构造函数
     */
    private LunboDataRepository() {
        L.d("inject", "LunboDataRepository(LunboRepository)--constructor---");
        // 如果不带上下文，直接new一个restrx
        restRxApi = new RestRxApiImpl(null);
    }

    /**
     * 构造函数，带上下文
     * @param context
     */
    private LunboDataRepository(Context context) {
        // restRx通过上下文相关接口实现
        restRxApi = new RestRxApiImpl(context);
    }

    public Observable<List<UserSubscribeChannelModel>> getSubscribeChannelList(Context context,int page,int pagesize) {
        // Page and page size are passed straight through; no range checking happens at this layer.
        return restRxApi.getSubscribeChannelList(context,page,pagesize);
    }

    public Observable<List<SubscribeItemModel>> getSubscribeRecommand(Context context,int page,int pagesize) {
        return restRxApi.getSubscribeRecommand(context,page,pagesize);
    }

    public Observable<SubscribeOperatorModel<SubscribeOperatorDataResult>> subscribeChannelOperator(Context context, String id, String action) {
        return restRxApi.subscribeChannelOperator(context,id,action);
    }

    public Observable<List<SubscribeItemModel>> getSubscribeSearch(Context context, String key, int page,int pagesize) {
        return restRxApi.getSubscribeSearch(context,key,page,pagesize);
    }

    public Observable<SubscribeChannelModel> getSubscribeChannel(Context context, String id) {
        return restRxApi.getSubscribeChannel(context,id);
    }


    public Observable<List<TVRecommendChannel>> getTVChannelList(Context context) {
        // The conversion runs inside map, once per emitted list; if the REST call fails, the error
        // skips the mapping and reaches the subscriber's onError unchanged.
        return restRxApi.getAllChannelList(context).map(channels -> {
            List<TVRecommendChannel> list = new ArrayList<>();
            // Each ChannelBean becomes a new TVRecommendChannel with id, name, cid, livestatus,
            // showname and user copied, while chatid, issub and cover stay null. Order and size
            // are kept, so an empty source list yields an empty result.
            for (ChannelBean bean : channels) {
                TVRecommendChannel channel = new TVRecommendChannel();
                channel.id = bean.id;
                channel.name = bean.name;
                channel.cid = bean.cid;
                channel.livestatus = bean.livestatus;
                channel.showname = bean.showname;
                channel.user = bean.user;
                list.add(channel);
            }
            return list;
        });
    }

    public Observable<StatusModel<ChannelUserNum>> getChannelUserNum(Context context, String carid) {
        // Both the context and the car id go to the REST client as given, with no local
        // validation.
        return restRxApi.getChannelUserNum(context, carid);
    }

    public Observable<StatusModel<TVChannelDetail>> getTVChannelDetail(Context context, String carID) {
        return restRxApi.getTVChannelDetail(context, carID);
    }

    public Observable<ChannelProgramBean<ChannelVideoBean>> getServerChannelPrograms(String carid) {
        // A null context is passed to getPrograms whichever instance handles the call, so this
        // request never uses the repository's context.
        return restRxApi.getPrograms(null, carid);
    }

    public Observable<StatusModel<UserInfoEntity>> getUserInfo(String token) {
        // The token-based calls take no context and hand only the token to the REST client.
        return restRxApi.getUserInfo(token);
    }

    public Observable<StatusModel<String>> loginOut(String token) {
        return restRxApi.loginOut(token);
    }

    public Observable<StatusModel<ShowIMEntity>> getIsShowIM() {
        return restRxApi.getIsShowIM();
    }

    public Observable<StatusModel<String>> checkToken(String token) {
        return restRxApi.checkToken(token);
    }

    public Observable<UpdateModel> getUpdateInfo(int versionCode, String appName) {
        // The version code and app name are forwarded unchanged to the update query.
        return restRxApi.getUpdateInfo(versionCode, appName);
    }

}
