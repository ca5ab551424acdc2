/*
 * Holds one shared copy of the classify list, the channel list for each classify cid and the
 * program data for each channel id. Each stored list gets a deadline, and the data counts as stale
 * five minutes after it is stored. Callers store fresh data through the setters and ask
 * isChannelCacheOut or isProgramCacheOut before reloading. Two positions, classify and channel,
 * act as a cursor: getNextChannel and getLastChannel move it, wrapping across classifies and
 * skipping empty ones. Every positional channel lookup reads the list keyed by the cid of the
 * classify at the current classify position, so the classify list must be set first.
 */
package com.mineza.fui.videocarousel.lunboapi.model.utils.help;

import com.mineza.fui.utils.logging.L;
import com.mineza.fui.videocarousel.lunboapi.domain.rx.DefaultSubscriber;
import com.mineza.fui.videocarousel.lunboapi.model.entity.ClassifyEntity;
import com.mineza.lib.videoplayer.bean.ChannelBean;
import com.mineza.lib.videoplayer.bean.ChannelProgramBean;
import com.mineza.lib.videoplayer.bean.ChannelVideoBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.Subscriptions;

/**
 * <p>
 * 保存 频道/节目数据， 管理缓存有效期
 *
 */
public class DataHelper {

	private static final String TAG = "DataHelper";
	/**
	 * 频道分类列表
	 */
	private List<ClassifyEntity> mClassifyEntityList;
	
	/**
	 * Channel list for each classify cid; the key "0" holds the list read by
	 * getClassifyAllChannel.
	 */
	private Map<String, List<ChannelBean>> mCidFromChannelList;
	
	/**
	 * Program data for each channel id, stored by setIdFromProgramList and read by getProgramList.
	 */
	private Map<String, ChannelProgramBean<ChannelVideoBean>> mIdFromProgramList;

	/**
	 * Starts as an empty subscription, so the first unsubscribe in updataChannelCanShow has
	 * nothing to cancel.
	 */
	private Subscription mUpdateSubscribe = Subscriptions.empty();
	
	/**
	 * 当前所 浏览位置 
	 */
	private int mCurrentClassifyPosition;
	/**
	 * Index into the current classify's channel list; during a move it may briefly be -1 or equal
	 * to the list size.
	 */
	private int mCurrentChannelPosition;
	private int mCurrentProgramPosition;
	//当前浏览频道bean
	private ChannelBean mCurrentChannelBean;

	private ChannelVideoBean mCurrentChannelVideoBean;


	//缓存有效期 5分钟
	private static final long sCacheOutTime = 1000 * 60 * 5;
	
	//电视频道缓存有效期
	private Map<String, Long> mChannelCacheOutTime;
	//节目列表缓存有效期
	private Map<String, Long> mProgramCacheOutTime;
	
	/**
	 * Created on the first getInstance call, so every caller shares the same lists, deadlines and
	 * cursor.
	 */
	private static DataHelper INSTANCE;
	private DataHelper(){
		mClassifyEntityList = new ArrayList<ClassifyEntity>();
		// The lists and their deadlines are written from the io threads that load them and read on
		// the main thread, so each map is synchronized: a deadline seen means its list is seen.
		mCidFromChannelList = Collections.synchronizedMap(new HashMap<String, List<ChannelBean>>());
		mIdFromProgramList = Collections.synchronizedMap(new HashMap<String, ChannelProgramBean<ChannelVideoBean>>());
		mChannelCacheOutTime = Collections.synchronizedMap(new HashMap<String, Long>());
		mProgramCacheOutTime = Collections.synchronizedMap(new HashMap<String, Long>());
	}
	
	public static DataHelper getInstance(){
		if(INSTANCE == null){
			INSTANCE = new DataHelper();
		}
		return INSTANCE;
	}



	public void setCurrentClassifyPosition(int position){
		mCurrentClassifyPosition = position;
	}

