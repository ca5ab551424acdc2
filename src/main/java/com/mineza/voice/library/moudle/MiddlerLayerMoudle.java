/*
 * Voice commands for a middle-layer list screen whose phrases are registered at runtime. init
 * clears the registries, and setTitle and setContent add items to both a lookup set and the phrase
 * map. onQuery adds fixed paging, back and numbered-episode keys, then serialises the map.
 * onExecute splits the returned key into an optional operation and a content. It tags the content
 * with the set it was registered in and forwards it through DataChange.
 */
package com.mineza.voice.library.moudle;

import android.content.Intent;
import android.text.TextUtils;

import com.mineza.video.datalibrary.FeedbackType;
import com.mineza.video.datalibrary.VoiceData;
import com.mineza.voice.library.JsonUtil;
import com.mineza.voice.library.LogTest;
import com.mineza.voice.library.notify.DataChange;

import java.util.HashMap;
import java.util.HashSet;

public class MiddlerLayerMoudle extends Moudle {
	
	private static final String FIRST = "第";
	public static final String ONE = "一";
	public static final String TWO = "二";
	public static final String THREE = "三";
	public static final String FOUR = "四";
	public static final String FIVE = "五";
	public static final String SIX = "六";
	
	private static final String STEP = "步";
	private static final String SET = "集";
	private static final String NUMBER = "个";
	private static final String I_WANT = "我要看第";
	private static final String PLAY = "播放第";
	
	public static final String PRE = "上一页";
	public static final String NEXT = "下一页";
	
	public static final String BACK = "返回";
	public static final String ZHAO_YOU_TING = "和赵又廷一起演的";
	
	/**
	 * The trailing pipe matters: onExecute splits returned keys on it to recover the operation, so
	 * ADD + "abc" comes back as op "ADD", content "abc".
	 */
	private static final String ADD = "ADD|";
	private static final String ADD_1 = "挑选";
	private static final String ADD_2 = "筛选";
	private static final String ADD_3 = "显示";
	private static final String ADD_4 = "只看";
	
	private static final String DELETE = "DELETE|";
	private static final String DELETE_1 = "过滤";
	private static final String DELETE_2 = "删除";
	private static final String DELETE_3 = "去除";
	private static final String DELETE_4 = "不要";
	
	/**
	 * Registered item names, consulted by onExecute to set Middle.type; a name in several sets
	 * gets the first type checked.
	 */
	private HashSet<String> mTitleMap = new HashSet<String>();
	private HashSet<String> mContentMap = new HashSet<String>();
	private HashSet<String> mActorMap = new HashSet<String>();
	
	private HashSet<String> mYearMap = new HashSet<String>();
	private HashSet<String> mTagMap = new HashSet<String>();
	
	/**
	 * Key to spoken variants, sent as JSON; it keeps growing across onQuery calls until init
	 * clears it.
	 */
	private HashMap<String, String[]> mHashMap = new HashMap<String, String[]>();
	
	public static final String TITLE = "TITLE";
	public static final String CONTENT = "CONTENT";
	public static final String ACTOR = "ACTOR";
	public static final String YEAR = "YEAR";
	public static final String TAGS = "TAG";
	
	/**
	 * Empties the phrase map and the title, content, actor and tag sets, so items of a previous
	 * screen stop being offered and matched.
	 */
	public void init() {
		mHashMap.clear();
		mTitleMap.clear();
		mContentMap.clear();
		mActorMap.clear();
		mTagMap.clear();
	}
	
	/**
	 * One title yields two keys, each with four prefixed variants, so saying ADD_2 + title returns
	 * ADD + title and is handled as an add of that title.
	 */
	public void setTitle(String title) {
		mTitleMap.add(title);
		mHashMap.put(ADD + title, new String[] { ADD_1 + title, ADD_2 + title,
				ADD_3 + title, ADD_4 + title });
		mHashMap.put(DELETE + title, new String[] { DELETE_1 + title,
				DELETE_2 + title, DELETE_3 + title, DELETE_4 + title });
	}

