/*
 * Wraps the RestRxApi Retrofit service in RxJava Observables for channel lists, history,
 * purchases, recommendations, subscriptions, search, program lists, user info, token checks and
 * update checks. The constructor builds one OkHttp client and Retrofit adapter and keeps the
 * generated proxy in restRxApi, which every network method shares. Most methods start from a
 * parameter map from BaseRest, add a "method" entry and call-specific keys, then return the
 * service Observable, often filtered for null and mapped down to its data list. Only
 * upLoadClickChannel subscribes on its own; every other method leaves subscribing and scheduling
 * to the caller, and getClassifyList reads a bundled asset instead of the network.
 */
package com.mineza.fui.videocarousel.lunboapi.model.rest;

import android.content.Context;
import android.util.Log;

import com.mineza.fui.utils.logging.L;
import com.mineza.fui.videocarousel.lunboapi.domain.rx.DefaultSubscriber;
import com.mineza.fui.videocarousel.lunboapi.domain.utils.AssetsUtils;
import com.mineza.fui.videocarousel.lunboapi.model.entity.ChannelUserNum;
import com.mineza.fui.videocarousel.lunboapi.model.entity.ClassifyEntity;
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
import com.mineza.fui.videocarousel.lunboapi.presentation.utils.DeviceUtil;
import com.mineza.lib.videoplayer.bean.ChannelBean;
import com.mineza.lib.videoplayer.bean.ChannelProgramBean;
import com.mineza.lib.videoplayer.bean.ChannelVideoBean;
import com.mineza.lib.videoplayer.bean.PlayingBean;
import com.mineza.lib.videoplayer.bean.StatusBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RestRxApiImpl extends BaseRest {

    public static final String TAG = "RestRxApiImpl";

    /**
     * Proxy created once in initRestApi; the constructor sets it before returning, so every
     * network method can use it without a null check.
     */
    private RestRxApi restRxApi;

    public RestRxApiImpl(Context context) {
        super(context);
        initRestApi();
    }

    private void initRestApi() {

        // Each log line from OkHttp goes through L.d under TAG; Level.BODY includes full request
        // and response bodies.
        HttpLoggingInterceptor.Logger logger = message -> L.d(TAG, message);
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(logger);
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        // ServerCodeInterceptor is an application interceptor and the logger a network
        // interceptor, so the logger sits closer to the network and records the raw status, such
        // as a 400, before the outer interceptor rewrites it. No read timeout is set, so OkHttp's
        // default read timeout applies.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new ServerCodeInterceptor())
                .retryOnConnectionFailure(true)//设置出现错误进行重新连接。
                .writeTimeout(30, TimeUnit.SECONDS)//设置写超时，如果是上传比较大的文件，尽量设置久一点。
                .connectTimeout(15, TimeUnit.SECONDS)//设置连接超时
                .addNetworkInterceptor(interceptor)
                .build();
        // Gson turns JSON bodies into the model types, and the RxJava adapter makes each service
        // method return an Observable that sends its request when subscribed.
        Retrofit restAdapter = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(API_REQUEST_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        restRxApi = restAdapter.create(RestRxApi.class);

    }

    /**
     * Emits the classify list from the bundled data/classify.json, not from the server; since no
     * scheduler is applied, the file is read on the subscribing thread.
     */
    public Observable<List<ClassifyEntity>> getClassifyList(Context context) {

        return Observable.create(new Observable.OnSubscribe<List<ClassifyEntity>>() {
            @Override
            public void call(Subscriber<? super List<ClassifyEntity>> subscriber) {

                String json = AssetsUtils.getFromAssets("data/classify.json", context);
                Gson gson = new Gson();
                // The TypeToken keeps the full generic type StatusModel<List<ClassifyEntity>>,
                // which a plain class literal would lose, so Gson can build ClassifyEntity items.
                StatusModel<List<ClassifyEntity>> list = gson.fromJson(json, new TypeToken<StatusModel<List<ClassifyEntity>>>() {
                }.getType());
                L.d(TAG, "-------getClassifyList-----本地 list ： " + list);
                // Only the data part reaches the subscriber, followed by one onCompleted; the
                // status fields are dropped.
                subscriber.onNext(list.getData());
                subscriber.onCompleted();
            }
        });
    }

    //历史
    public Observable<List<ChannelBean>> getHistoryList(Context context) {
        // getUserRequestParams supplies the shared user parameters; the "method" entry names the
        // server operation being requested.
        HashMap<String, String> param = getUserRequestParams(context);
        param.put("method", "fm.tv.myhistory");

        // filter drops a null body, so the stream then completes without emitting; a body whose
        // data is null still reaches map and fails there, which ends in onError.
        return restRxApi.getHistoryList(param)
                .filter(statusModel -> statusModel != null)
                .map(statusModel -> statusModel.getData().list);
    }

    //已购
    public Observable<List<ChannelBean>> getPayList(Context context) {
        HashMap<String, String> param = getUserRequestParams(context);
        param.put("method", "fm.package.buylist");

        // Same filter-then-map shape as getHistoryList, but through getBuyList.
        return restRxApi.getBuyList(param)
                .filter(statusModel -> statusModel != null)
                .map(statusModel -> (statusModel.getData().list));
    }

    //智能推荐
    public Observable<ChannelProgramBean<ChannelVideoBean>> getAIList(Context context) {
        HashMap<String, String> param = getUserRequestParams(context);
        param.put("method", "fm.tv.airecommend");
        // Page 1 with pageSize 200 asks for at most the first 200 items in one request; no later
        // pages are fetched.
        param.put("page", "1");
        param.put("pageSize", "200");

        // Wraps the list in a new ChannelProgramBean with an empty PlayingBean, giving the same
        // shape as getPrograms but with no current-playing data.
        return restRxApi.getAIList(param)
                .filter(statusModel -> statusModel != null)
                .map(statusModel -> {
                    List<ChannelVideoBean> list = statusModel.getData().list;
                    PlayingBean playingBean = new PlayingBean();
                    ChannelProgramBean<ChannelVideoBean> programBean = new ChannelProgramBean<ChannelVideoBean>();
                    programBean.list = list;
                    programBean.playing = playingBean;
                    return programBean;
                });


    }

    /**
     * Reports a channel click and subscribes itself: the request runs on the io scheduler,
     * callbacks run on the main thread, and the result is only logged. It uses mContext from
     * BaseRest and reads bean.id, so bean must not be null.
     */
    public void upLoadClickChannel(ChannelBean bean) {
        HashMap<String, String> param = getUserRequestParams(mContext);
        param.put("method", "fm.carousel.click");
        param.put("uuid", DeviceUtil.getInstance().getUUId());
        param.put("carid", bean.id);

        restRxApi.upLoadClickChannel(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultSubscriber<StatusModel>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                L.d(TAG, "---------statusModel   error");
            }

            @Override
            public void onNext(StatusModel statusModel) {
                super.onNext(statusModel);
                L.d(TAG, "---------statusModel" + statusModel);
            }
        });
    }

    public Observable<List<UserSubscribeChannelModel>> getSubscribeChannelList(
            Context context, int page, int pagesize){
        HashMap<String, String> param = getUserRequestParams(context);
        param.put("method", "fm.tv.mysub");
        // page and pagesize become strings by concatenation, e.g. page 2 and pagesize 20 are sent
        // as "2" and "20".
        param.put("page", page+"");
        param.put("pageSize", pagesize+"");

        return restRxApi.getSubscribeChannelList(param)
                .filter(statusModel -> statusModel != null)
                .map(statusModel -> statusModel.getData().list);
    }

    public Observable<List<SubscribeItemModel>> getSubscribeRecommand(
            Context context, int page, int pagesize){
        HashMap<String, String> param = getUserRequestParams(context);
        param.put("method", "fm.tv.searchrec");
        param.put("page", page+"");
        param.put("pageSize", pagesize+"");

        // Besides a null body, a body whose isOK() is false is also dropped, so an error status
        // ends in a quiet completion rather than a failure in map.
        return restRxApi.getRecommandSubscribeList(param)
                .filter(statusModel -> statusModel!=null && statusModel.isOK())
                .map(statusModel -> statusModel.getData().list);
    }

    /**
     * Returns the service Observable unchanged, with no filter or map, so callers must check the
     * status in SubscribeOperatorModel themselves; action is sent exactly as given.
     */
    public Observable<SubscribeOperatorModel<SubscribeOperatorDataResult>> subscribeChannelOperator(
            Context context, String carid, String action){
        HashMap<String, String> param = getUserRequestParams(context);
        param.put("method", "fm.tv.subscribe");
        param.put("carid", carid);
        param.put("action", action);

        return restRxApi.subscribeChannel(param);
    }

    public Observable<List<SubscribeItemModel>> getSubscribeSearch(Context context,
                                                                   String search, int page, int pagesize) {
        HashMap<String, String> param = getUserRequestParams(context);
        param.put("method", "fm.tv.search");
        // The search text is sent as given under the "key" entry.
        param.put("key", search);
        param.put("page", page+"");
        param.put("pageSize", pagesize+"");

        return restRxApi.getSearchSubscribeList(param)
                .filter(statusModel -> statusModel != null && statusModel.isOK())
                .map(statusModel -> statusModel.getData().list);
    }

    public Observable<SubscribeChannelModel> getSubscribeChannel(Context context, String carId){
        HashMap<String, String> param = getUserRequestParams(context);
        // Uses the same "method" value as getPrograms but goes through getSubscribeChannel, so the
        // reply is parsed into SubscribeChannelModel.
        param.put("method", "fm.carousel.videolist");
        param.put("carid", carId);

        return restRxApi.getSubscribeChannel(param)
                .filter(statusModel -> statusModel != null && statusModel.isOK())
                .map(statusModel -> statusModel.getData());
    }

    //频道接口
    public Observable<List<ChannelBean>> getTVChannelList(Context context, String cid) {
        HashMap<String, String> param = getUserRequestParams(context);
        param.put("method", "fm.tv.listbycid");
        //分页默认不传
        param.put("cid", cid);

        // Instead of filtering, map throws when the body, its data or its list is null or the list
        // is empty, so subscribers get onError rather than a silent completion; an empty list from
        // the server ends the stream with that RuntimeException.
        return restRxApi.getRecommendChannelList(param)
                .map(statusModel -> {
                    if(statusModel == null
                            ||statusModel.getData()==null
                            ||statusModel.getData().list==null
                            ||statusModel.getData().list.isEmpty()){
                        throw new RuntimeException("频道list 为 Null");
                    }
                return statusModel.getData().list;
        });
    }

    //推荐
    public Observable<List<ChannelBean>> getAllChannelList(Context context) {
        HashMap<String, String> param = getUserRequestParams(context);
        param.put("method", "fm.tv.alllist");
        param.put("page", "1");
        param.put("pageSize", "200");

        // Same service method as getTVChannelList but with different parameters and only a
        // null-body filter, so an empty list is emitted as is.
        return restRxApi.getRecommendChannelList(param)
                .filter(statusModel -> statusModel != null)
                .map(statusModel -> statusModel.getData().list);
    }

    //频道的用户数量
    public Observable<StatusModel<ChannelUserNum>> getChannelUserNum(Context context,
                                                                     String carId) {
        HashMap<String, String> param = getUserRequestParams(context);
        param.put("method", "fm.carousel.onlinelist");
        param.put("from", "bftv_android");
        param.put("carid", carId);

        // Returns the raw StatusModel, leaving status checks to the caller.
        return restRxApi.getChannelUserNum(param);
    }

    //获取直播频道详情
    public Observable<StatusModel<TVChannelDetail>> getTVChannelDetail(Context context, String carId) {
        HashMap<String, String> param = getUserRequestParams(context);
        param.put("method", "fm.tv.detail");
        param.put("from", "bftv_android");
        param.put("carid", carId);
        // map only logs the model and passes it on unchanged; the log runs on whichever thread
        // delivers the response.
        return restRxApi.getTVChannelDetail(param)
                .map(statusModel -> {
                    L.d(TAG, "------getTVChannelDetail =" + statusModel);
                    return statusModel;
                });

    }

    //频道节目单接口
    public Observable<ChannelProgramBean<ChannelVideoBean>> getPrograms(Context context, String id) {
        HashMap<String, String> param = getUserRequestParams(context);
        param.put("method", "fm.carousel.videolist");
        param.put("carid", id);
        // Returns the data only when the bean and its data are non-null and the status is 200;
        // otherwise map returns null, which RxJava 1 delivers as a null onNext, so subscribers
        // must handle a null program list.
        return restRxApi.getChannelPrograms(param)
                .map(new Func1<StatusBean<ChannelProgramBean<ChannelVideoBean>>, ChannelProgramBean<ChannelVideoBean>>() {
                    @Override
                    public ChannelProgramBean<ChannelVideoBean> call(StatusBean<ChannelProgramBean<ChannelVideoBean>> bean) {

                        if (bean != null && bean.getData() != null
                                && bean.getStatus() == 200) {
                            return bean.getData();

                        }
                        return null;
                    }
                });
    }

    public Observable<StatusModel<UserInfoEntity>> getUserInfo(String token) {
        // Uses getBaseRequestParams_version2 instead of the user parameters, and passes the token
        // explicitly.
        HashMap<String, String> param = getBaseRequestParams_version2();
        param.put("method", "bftv.user.info");
        param.put("token", token);

        return restRxApi.getUserInfo(param);
    }

    public Observable<StatusModel<String>> loginOut(String token) {
        HashMap<String, String> param = getBaseRequestParams_version2();
        param.put("method", "bftv.user.logout");
        param.put("token", token);

        return restRxApi.loginOut(param);
    }

    //是否显示聊天室
    public Observable<StatusModel<ShowIMEntity>> getIsShowIM() {
        // Takes no context argument and builds its parameters from mContext.
        HashMap<String, String> param = getUserRequestParams(mContext);
        param.put("method", "fm.carousel.showim");
        return restRxApi.getIsShowIM(param);
    }

    public Observable<StatusModel<String>> checkToken(String token){
        HashMap<String, String> param = getBaseRequestParams_version2();
        param.put("method", "bftv.user.checktoken");
        param.put("token", token);

        return restRxApi.checkToken(param);
    }

    /**
     * 升级接口
     */
    public Observable<UpdateModel> getUpdateInfo(int versionCode, String appName) {
        // The address is built by appending appName and versionCode as path segments, e.g. appName
        // "x" with versionCode 12 ends in /p/x/v/12; the same string is logged and then passed to
        // getUpdateInfo.
        Log.d(TAG, "升级地址----" + "http://upgrade.update-host.example/apituzi/index/p/" + appName + "/v/" + versionCode);
        return restRxApi.getUpdateInfo("http://upgrade.update-host.example/apituzi/index/p/" + appName + "/v/" + versionCode);
    }

    /**
     * Inner class, so each instance holds a reference to its RestRxApiImpl; it is added to the
     * client in initRestApi and applies to every request made through restRxApi.
     */
    public class ServerCodeInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {

            okhttp3.Request request = chain.request();

            // Lets the rest of the chain send the request; only the returned response is
            // inspected, and the request is never changed.
            okhttp3.Response response = chain.proceed(request);
            // 服务端返回 400 时按 200 处理
            if (response.code() == 400) {
                // A 400 is rebuilt as 200 with the same body, headers and message, so Retrofit
                // hands the body to Gson and onNext instead of treating it as an HTTP error; every
                // other status passes through unchanged.
                Response.Builder builder = response.newBuilder();
                builder.code(200);
                // The body is handed to the new response without being read, so the converter can
                // still read it once.
                ResponseBody body = response.body();
                builder.body(body);
                builder.headers(response.headers());
                builder.message(response.message());
                response = builder.build();
            }
            return response;
        }
    }
}
