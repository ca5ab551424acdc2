/*
 * Turns a recognized voice command into a VoiceData order plus a spoken reply, and publishes the
 * list of phrases it understands. The constructor fills a phrase table that setData extends and
 * onQuery serializes through JsonUtil. onExecute reads the "_text" and "_command" extras, maps the
 * command through makeVoildData, sends the result to the DataChange singleton, and falls back to
 * the local reply when the listener gives no message.
 */
package com.mineza.voice.library.moudle;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;

import com.mineza.video.datalibrary.FeedbackType;
import com.mineza.video.datalibrary.VoiceData;
import com.mineza.voice.library.JsonUtil;
import com.mineza.voice.library.LogTest;
import com.mineza.voice.library.notify.DataChange;

import java.util.HashMap;

public class RotationMoudle extends Moudle {
    private static final String CHAT = "我想聊天";
    private static final String SUB = "订阅";
    private static final String CANCEL_SUB = "取消订阅";
    private static final String CHANGE = "切换";
    private static final String SEARCH_CHANNEL = "我想搜索频道";
    private static final String OPEN = "开启";
    private static final String HIDE = "隐藏";
    private static final String CHANGED = "切换到";

    /**
     * Created once in the constructor and grown by setData, so onQuery output includes every
     * channel added so far.
     */
    private HashMap<String, String[]> mHashMap = null;

    public RotationMoudle() {
        mHashMap = getJsonObject();
    }

    /**
     * Each value lists the phrases for its key; the second phrases match the alternate spellings
     * accepted in makeVoildData.
     */
    private HashMap<String, String[]> getJsonObject() {
        HashMap<String, String[]> hashMap = new HashMap<>();
        hashMap.put(CHAT, new String[]{CHAT, "如何参与聊天"});
        hashMap.put(OPEN, new String[]{OPEN, "打开"});
        hashMap.put(HIDE, new String[]{HIDE, "关闭"});
        hashMap.put(SUB, new String[]{SUB});
        hashMap.put(CANCEL_SUB, new String[]{CANCEL_SUB});
        hashMap.put(SEARCH_CHANNEL, new String[]{SEARCH_CHANNEL, "搜索频道"});
        return hashMap;
    }

    @Override
    public String onQuery(boolean en) {
        String json = JsonUtil.makeJson(mHashMap, en);
        LogTest.i("RotationMoudle-onQuery:" + json);
        return json;
    }

    public void setData(String param) {
        // For example, setData("X") stores key "X" with {"切换X", "切换到X"}. A repeated or matching
        // key replaces the earlier entry.
        mHashMap.put(param, new String[]{CHANGE + param, CHANGED + param});
    }

    /**
     * Matching is exact string equality on a non-null command, and every branch uses orderType 16,
     * differing only in action. A command matching no phrase is taken as a channel name and gets a
     * null reply.
     */
    public Pair<String, VoiceData> makeVoildData(String command) {
        String msg = null;
        VoiceData voiceData = new VoiceData();
        if (command.equals(SEARCH_CHANNEL) || command.equals("搜索频道")) {
            voiceData.orderType = 16;
            voiceData.action = 32;
            msg = "给你推荐个搜索神器";
        } else if (command.equals(SUB)) {
            voiceData.orderType = 16;
            voiceData.action = 256;
            msg = "品味不错！";
        } else if (command.equals(CANCEL_SUB)) {
            voiceData.orderType = 16;
            voiceData.action = 512;
            msg = "再见了";
        } else if (command.equals(OPEN) || command.equals("打开")) {
            voiceData.orderType = 16;
            voiceData.action = 64;
            msg = "好的";
        } else if (command.equals(HIDE) || command.equals("关闭")) {
            voiceData.orderType = 16;
            voiceData.action = 128;
            msg = "好的";
        } else if (command.equals(CHAT) || command.equals("如何参与聊天")) {
            voiceData.orderType = 16;
            voiceData.action = 1024;
            msg = "好的";
        } else {
            // Any other command is treated as a channel name to switch to
            voiceData.orderType = 16;
            voiceData.action = 2048;
            // Middle is an inner class, so it must be created through the VoiceData instance that
            // will hold it.
            VoiceData.Middle middle = voiceData.new Middle();
            middle.content = command;
            voiceData.middle = middle;
        }
        return new Pair<String, VoiceData>(msg, voiceData);
    }

    @Override
    public FeedbackType onExecute(Intent intent) {
        // A new object keeps the "_text" extra while only orderType, action and middle are copied
        // from the mapped result.
        VoiceData voiceData = new VoiceData();
        if (intent.hasExtra("_text")) {
            voiceData.text = intent.getStringExtra("_text");
        }
        String msg = null;
        // Without "_command", default fields are sent and msg stays null.
        if (intent.hasExtra("_command")) {
            String command = intent.getStringExtra("_command");
            LogTest.i("onExecute-command:" + command);
            Pair<String, VoiceData> pair = makeVoildData(command);
            msg = pair.first;
            VoiceData temp = pair.second;
            voiceData.orderType = temp.orderType;
            voiceData.action = temp.action;
            voiceData.middle = temp.middle;
            LogTest.i("onExecute:" + voiceData.toString());
        }
        // A null result is returned unchanged.
        FeedbackType feedbackType = DataChange.getInstance().notifyDataChange(voiceData);
        if (feedbackType != null) {
            // A listener's own message takes priority; the local reply fills only an empty one.
            if (TextUtils.isEmpty(feedbackType.feedbackMsg)) {
                feedbackType.feedbackMsg = msg;
            }
        }
        return feedbackType;
    }
}