	/**
	 * The content itself is the key and only phrase, so its command comes back with no operation
	 * part.
	 */
	public void setContent(String content) {
		mContentMap.add(content);
		mHashMap.put(content, new String[] { content });
	}
	
	public void setActor(String actor) {
	}
	
	public void setYear(String year) {
	}
	
	public void setTag(String tag) {
	}

	@Override
	public String onQuery(boolean ismulti) {
		mHashMap.put(PRE, new String[]{PRE, "上页"});
		mHashMap.put(NEXT, new String[]{NEXT, "下页"});
		mHashMap.put(BACK, new String[] {BACK, "退出", "滚蛋", "关闭"});
		mHashMap.put(BACK, new String[] {BACK, "退出", "滚蛋", "关闭"});
		mHashMap.put(NEXT, new String[]{NEXT, "下页"});
		mHashMap.put(ZHAO_YOU_TING, new String[]{ZHAO_YOU_TING, "赵又廷", "和赵又廷一起"});
		
		// Number keys are bare numerals, so a phrase such as PLAY + TWO + "集" returns TWO, which
		// onExecute passes on as content with no op.
		mHashMap.put(ONE, new String[] { PLAY + ONE + "集", I_WANT + ONE + "集",
				FIRST + ONE + "集", FIRST + ONE + "个", PLAY + ONE + "个",
				FIRST + ONE + "步" });
		mHashMap.put(TWO, new String[] { PLAY + TWO + "集", I_WANT + TWO + "集",
				FIRST + TWO + "集", FIRST + TWO + "个", PLAY + TWO + "个",
				FIRST + ONE + "步" });
		mHashMap.put(THREE, new String[] { PLAY + THREE + "集",
				I_WANT + THREE + "集", FIRST + THREE + "集", FIRST + THREE + "个",
				PLAY + THREE + "个", FIRST + ONE + "步" });
		mHashMap.put(FOUR, new String[] { PLAY + FOUR + "集", I_WANT + FOUR + "集",
				FIRST + FOUR + "集", FIRST + FOUR + "个", PLAY + FOUR + "个",
				FIRST + ONE + STEP });
		mHashMap.put(FIVE, new String[] { PLAY + FIVE + "集", I_WANT + FIVE + "集",
				FIRST + FIVE + "集", FIRST + FIVE + "个", PLAY + FIVE + "个" });
		
		String json = JsonUtil.makeJson(mHashMap, false);
		
		LogTest.i("middlerLayerMoudle:" + json);
		
		return json;
	}
	
	@Override
	public FeedbackType onExecute(Intent intent) {
		
		VoiceData voiceData = new VoiceData();
		FeedbackType feedbackType = null;
		if(intent.hasExtra("_command")) {
			String command = intent.getStringExtra("_command");
			VoiceData.Middle middle = voiceData.new Middle();
			// split drops trailing empty strings, so "ADD|" gives one element and the whole "ADD|"
			// becomes content. For "ADD|a|b" only "ADD" and "a" are kept.
			String[] temp = command.split("\\|");
			if(temp.length > 1) {
				middle.op = temp[0];
				middle.content = temp[1];
			}else {
				middle.content = command;
			}
			
			// Order decides ties: title, then year, content, tag, actor. Unregistered content,
			// such as a numeral or PRE, leaves type at its default.
			if(mTitleMap.contains(middle.content)) {
				middle.type = TITLE;
			} else if(mYearMap.contains(middle.content)) {
				middle.type = YEAR;
			} else if(mContentMap.contains(middle.content)) {
				middle.type = CONTENT;
			} else if(mTagMap.contains(middle.content)) {
				middle.type = TAGS;
			} else if(mActorMap.contains(middle.content)) {
				middle.type = ACTOR;
			}
			
			LogTest.i("onExecute-command:" + middle.toString());
			voiceData.middle = middle;
			
			feedbackType = DataChange.getInstance().notifyDataChange(voiceData);
			if (feedbackType != null && TextUtils.isEmpty(feedbackType.feedbackMsg)) {
				// Any empty listener message is replaced by the module's acknowledgement.
				feedbackType.feedbackMsg = "好的";
			}
		}
		return feedbackType;
	}
}