	/***
	 *
	 * @param classifyCid  分类id
	 * @return 分类index
	 */
	public int setCurrentClassifyPosition(String classifyCid){
		// Linear search by cid: the first match wins, and on no match the position stays unchanged
		// and -1 is returned.
		for(int index=0;index < mClassifyEntityList.size();index ++){
			ClassifyEntity classifyEntity = mClassifyEntityList.get(index);
			if(classifyEntity.cid.equals(classifyCid)){
				mCurrentClassifyPosition = index;
				return index;
			}
		}
		return -1;
	}

	public void setCurrentChannelPosition(int position){
		mCurrentChannelPosition = position;
	}

	/***
	 *
	 * @param channelId
	 * @return index
	 */
	public int setCurrentChannelPosition(String channelId){
		// Searches only the current classify's channels, so the classify position must be set
		// first; an id from another classify gives -1 and leaves the position as it was.
		List<ChannelBean> channelBeen = mCidFromChannelList.get(mClassifyEntityList.get(mCurrentClassifyPosition).cid);
		for(int index = 0;index < channelBeen.size();index ++){
			ChannelBean channelBean = channelBeen.get(index);
			if(channelBean.id.equals(channelId)){
				mCurrentChannelPosition	 = index;
				return index;
			}
		}
		return -1;
	}


	public void setCurrentProgramPosition(int position){
		mCurrentProgramPosition = position;
	}

	public int getCurrentChannelPosition(){
		return mCurrentChannelPosition;
	}

	public int getCurrentClassifyPosition(){
		return mCurrentClassifyPosition;
	}

	public int getCurrentProgramPosition(){
		return mCurrentProgramPosition;
	}


	public List<ClassifyEntity> getClassifyEntityList(){
		return mClassifyEntityList;
	}
	
	public List<ChannelBean> getTVRecommendChannelList(String cid){
		return mCidFromChannelList.get(cid);
	}
	
	public ChannelProgramBean<ChannelVideoBean> getProgramList(String channelId){
		L.d(TAG, "------getIdFromProgramList --- channelId "+channelId+" data = "+mIdFromProgramList.get(channelId));
		return mIdFromProgramList.get(channelId);
	}
	public void setIdFromProgramList(String channelId,ChannelProgramBean<ChannelVideoBean> idFromProgramList){
		L.d(TAG, "------setIdFromProgramList --- channelId "+channelId+" data = "+idFromProgramList);
		this.mIdFromProgramList.put(channelId, idFromProgramList);
		// The deadline is now plus 300000 ms; for example, data stored at 1000000 ms counts as
		// stale from 1300001 ms on.
		mProgramCacheOutTime.put(channelId, System.currentTimeMillis()+sCacheOutTime);
	}

	public void setClassifyEntityList(List<ClassifyEntity> classifyEntityList){
		// Keeps the caller's list object itself, so a later clear() empties that same list.
		this.mClassifyEntityList = classifyEntityList;		
	}

	public void setTVRecommendChannelList(String cid,List<ChannelBean> channelEntityList){
		mCidFromChannelList.put(cid, channelEntityList);
		// Every store restarts the five-minute window for this cid, even if the list is unchanged.
		mChannelCacheOutTime.put(cid, System.currentTimeMillis()+sCacheOutTime);
	}

	public ClassifyEntity getClassifyEntity(int position){
		return mClassifyEntityList.get(position);
	}

	public ChannelBean getChannel(String cid,int postion){
		return mCidFromChannelList.get(cid).get(postion);
	}

