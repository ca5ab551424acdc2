/*
 * Contract for a voice module: onQuery supplies the command phrase JSON, and onExecute turns a
 * recognised intent into feedback.
 */
package com.mineza.voice.library.moudle;

import android.content.Intent;

import com.mineza.video.datalibrary.FeedbackType;

public abstract class Moudle {

	/**
	 * 查询语音数据
	 */
	public abstract String onQuery(boolean ismulti);
	
	/**
	 * 执行语音指令并返回反馈
	 */
	public abstract FeedbackType onExecute(Intent intent);
}
