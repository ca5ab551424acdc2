/*
 * Voice commands for the call and contact screens. The constructor builds scene JSON once from a
 * fixed table of command keys and spoken variants, and onQuery returns that cached string.
 * onExecute matches the _command extra against the same keys, fills VoiceData codes, and forwards
 * it through DataChange, adding a default reply when the listener gave none.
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

public class CallMoudle extends Moudle {

	/**
	 * Each constant is both a JSON map key and the value onExecute compares _command against, so
	 * editing one changes what is matched.
	 */
	private static final String INTO_CONTACT = "我要看通讯录";
	private static final String INTO_CALL = "我要看通话记录";
	private static final String ANSWER_CALL = "接电话";
	private static final String HANG_UP_CALL = "挂断电话";

	private String mJson;
	
	public CallMoudle() {
		mJson = getJsonObject();
	}
	
	/**
	 * Returns null when makeScenceJson yields null or throws JSONException. The scene id is read
	 * only here, once per instance.
	 */
	private String getJsonObject() {
		String json = null;
		
		HashMap<String, String[]> map = new HashMap<String, String[]>();
		map.put(INTO_CONTACT, new String[] {INTO_CONTACT, "帮我打开通讯录"});
		map.put(INTO_CALL, new String[] {INTO_CALL, "视频记录", "聊天记录"});
		map.put(ANSWER_CALL, new String[] {ANSWER_CALL});
		map.put(HANG_UP_CALL, new String[] {HANG_UP_CALL, "不接", "拒接", "拒绝"});
		
		
		JSONObject jsonObject = null;

		try {
			jsonObject = JsonUtil.makeScenceJson(VoiceManager.getInstance().getScenceId(), map, null, null);
			if (jsonObject == null) {
				return json;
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
		// Without a _command extra nothing is forwarded and null is returned.
		if(intent.hasExtra("_command")) {
			String command = intent.getStringExtra("_command");
			LogTest.i("onExecute-command:" + command);
			VoiceData voiceData = new VoiceData();
			String msg = null;
			if (command.equals(INTO_CONTACT)) {
				voiceData.orderType = 64;
				voiceData.action = 128;
				msg = "好的";
			} else if (command.equals(INTO_CALL)) {
				voiceData.orderType = 64;
				voiceData.action = 256;
				msg = "好的";
			} else if (command.equals(ANSWER_CALL)) {
				voiceData.orderType = 256;
				voiceData.action = 512;
			} else if (command.equals(HANG_UP_CALL)) {
				voiceData.orderType = 256;
				voiceData.action = 1024;
			}
			// An unmatched command still forwards a VoiceData with its default fields, and msg
			// stays null.
			feedbackType = DataChange.getInstance().notifyDataChange(voiceData);
			// The module's reply only fills an empty listener message; for ANSWER_CALL and
			// HANG_UP_CALL msg is null, so it stays empty.
			if (feedbackType != null && TextUtils.isEmpty(feedbackType.feedbackMsg)) {
				feedbackType.feedbackMsg = msg;
			}
		}
		return feedbackType;
	}
}
