/*
 * Serves channel lists, program schedules, categories and account calls as RxJava Observables,
 * using cached data from the DataHelper singleton when it is present and fresh, and otherwise
 * fetching through RestRxApiImpl. Network results are tagged with the owning cid or channel id and
 * written back to DataHelper in doOnNext or map, so later calls can find them in the cache.
 * Channel, history and pay lists all share the cache slot keyed by cid, so whichever runs last for
 * a cid sets what the others read. Requests with the AI channel id "-1" are routed to a separate
 * schedule source.
 */
package com.mineza.fui.videocarousel.lunboapi.model.repository;

import android.content.Context;

import com.mineza.fui.utils.logging.L;
import com.mineza.fui.videocarousel.lunboapi.model.entity.ClassifyEntity;
import com.mineza.fui.videocarousel.lunboapi.model.entity.StatusModel;
import com.mineza.fui.videocarousel.lunboapi.model.entity.UpdateModel;
import com.mineza.fui.videocarousel.lunboapi.model.entity.UserInfoEntity;
import com.mineza.fui.videocarousel.lunboapi.model.rest.RestRxApiImpl;
import com.mineza.fui.videocarousel.lunboapi.model.utils.help.DataHelper;
import com.mineza.fui.videocarousel.lunboapi.presentation.utils.DeviceUtil;
import com.mineza.lib.videoplayer.bean.ChannelBean;
import com.mineza.lib.videoplayer.bean.ChannelProgramBean;
import com.mineza.lib.videoplayer.bean.ChannelVideoBean;
import com.mineza.lib.videoplayer.bean.PlayingBean;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class DataRepository {
    private final static String TAG = "DataRepository";
    public static final String MY_BUY = "-3";
    /**
     * Lazily created shared instance; only the Context passed on the first getInstance call
     * reaches RestRxApiImpl, and later contexts are ignored.
     */
    private static DataRepository LUNBO_REPOSITORY = null;
    public static DataRepository getInstance(Context context) {
        if (LUNBO_REPOSITORY == null) {
            LUNBO_REPOSITORY = new DataRepository(context);
        }
        return LUNBO_REPOSITORY;
    }

    private RestRxApiImpl mRestRxApi;

    private DataRepository(Context context) {
        mRestRxApi = new RestRxApiImpl(context);
    }
    /**
     * 选择cid获取数据列表 请求Api
     */
    public Observable<List<ChannelBean>> getTVChannelList(final Context context,
                                                          final String cid) {
        Observable<List<ChannelBean>> c = null;
        // A cache hit is taken eagerly: the list is read now and wrapped by just, so subscribers
        // see the data as it was at call time.
        if (!DataHelper.getInstance().isChannelCacheOut(cid)){
            //缓存有数据就取缓存
            List<ChannelBean> channelEntities = DataHelper.getInstance().getTVRecommendChannelList(cid);
            L.d(TAG, "--------------getTVChannelList cid  = " + cid +  " 存在缓存  直接return");
            c = Observable.just(channelEntities);
        } else {
            //缓存过期
            c = mRestRxApi.getTVChannelList(context, cid)
                    .map(channelEntities -> {
                        for (ChannelBean channelBean: channelEntities) {
                            channelBean.beLongCid = cid;
                        }
                        return channelEntities;
                    }).doOnNext(channelEntities -> DataHelper.getInstance().setTVRecommendChannelList(cid, channelEntities));
        }

        return c;
    }

    /**
     * 获取全部频道列表 (最前面加入 小风推荐)
     */
    public Observable<List<ChannelBean>> getAllChannelList(final String cid, final Context context) {
        Observable<List<ChannelBean>> c = null;
        if (!DataHelper.getInstance().isChannelCacheOut(cid)){
            //缓存有数据就取缓存
            List<ChannelBean> channelEntities = DataHelper.getInstance().getTVRecommendChannelList(cid);
            L.d(TAG, "--------------getAllChannelList  = " + cid + " 存在缓存  直接return");
            c = Observable.just(channelEntities);
        } else {
            //缓存过期
            c = mRestRxApi.getAllChannelList(context).map(channelBeen -> {
                List<ChannelBean> aiChannel = getAIChannel();
                channelBeen.addAll(0, aiChannel);
                return channelBeen;
            }).map(channelEntities -> {
                // This runs after the prepend, so the AI channel's beLongCid of "0" is overwritten
                // with the requested cid too.
                for (ChannelBean channelBean: channelEntities) {
                    channelBean.beLongCid = cid;
                }
                return channelEntities;
            }).doOnNext(channelEntities -> DataHelper.getInstance().setTVRecommendChannelList(cid, channelEntities));
        }

        return c;
    }



    /**
     * 选择 节目获取数据列表 请求Api
     */
    public Observable<ChannelProgramBean<ChannelVideoBean>> getProgramsList(final Context context,
                                                                            final String id,  final String classify, final boolean useNetData) {
        L.d(TAG, "------getProgramsList-------  id = " + id + "   classify =  " + classify+"   useNetData = "+useNetData);
        Observable<ChannelProgramBean<ChannelVideoBean>> c = null;
        // The AI channel id skips the per-id cache check below and uses getAIList's own cache
        // rule.
        if("-1".equals(id)) {
            c = getAIList(context);
        }
        else {
            // The cache is used only when the entry has not expired, the caller did not force
            // network data, and a cached bean exists; otherwise control falls through to the
            // network path.
            if (!DataHelper.getInstance().isProgramCacheOut(id) && !useNetData) {
                L.d(TAG, "------getProgramsList-------!DataHelper.getInstance().isChannelCacheOut(classify) " + !DataHelper.getInstance().isProgramCacheOut(id) + "   !useNetData = " + !useNetData);
                //缓存有数据就取缓存
                ChannelProgramBean<ChannelVideoBean> channelVideoBeanChannelProgramBean = DataHelper.getInstance().getProgramList(id);
                if (channelVideoBeanChannelProgramBean != null) {
                    L.d(TAG, "------getProgramsList-------存在缓存  id = " + id + "   programList =  " + channelVideoBeanChannelProgramBean);
                    L.d(TAG, "-----getProgramsList ----节目单列表 时间 ======  走的缓存  " + channelVideoBeanChannelProgramBean);
                    return Observable.just(channelVideoBeanChannelProgramBean);
                }
            }
            //缓存过期或没有缓存 走网络
            L.d(TAG, "------getProgramsList-------走网络  isChannelCacheOut = " +  DataHelper.getInstance().isChannelCacheOut(classify) + "  useNetData = "+useNetData );
            c = mRestRxApi.getPrograms(context, id)
                    .map(programBean -> {
                        L.d(TAG, "-----getProgramsList ----节目单列表 时间 ======  走的网络         " + programBean);
                        for (ChannelVideoBean videoBean: programBean.list) {
                            videoBean.beLongChannelId = id;
                        }
                        // A missing playing entry or id is replaced with an empty PlayingBean, so
                        // later code can read playing without a null check.
                        if (programBean.playing == null || programBean.playing.id == null){
                            programBean.playing = new PlayingBean();
                        } else {
                            // Sets mCurrentIndex to the position of the playing id in the list;
                            // for example, if it matches list.get(2), mCurrentIndex becomes 2. If
                            // nothing matches, mCurrentIndex keeps whatever value it already had.
                            for (int i = 0; i < programBean.list.size(); i++){
                                ChannelVideoBean channelVideoBean = programBean.list.get(i);
                                if (programBean.playing.id.equals(channelVideoBean.id)) {
                                    programBean.playing.mCurrentIndex = i;
                                    break;
                                }
                            }
                        }
                        return programBean;
                    }).doOnNext(programBean -> DataHelper.getInstance().setIdFromProgramList(id, programBean));
        }
        return c;
    }

    /**
     * 获取用户信息
     */
    public Observable<StatusModel<UserInfoEntity>> getUserInfo(String params) {
        return mRestRxApi.getUserInfo(params);
    }

    /**
     * 退出登录
     */
    public Observable<StatusModel<String>> loginOut(String accessToken) {
        return mRestRxApi.loginOut(accessToken);
    }

    /**
     * 检查token是否有效
     */
    public Observable<Boolean> checkToken(String accessToken) {
        // Reduces the server response to a flag taken from StatusModel.isOK().
        return mRestRxApi.checkToken(accessToken).map(new Func1<StatusModel<String>, Boolean>() {
            @Override
            public Boolean call(StatusModel<String> stringStatusModel) {
                return stringStatusModel.isOK();
            }
        });
    }

    /**
     * 获取升级信息
     */
    public Observable<UpdateModel> getUpdateInfo(int versionCode, String variant) {
        return mRestRxApi.getUpdateInfo(versionCode, variant);
    }

    public Observable<List<ClassifyEntity>> getClassifyList(final Context context) {
        List<ClassifyEntity> classifyEntityList = DataHelper.getInstance().getClassifyEntityList();
        // An empty cached list counts as a miss, so the categories are fetched again.
        if (classifyEntityList != null && !classifyEntityList.isEmpty()) {
            return Observable.just(classifyEntityList);
        } else
        return mRestRxApi.getClassifyList(context).map(new Func1<List<ClassifyEntity>, List<ClassifyEntity>>() {
            @Override
            public List<ClassifyEntity> call(List<ClassifyEntity> classifyEntities) {
                if (classifyEntities != null && !classifyEntities.isEmpty()) {
                    for (int i = 0; i < classifyEntities.size(); i++) {
                        ClassifyEntity classifyEntity = classifyEntities.get(i);
                        // Drops type "2" categories when DeviceUtil.is338() is true; i-- keeps the
                        // next item from being skipped. For example, [A(type 2), B] removes A, i
                        // goes to -1 and then to 0, and B is checked next.
                        if ("2".equals(classifyEntity.type) && DeviceUtil.getInstance().is338()) {
                            //338 设备上去掉 type 为 2 的分类
                            classifyEntities.remove(i);
                            i--;
                        }
                    }
                }
                // The filtered result is cached as-is, even when it is null or empty, which makes
                // the next call fetch again.
                DataHelper.getInstance().setClassifyEntityList(classifyEntities);
                return classifyEntities;
            }
        });
    }

    public Observable<List<ChannelBean>> getHistoryList(final String cid, final Context context) {
        // Always fetches from the network; the result replaces the cid's channel cache, just as
        // the channel list methods do.
        return mRestRxApi.getHistoryList(context).map(channelEntities -> {
            for (ChannelBean c: channelEntities) {
                c.beLongCid = cid;
            }
            return channelEntities;
        }).doOnNext(channelEntities -> DataHelper.getInstance().setTVRecommendChannelList(cid, channelEntities));
    }


    public Observable<List<ChannelBean>> getPayList(final String cid, final Context context) {
        return mRestRxApi.getPayList(context).map(new Func1<List<ChannelBean>, List<ChannelBean>>() {
            @Override
            public List<ChannelBean> call(List<ChannelBean> channelEntities) {
                for (ChannelBean c: channelEntities) {
                    c.beLongCid = cid;
                }

                // Copies the list before the placeholder is appended, so the cache holds only real
                // purchases.
                ArrayList<ChannelBean> list = new ArrayList<>();
                list.addAll(channelEntities);

                DataHelper.getInstance().setTVRecommendChannelList(cid, list);
                // An empty purchase list is still cached, and then the thrown exception ends the
                // stream through onError instead of emitting.
                if (channelEntities.size() == 0){
                    //没有购买数据 抛异常以显示默认图
                    throw new NullPointerException("没有的购买 显示默认图");
                }
                //末尾追加一个占位频道
                ChannelBean channelBean = new ChannelBean();
                channelBean.id =  "0 ";
                channelBean.beLongCid = cid;
                channelBean.outTime = "0";
                channelEntities.add(channelBean);
                return channelEntities;
            }
        });
    }

    private Observable<ChannelProgramBean<ChannelVideoBean>> getAIList(final Context context) {
        String id = "-1";
        // The cache is consulted only while DataHelper's current channel is the AI channel and its
        // cached schedule has at least one video.
        if (id.equals(DataHelper.getInstance().getCurrentChannel().id)) {
            ChannelProgramBean<ChannelVideoBean> programList = DataHelper.getInstance().getProgramList(id);
            if (programList != null && programList.list != null && !programList.list.isEmpty()) {
                //缓存有数据就取缓存
                return Observable.just(DataHelper.getInstance().getProgramList("-1"));
            }
        }
        Observable<ChannelProgramBean<ChannelVideoBean>> channelProgramBeanObservable = mRestRxApi.getAIList(context).map(channelVideoBeanChannelProgramBean -> {
            if (channelVideoBeanChannelProgramBean != null && channelVideoBeanChannelProgramBean.list != null && !channelVideoBeanChannelProgramBean.list.isEmpty()) {
                // Copies the first video's showname onto the channel that DataHelper.getChannel
                // returns for "0" and 0.
                ChannelBean channel = DataHelper.getInstance().getChannel("0", 0);
                channel.showname = channelVideoBeanChannelProgramBean.list.get(0).showname;
            }
            // The response is cached under "-1" even when it is null or empty.
            DataHelper.getInstance().setIdFromProgramList("-1", channelVideoBeanChannelProgramBean);
            return channelVideoBeanChannelProgramBean;
        });
        return channelProgramBeanObservable;
    }

    /**
     * Builds a fresh one-item list on each call, so callers may change the result without
     * affecting later calls.
     */
    public List<ChannelBean> getAIChannel(){
        List<ChannelBean> channelBeenList = new ArrayList<>();
        ChannelBean channelBean = new ChannelBean();
        channelBean.name = "小风推荐";
        channelBean.id = "-1";
        channelBean.index = "01";
        channelBean.beLongCid = "0";
        channelBeenList.add(channelBean);
        return channelBeenList;
    }

    /**
     * Matches the beLongCid set in getAIChannel, while AI_CHANNEL_ID matches its id and the
     * special case in getProgramsList.
     */
    public static final String ALL_CLASSIFY_CID = "0";
    public static final String AI_CHANNEL_ID = "-1";

    /**
     * Calls the REST layer directly and returns nothing, so the caller cannot observe whether the
     * upload succeeded.
     */
    public void upLoadClickChannel(ChannelBean channelBean) {
        mRestRxApi.upLoadClickChannel(channelBean);
    }
}