	/****
	 * 获得下一个channel
	 */
	public ChannelBean getNextChannel(){
		// The current classify position must be a valid index here; the recursion below only
		// passes 0 or an index checked by hasClassify.
		ClassifyEntity classifyEntity = mClassifyEntityList.get(mCurrentClassifyPosition);
		L.d(TAG,"------getNextChannel----mCurrentClassifyPosition = "+mCurrentClassifyPosition+" 分类名 "+classifyEntity.name);
		ChannelBean  nextChannel ;
		// Example with classifies A (2 channels), B (none) and C (1): at A position 1 there is no
		// next, so the cursor moves to B at -1. B is empty, so it moves to C at -1, which yields
		// channel 0.
		nextChannel =  hasNextChannel(classifyEntity, mCurrentChannelPosition);
		if(nextChannel != null){
			mCurrentChannelPosition++;
		}else{
			// Ends the recursion: with no non-empty classify, the wrap-around below would recurse
			// forever.
			if (!hasAnyChannel()){
				return null;
			}
			//当前分类没有下一个频道则切换到下一个分类，没有下一个分类则回到第一个分类
			mCurrentClassifyPosition++;
			// -1 so that hasNextChannel, which adds one, starts the new classify at index 0.
			mCurrentChannelPosition = -1;
			if (!hasClassify(mCurrentClassifyPosition)){
				mCurrentClassifyPosition=0;
			}
			nextChannel = getNextChannel();
		}
		return nextChannel;
	}

	private boolean hasClassify(int currentClassifyPosition){
		if (currentClassifyPosition < 0 || (currentClassifyPosition >= mClassifyEntityList.size()) || mClassifyEntityList.get(currentClassifyPosition) == null){
			return false;
		}
		return true;
	}

	private boolean hasAnyChannel(){
		for (ClassifyEntity classifyEntity : mClassifyEntityList){
			if (classifyEntity == null){
				continue;
			}
			List<ChannelBean> channelEntities = mCidFromChannelList.get(classifyEntity.cid);
			if (channelEntities != null && !channelEntities.isEmpty()){
				return true;
			}
		}
		return false;
	}

	/****
	 * 查询分类下是否有下一个频道
	 * @param classifyEntity
	 * @param curChannelPosition
	 * @return
	 */
	private ChannelBean hasNextChannel(ClassifyEntity classifyEntity,int curChannelPosition){
		ChannelBean resultChannel = null;
		List<ChannelBean> channelEntities = mCidFromChannelList.get(classifyEntity.cid);
		if(channelEntities == null || channelEntities.isEmpty()){
			return resultChannel;
		}
		curChannelPosition = curChannelPosition + 1;
		L.d(TAG, "------getNextChannel----curChannelPosition = "+curChannelPosition);
		//找到下一个
		if(curChannelPosition < channelEntities.size() && curChannelPosition >= 0){
			L.d(TAG, "------getNextChannel----hasNextChannel  已经找到  数据是： "+String.valueOf(channelEntities.get(curChannelPosition))+" \n ");
			resultChannel =  channelEntities.get(curChannelPosition);
		}else{
			L.d(TAG, "------getNextChannel----hasNextChannel 没有找到下一个频道 \n ");
		}
		return resultChannel;
	}

	private ChannelBean hasLastChannel(ClassifyEntity classifyEntity,int curChannelPosition){
		ChannelBean resultChannel = null;
		List<ChannelBean> channelEntities = mCidFromChannelList.get(classifyEntity.cid);
		if(channelEntities == null || channelEntities.isEmpty()){
			return resultChannel;
		}
		// Subtracting one makes a position equal to the list size, as set by getLastChannel, land
		// on the last channel.
		curChannelPosition = curChannelPosition - 1;
		L.i(TAG, "------getLastChannel----curChannelPosition = "+curChannelPosition);
		//找到上一个
		if(curChannelPosition < channelEntities.size() && curChannelPosition >= 0){
			L.i(TAG, "------getLastChannel----hasLastChannel  已经找到  数据是： "+String.valueOf(channelEntities.get(curChannelPosition))+" \n ");
			resultChannel =  channelEntities.get(curChannelPosition);
		}else{
			L.i(TAG, "------getLastChannel----hasLastChannel 没有找到上一个频道 \n ");
		}
		return resultChannel;
	}

