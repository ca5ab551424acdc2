/*
 * Voice commands for music playback. The constructor builds scene JSON once from command keys
 * mapped to spoken variants, and onQuery returns that cached string whatever ismulti is. onExecute
 * compares the _command extra with the same constants and sets an orderType/action pair. It picks
 * a reply, forwards the VoiceData through DataChange, and uses the reply only when the listener
 * left the message empty.
 */
package com.mineza.voice.library.moudle;

import android.content.Intent;
import android.text.TextUtils;

import com.mineza.video.datalibrary.FeedbackType;
import com.mineza.video.datalibrary.VoiceData;
import com.mineza.voice.library.LogTest;
import com.mineza.voice.library.VoiceManager;
import com.mineza.voice.library.notify.DataChange;
import com.paster.util.JsonUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MusicMoudle extends Moudle {

	/**
	 * These constants are both JSON keys and the strings onExecute matches. Keep each unique,
	 * because a second put with the same key replaces the first entry's variants.
	 */
	private static final String NEXT = "下一首";
	private static final String PRE = "上一首";
	private static final String ORDER = "随机播放";
	private static final String COLLECT = "收藏这首歌";
	private static final String CANCEL_COLLECT = "取消收藏这首歌";
	private static final String PLAY = "播放";
	private static final String PAUSE = "暂停";
	private static final String EXIT = "退出";
	private static final String CHANGE = "换首歌";
	private static final String SINGLES = "单曲循环";
	private static final String LOOP_ALL = "循环整个列表";
	private static final String SCREEN_SAVER = "屏保听";
	private static final String COLLECT_CLEAR = "清空收藏";
	private static final String EXIT_SCREEN_SAVER = "退出屏保听";
	private static final String BUY = "购买音乐会员";
	
	private String mJson;
	
	public MusicMoudle() {
		mJson = getJsonObject();
	}
	
	/**
	 * Built once from the scene id current at construction. It returns null when makeScenceJson
	 * gives null or a JSONException is thrown, and onQuery then returns null.
	 */
	private String getJsonObject() {
		HashMap<String, String[]> map = new HashMap<String, String[]>();
		map.put(COLLECT, new String[] {COLLECT, "我喜欢这首歌"});
		map.put(CANCEL_COLLECT, new String[] {CANCEL_COLLECT});
		map.put(PRE, new String[] {PRE, "上一首歌", "上一集", "我想听上一集","上一曲", "上一首", "上一"});
		map.put(NEXT, new String[] {NEXT, "下一首歌", "下一集", "我想听下一集", "下一曲", "下一首", "下一"});
		map.put(CHANGE, new String[] {CHANGE, "切换歌曲"});
		map.put(PAUSE, new String[] {PAUSE, "暂停播放"});
		map.put(EXIT, new String[] {EXIT, "退出音乐", "停止播放", "返回", "关闭", "关闭音乐", "退出"});
		map.put(SINGLES, new String[] {SINGLES, "单曲", "单曲循"});
		map.put(ORDER, new String[] {ORDER, "随机"});
		map.put(PLAY, new String[] {PLAY, "继续播放"});
		map.put(LOOP_ALL, new String[] {LOOP_ALL, "循环所有"});
		map.put(SCREEN_SAVER, new String[] {SCREEN_SAVER, "打开屏保听"});
		map.put(COLLECT_CLEAR, new String[] {COLLECT_CLEAR});
		map.put(EXIT_SCREEN_SAVER, new String[] {EXIT_SCREEN_SAVER, "返回屏保听", "关闭屏保听"});
		map.put(BUY, new String[] {BUY, "音乐会员如何购买", "购买", "会员", "续费"});
		
		JSONObject jsonObject = null;
		String json = null;
		
		try {
			jsonObject = JsonUtil.makeScenceJson(VoiceManager.getInstance().getScenceId(), map, null, null);
			if (jsonObject == null) {
				return null;
			}
			json = jsonObject.toString();
			LogTest.i("onQuery()-json:" + json);
		} catch (JSONException e) {
			e.printStackTrace();
			LogTest.i("onQuery()-JSONException:" + e.getMessage());
		}
		return json;
	}
	
	@Override
	public String onQuery(boolean ismulti) {
		return mJson;
	}

	@Override
	public FeedbackType onExecute(Intent intent) {
		FeedbackType feedbackType = null;
		// Without a _command extra nothing is forwarded and the result is null.
		if(intent.hasExtra("_command")) {
			String command = intent.getStringExtra("_command");
			
			LogTest.i("onExecute-command:" + command);
			VoiceData voiceData = new VoiceData();
			String msg = null;
			// The literal "play" differs from PLAY ("播放") and is not a phrase key. Its _action,
			// offset and position extras (offset and position default to -1) are only logged, and
			// action keeps its default.
			if (command.equals("play")) {
				String action = intent.getStringExtra("_action");
				int offset = intent.getIntExtra("offset", -1);
				int position = intent.getIntExtra("position", -1);
				LogTest.i("action:" + action + "|offset:" + offset + "|position:" + position);
				voiceData.orderType = 8;
				msg = "好的";
			} else if (command.equals(COLLECT)) {
				// Under orderType 8 every branch uses a different power of two for action (16
				// through 65536), so a new command needs an unused value.
				voiceData.orderType = 8;
				voiceData.action = 16;
				msg = "品味真棒！";
			} else if (command.equals(PRE)) {
				voiceData.orderType = 8;
				voiceData.action = 32;
				msg = "好的";
			} else if (command.equals(NEXT)) {
				voiceData.orderType = 8;
				voiceData.action = 64;
				msg = "好的";
			} else if(command.equals(PLAY)) {
				voiceData.orderType = 8;
				voiceData.action = 16384;
				msg = "好的";
			} else if(command.equals(CHANGE)) {
				voiceData.orderType = 8;
				voiceData.action = 128;
				msg = "好的";
			} else if(command.equals(PAUSE)) {
				voiceData.orderType = 8;
				voiceData.action = 256;
				msg = "好的";
			} else if(command.equals(EXIT)) {
				voiceData.orderType = 8;
				voiceData.action = 512;
				msg = "好的";
			} else if (command.equals(SINGLES)) {
				voiceData.orderType = 8;
				voiceData.action = 1024;
				msg = "好的";
			} else if(command.equals(ORDER)) {
				voiceData.orderType = 8;
				voiceData.action = 2048;
				msg = "好的";
			} else if (command.equals(LOOP_ALL)) {
				voiceData.orderType = 8;
				voiceData.action = 4096;
				msg = "好的";
			} else if (command.equals(CANCEL_COLLECT)) {
				voiceData.orderType = 8;
				voiceData.action = 8192;
				msg = "好的";
			} else if (command.equals(COLLECT_CLEAR)) {
				// COLLECT_CLEAR and BUY are the only branches outside orderType 8, and they reuse
				// action values 32 and 64 under their own orderType.
				voiceData.orderType = 16;
				voiceData.action = 32;
				msg = "让往事随风而去吧";
			} else if (command.equals(BUY)) {
				voiceData.orderType = 32;
				voiceData.action = 64;
				msg = "好的";
			} else if (command.equals(SCREEN_SAVER)) {
				voiceData.orderType = 8;
				voiceData.action = 32768;
				msg = "好的";
			} else if (command.equals(EXIT_SCREEN_SAVER)) {
				voiceData.orderType = 8;
				voiceData.action = 65536;
				msg = "好的";
			}
			// An unmatched command still forwards a default VoiceData with msg null, so an empty
			// listener reply stays empty.
			feedbackType = DataChange.getInstance().notifyDataChange(voiceData);
			if (feedbackType != null && TextUtils.isEmpty(feedbackType.feedbackMsg)) {
				feedbackType.feedbackMsg = msg;
			}
		}
		return feedbackType;
	}
}
