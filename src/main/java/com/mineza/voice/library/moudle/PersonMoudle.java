/*
 * Forwards free-form recognised text. onQuery serialises mHashMap with the caller's ismulti flag,
 * and onExecute sends the _text extra as a type 2 VoiceData through DataChange.
 */
package com.mineza.voice.library.moudle;

import android.content.Intent;
import android.text.TextUtils;

import com.mineza.video.datalibrary.FeedbackType;
import com.mineza.video.datalibrary.VoiceData;
import com.mineza.voice.library.JsonUtil;
import com.mineza.voice.library.notify.DataChange;

import java.util.HashMap;

public class PersonMoudle extends Moudle {
	private HashMap<String, String[]> mHashMap = new HashMap<String, String[]>();
	@Override
	public String onQuery(boolean ismulti) {
		return JsonUtil.makeJson(mHashMap, ismulti);
	}
	
	@Override
	public FeedbackType onExecute(Intent intent) {
		VoiceData voiceData = new VoiceData();
		voiceData.type = 2;
		// Unlike the command modules, it forwards even without the extra, with text left unset,
		// and replies "好的" when the listener message is empty.
		if(intent.hasExtra("_text")) {
			voiceData.text = intent.getStringExtra("_text");
		}
		FeedbackType feedbackType = DataChange.getInstance().notifyDataChange(voiceData);
		if (feedbackType != null && TextUtils.isEmpty(feedbackType.feedbackMsg)) {
			feedbackType.feedbackMsg = "好的";
		}
		return feedbackType;
	}

}