	/****
	 * 获得上一个频道
	 */
	public ChannelBean getLastChannel() {
		ClassifyEntity classifyEntity = mClassifyEntityList.get(mCurrentClassifyPosition);
		L.i(TAG,"------getLastChannel----mCurrentClassifyPosition = " + mCurrentClassifyPosition + " 分类名 " + classifyEntity.name);
		ChannelBean lastChannel;
		lastChannel = hasLastChannel(classifyEntity, mCurrentChannelPosition);
		if (lastChannel != null) {
			mCurrentChannelPosition--;
		} else {
			if (!hasAnyChannel()){
				return null;
			}
			//当前分类没有上一个频道则切换到上一个分类，没有上一个分类则从最后一个分类开始
			mCurrentClassifyPosition--;
			// Sets the position to the size of the previous classify so hasLastChannel picks its
			// last channel; for example, size 3 gives position 3, then index 2 is returned and the
			// position becomes 2.
			mCurrentChannelPosition = getLastClassifyChannelSize(mCurrentClassifyPosition);
			// Stepping back from classify 0 gives -1, for which the size lookup returned 0, so
			// both values are recomputed for the last classify.
			if (!hasClassify(mCurrentClassifyPosition)){
				L.i(TAG,"------getLastChannel----没有上一个分类 重置分类index "+ (mClassifyEntityList.size()-1));
				mCurrentClassifyPosition=mClassifyEntityList.size()-1;
				mCurrentChannelPosition = getLastClassifyChannelSize(mCurrentClassifyPosition);
			}
			lastChannel = getLastChannel();
		}
		return lastChannel;
	}

	private int getLastClassifyChannelSize(int currentClassifyPosition){
		// Out-of-range indexes and classifies with no stored list both give 0, so the next
		// hasLastChannel call finds nothing and the search moves on.
		if (currentClassifyPosition < 0 || (currentClassifyPosition >= mClassifyEntityList.size())){
			L.i(TAG,"----------上一个频道数量------return 0 分类index->>>> "+currentClassifyPosition);
			return 0;
		}
		ClassifyEntity classifyEntity = mClassifyEntityList.get(currentClassifyPosition);
		List<ChannelBean> channelEntities = mCidFromChannelList.get(classifyEntity.cid);
		if(channelEntities == null){
			L.i(TAG,"----------上一个频道数量------return 0 分类index->>>> "+currentClassifyPosition);
			return 0;
		}
		L.i(TAG,"----------上一个频道数量------"+(channelEntities.size()) +" 分类index-->>>>> "+currentClassifyPosition);
		return channelEntities.size();
	}

	/****
	 * 记录当前频道
	 * @param channelBean
	 */
	public void setCurrentChannel (ChannelBean channelBean){
		this.mCurrentChannelBean = channelBean;
	}

	/****
	 * 获得当前频道
	 */
	public ChannelBean getCurrentChannel(){
		// A stored channel is returned as is; getNextChannel and getLastChannel do not replace it,
		// only setCurrentChannel does.
		if(mCurrentChannelBean != null){
			return mCurrentChannelBean;
		}
		if(mCurrentClassifyPosition >= 0 && (mCurrentClassifyPosition < mClassifyEntityList.size())){
			ClassifyEntity classifyEntity = mClassifyEntityList.get(mCurrentClassifyPosition);
			List<ChannelBean> channelBeen  = mCidFromChannelList.get(classifyEntity.cid);
			if(channelBeen != null && !channelBeen.isEmpty()){
				// Derives the bean from the cursor and caches it; the channel position must be a
				// valid index in this list.
				mCurrentChannelBean = channelBeen.get(mCurrentChannelPosition);
				return channelBeen.get(mCurrentChannelPosition);
			}
		}
		return null;
	}


	/****
	 * 获得所有频道
	 * @return
	 */
	public List<ChannelBean> getClassifyAllChannel(){
		//cid = 0  代表所有频道
		return mCidFromChannelList.get("0");
	}



	public void clear(){
		// Clears data in place but keeps the positions and the current channel and video beans, so
		// the cursor may point past the new data.
		mClassifyEntityList.clear();
		mCidFromChannelList.clear();
		mIdFromProgramList.clear();
		mChannelCacheOutTime.clear();
		mProgramCacheOutTime.clear();
	}
	
	public void clearChannelCache(){
		for(ClassifyEntity classifyEntity : mClassifyEntityList){
			// A null deadline makes isChannelCacheOut report this cid as stale, while its stored
			// channel list stays readable.
			mChannelCacheOutTime.put(classifyEntity.cid, null);
		}
	}


	/****
	 * 刷新可观看标记
	 */
	public void updataChannelCanShow(final List<String> carids){
		// Cancels the previous run before starting a new one, so only the latest subscription is
		// kept.
		mUpdateSubscribe.unsubscribe();
			mUpdateSubscribe = Observable.create(new Observable.OnSubscribe<List<ChannelBean>>() {
				@Override
				public void call(Subscriber<? super List<ChannelBean>> subscriber) {
					List<ChannelBean> tempChannelBeenList = null;
					final int size = mClassifyEntityList.size();
					for (int position = 0; position < size; position++) {
						ClassifyEntity tempClassifyEntity = mClassifyEntityList.get(position);
						tempChannelBeenList = mCidFromChannelList.get(tempClassifyEntity.cid);
						L.d(TAG, "-------updataChannelCanShow--------tempChannelBeenList = " + tempChannelBeenList);
						if (tempChannelBeenList != null) {
							final int channelSize = tempChannelBeenList.size();
							for (int i = 0; i < channelSize; i++) {
								ChannelBean tempChannelBean = tempChannelBeenList.get(i);
								// A channel is marked "1" when its id appears in carids; a null
								// list marks nothing, and no channel is ever reset to another
								// value here.
								if (carids != null) {
									for (int j = 0; j < carids.size(); j++) {
										String s = carids.get(j);
										if (s.equals(tempChannelBean.id)) {
											tempChannelBean.canShow = "1";
											L.d(TAG, "-------updataChannelCanShow--------carids-----找到付费id  替换数据为 canShow=1   " + String.valueOf(carids));
										}
									}
								}
							}
						}
					}
					// The emitted value is the last classify's list, possibly null, and the onNext
					// below ignores it; the edits to the stored beans are the result.
					subscriber.onNext(tempChannelBeenList);
					subscriber.onCompleted();
				}
			})
					.subscribe(new DefaultSubscriber<List<ChannelBean>>() {
						@Override
						public void onError(Throwable e) {
							e.printStackTrace();
						}

						@Override
						public void onNext(List<ChannelBean> channelBeen) {
						}
					});
	}

	/****
	 * 分类下频道数据是否过期
	 * @param classifyCid
	 * @return
	 */
	public boolean isChannelCacheOut(String classifyCid){
		L.d(TAG,"-----isChannelCacheOut---mChannelCacheOutTime.get(classifyCid)    "+String.valueOf(mChannelCacheOutTime.get(classifyCid)));
		Long aLong = mChannelCacheOutTime.get(classifyCid);
		// A missing or null deadline counts as stale, so a cid never stored, or cleared by
		// clearChannelCache, reports true.
		if(aLong == null ||  (System.currentTimeMillis() > aLong)){
			return true;
		}
		return false;
	}

	/****
	 * 频道下节目数据是否过期
	 * @param channelId
	 * @return
	 */
	public boolean isProgramCacheOut(String channelId){
		L.d(TAG,"-----isChannelCacheOut---isProgramCacheOut.get(channelId)    "+String.valueOf(mProgramCacheOutTime.get(channelId)));
		Long aLong = mProgramCacheOutTime.get(channelId);
		// Same rule per channel id; clear() removes all deadlines, so every id reports stale
		// afterwards.
		if(aLong == null ||  (System.currentTimeMillis() > aLong)){
			return true;
		}
		return false;
	}

	public void setCurrentChannelVideoBean(ChannelVideoBean channelVideoBean){
		this.mCurrentChannelVideoBean = channelVideoBean;
	}

	public ChannelVideoBean getCurrentChannelVideoBean(){
		return this.mCurrentChannelVideoBean;
	}
}
