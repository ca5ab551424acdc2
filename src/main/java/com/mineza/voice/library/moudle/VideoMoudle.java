/*
 * Video-control voice module: it publishes the phrases it understands and turns recognized
 * commands into playback, clarity, aspect-ratio, favorite and purchase requests. The constructor
 * builds one map from command key to accepted utterances, and onQuery serializes that map through
 * JsonUtil. onExecute reads the intent extras, fills a VoiceData with an orderType/action pair for
 * the matched key, and hands it to the DataChange singleton. The reply text chosen here is used
 * only when the returned FeedbackType has no message of its own.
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

/**
 * Each key constant below is both a map key and the exact string onExecute compares against the
 * incoming _command extra, so renaming one means changing both uses.
 */
public class VideoMoudle extends Moudle {

	private static final String BUY_VIDEO = "购买这部影片";
	private static final String ADD_CLEAR = "调高清晰度";
	private static final String DELETE_CLEAR = "调低清晰度";
	private static final String PRE_VIDEO = "上一集"; // 上一个
	private static final String NEXT_VIDEO = "下一集"; // 下一个
	private static final String FAST_FORWARD = "快进"; // 快进
	private static final String BACK_BACKWARD = "快退"; // 快退
	/**
	 * Unlike the other keys this one is an ASCII token rather than a spoken phrase; every phrase
	 * that triggers it comes from STOP_WARD_A.
	 */
	private static final String STOP_WARD = "stop_ward"; // 停止快进快退
	private static final String MAX_CLEAR = "切换至最高清晰度"; // 最高
	private static final String MIN_CLEAR = "切换至最低清晰度"; // 最低
	private static final String K_CLEAR = "切换至4k清晰度"; // 4K
	private static final String ONEP_CLEAR = "切换至1080P清晰度"; // 超清1080P
	private static final String HIGH_CLEAR = "切换至高清清晰度"; // 高清
	private static final String STANDARD_CLEAR = "切换至标清清晰度"; // 标清
	private static final String SMOOTH_CLEAR = "切换至流畅清晰度"; // 流畅
	private static final String FULL_SCREEN = "切换至全屏画面比例"; // 全屏
	private static final String EQUAL_SCREEN = "切换至等比画面比例"; // 等比
	private static final String SIX_SCREEN = "切换至16比9画面比例"; // 16:9
	private static final String FOUR_SCREEN = "切换至4比3画面比例"; // 4:3
	private static final String PLAY_VIDEO = "播放影片"; // 播放
	private static final String COLLECTION = "收藏一下";
	private static final String CANCEL_COLLECTION = "取消收藏一下";
	private static final String STILLS = "我要看剧照";
	private static final String BUY_TICKET = "我想买电影票";
	private static final String PLAY_SIMILAR = "播放同类影片";
	private static final String VIDEO_COMMENT = "我要看影评";
	private static final String CLEAR_COLLECT = "清空收藏";
	private static final String CLEAR_HISTORY = "清空历史记录";
    /**
     * WATCH is not put into the map built by getJsonObject, but onExecute still recognizes it and
     * leaves the VoiceData without an orderType or action.
     */
    private static final String WATCH = "watch";

	/**
	 * Each array lists the utterances accepted for one key. For most keys the key string is also
	 * the first element, except STOP_WARD, whose key "stop_ward" does not appear in its array.
	 */
	private static final String[] PRE_VIDEO_A = { "上一集", "上一节", "上一届" }; // 上一个
	private static final String[] NEXT_VIDEO_A = { "下一集", "下一节", "下一届" }; // 下一个
	private static final String[] FAST_FORWARD_A = { "快进" }; // 快进
	private static final String[] BACK_BACKWARD_A = { "快退" }; // 快退
	private static final String[] STOP_WARD_A = { "停", "停下", "停止快进快退","平","行"};
	private static final String[] PLAY_VIDEO_A = { "播放影片" ,"开始播放","点开看看"}; // 播放
	private static final String[] COLLECTION_A = { "收藏一下" ,"我要收藏","收藏"};
	private static final String[] CANCEL_COLLECTION_A = { "取消收藏一下","取消收藏" };
	private static final String[] STILLS_A = { "我要看剧照" };
	private static final String[] BUY_TICKET_A = { "我想买电影票" };
	private static final String[] PLAY_SIMILAR_A = { "播放同类影片", "看看同类影片" };
	private static final String[] VIDEO_COMMENT_A = { "我要看影评", "我要看评论" };
	private static final String[] CLEAR_COLLECT_A = { "清空收藏" };
	private static final String[] CLEAR_HISTORY_A = { "清空历史记录", "清空历史" };
	private static final String[] BUY_VIDEO_A = { "购买这部影片" };
	private static final String[] ADD_CLEAR_A = { "调高清晰度" };
	private static final String[] DELETE_CLEAR_A = { "调低清晰度" };
	private static final String[] MAX_CLEAR_A = { "切换至最高清晰度" }; // 最高
	private static final String[] MIN_CLEAR_A = { "切换至最低清晰度" }; // 最低
	/**
	 * Several wordings are listed so that differently phrased utterances resolve to the same
	 * K_CLEAR key.
	 */
	private static final String[] K_CLEAR_A = { "切换至4k清晰度",
		"切换至四K清晰度", "切换至四可以清晰度", "切换到四可以清晰度","切换到四K清晰度","切换到四K"}; // 4K
	private static final String[] ONEP_CLEAR_A = {"切换至1080P清晰度",
		"切换到要领八零P清晰度", "切换到一零八零P清晰度","切换到超清清晰度","切换至超清清晰度","切换到超清","切换至超清"}; // 超清1080P
	private static final String[] HIGH_CLEAR_A = { "切换至高清清晰度",
		"切换到高清清晰度","切换到七二零P清晰度","切换到高清","切换至高清"}; // 高清
	private static final String[] STANDARD_CLEAR_A = { "切换至标清清晰度" ,
		"切换到四八零P清晰度","切换到标清清晰度","切换到标清","切换至标清"}; // 标清
	private static final String[] SMOOTH_CLEAR_A = { "切换至流畅清晰度",
		"切换到三二零P清晰度","切换到流畅清晰度","切换到流畅","切换至流畅"}; // 流畅
	private static final String[] FULL_SCREEN_A = { "切换至全屏画面比例" }; // 全屏
	private static final String[] EQUAL_SCREEN_A = { "切换至等比画面比例" }; // 等比
	private static final String[] SIX_SCREEN_A = { "切换至16比9画面比例" , "切换至十六比九画面比例","切换至16:9画面比例"}; // 16:9
	private static final String[] FOUR_SCREEN_A = { "切换至4比3画面比例", "切换至四比三画面比例","切换至4:3画面比例"}; // 4:3
    /**
     * Built once in the constructor and only read afterwards, by onQuery.
     */
    private HashMap<String, String[]> mHashMap;

    public VideoMoudle() {
        super();
        mHashMap = getJsonObject();
    }

    /**
     * Registers every key/utterance pair. A key added here without a matching branch in onExecute
     * still reaches DataChange, but with no action set and a null reply.
     */
    private HashMap<String, String[]> getJsonObject() {

    	HashMap<String, String[]> hashMap = new HashMap<String, String[]>();

        hashMap.put(BUY_VIDEO, BUY_VIDEO_A);
        hashMap.put(ADD_CLEAR, ADD_CLEAR_A);
        hashMap.put(DELETE_CLEAR, DELETE_CLEAR_A);
        hashMap.put(PRE_VIDEO, PRE_VIDEO_A);
        hashMap.put(NEXT_VIDEO, NEXT_VIDEO_A);
        hashMap.put(FAST_FORWARD, FAST_FORWARD_A);
        hashMap.put(BACK_BACKWARD, BACK_BACKWARD_A);
        hashMap.put(STOP_WARD, STOP_WARD_A);
        hashMap.put(MAX_CLEAR, MAX_CLEAR_A);
        hashMap.put(MIN_CLEAR, MIN_CLEAR_A);
        hashMap.put(K_CLEAR, K_CLEAR_A);
        hashMap.put(ONEP_CLEAR, ONEP_CLEAR_A);
        hashMap.put(HIGH_CLEAR, HIGH_CLEAR_A);
        hashMap.put(STANDARD_CLEAR, STANDARD_CLEAR_A);
        hashMap.put(SMOOTH_CLEAR, SMOOTH_CLEAR_A);
        hashMap.put(FULL_SCREEN, FULL_SCREEN_A);
        hashMap.put(EQUAL_SCREEN, EQUAL_SCREEN_A);
        hashMap.put(SIX_SCREEN, SIX_SCREEN_A);
        hashMap.put(FOUR_SCREEN, FOUR_SCREEN_A);
        hashMap.put(PLAY_VIDEO, PLAY_VIDEO_A);
        hashMap.put(COLLECTION, COLLECTION_A);
        hashMap.put(CANCEL_COLLECTION, CANCEL_COLLECTION_A);
        hashMap.put(STILLS, STILLS_A);
        hashMap.put(BUY_TICKET, BUY_TICKET_A);
        hashMap.put(PLAY_SIMILAR, PLAY_SIMILAR_A);
        hashMap.put(VIDEO_COMMENT, VIDEO_COMMENT_A);
        hashMap.put(CLEAR_COLLECT, CLEAR_COLLECT_A);
        hashMap.put(CLEAR_HISTORY, CLEAR_HISTORY_A);
        // The "play" key is handled by its own branch in onExecute, which takes the sub-command
        // from the _action extra rather than from this key.
        hashMap.put("play", new String[]{"$P(_PLAY)"});
        return hashMap;
    }

    /**
     * The JSON shape produced for isText true or false is decided entirely inside
     * JsonUtil.makeJson.
     */
    @Override
    public String onQuery(boolean isText) {

        String json = JsonUtil.makeJson(mHashMap,isText);
        LogTest.i("VideoMoudle-onQuery:" + json);
        return json;
    }

    @Override
    public FeedbackType onExecute(Intent intent) {
        // type is fixed at 2 for every request from this module. ret stays null unless a branch
        // below assigns a reply.
        VoiceData data = new VoiceData();
        data.type = 2;
        String ret = null ;
        // The raw text is copied whenever present, independent of whether any command matches.
        if (intent.hasExtra("_text")) {
        	data.text = intent.getStringExtra("_text");
        }
        if (intent.hasExtra("_command")) {
            String command = intent.getStringExtra("_command");
            LogTest.i("onExecute-command:" + command);
            if (command.equals(WATCH)) {
                // nothing to do for "watch"
            }else if(command.equals("play")) {
                // String.valueOf turns a missing _action into the string "null", which matches
                // none of the action names, so data.action and ret are left unset.
                String action = String.valueOf(intent.getStringExtra("_action"));
                // Both default to -1 when the extras are absent; the values are passed through
                // unchanged and read only by whoever consumes VoiceData.
                int offset = intent.getIntExtra("offset",-1);
                int position = intent.getIntExtra("position",-1);

                LogTest.i("action:"+action+"|offset:"+offset+"|position:"+position);

                data.offset = offset;
                data.position=  position;
                // orderType 4 groups the playback-control commands. The action values are distinct
                // powers of two (8, 16, 32, 64, 128, 1024), so each sub-command is one bit.
                data.orderType = 4;
                if (action.equals("PLAY")) {
                	data.action = 8;
                    ret  = "好的";
                } else if (action.equals("PAUSE")) {
                    data.action = 16;
                    ret  = "好的";
                } else if (action.equals("RESUME")) {
                    data.action = 32;
                    ret  = "好的";
                } else if (action.equals("RESTART")) {
                    data.action = 64;
                    ret  = "好的";
                } else if (action.equals("SEEK")) {
                    data.action = 128;
                    ret  = "好的";
                } else if (action.equals("EXIT")){
                    data.action = 1024;
                    ret  = "好的";
                }
            }else if(command.equals(PRE_VIDEO)){
            	data.orderType = 4;
            	data.action = 2048;
            	ret  = "好的";
            }else if(command.equals(NEXT_VIDEO)){
            	data.orderType = 4;
            	data.action = 4096;
            	ret  = "好的";
            }else if(command.equals(FAST_FORWARD)){
            	data.orderType = 4;
            	data.action = 256;
            	ret  = "喳！";
            }else if(command.equals(BACK_BACKWARD)) {
            	data.orderType = 4;
            	data.action = 512;
            	ret  = "喳！";
            }else if(command.equals(STOP_WARD)){
            	data.orderType = 4;
            	data.action = 8192;
            	ret  = "好的";
            }else if(command.equals(MAX_CLEAR)){
            	data.orderType = 4;
            	data.action = 16384;
            	ret  = "好的";
            }else if(command.equals(MIN_CLEAR)){
            	data.orderType = 4;
            	data.action = 32768;
            	ret  = "好的";
            }else if(command.equals(K_CLEAR)){
            	data.orderType = 4;
            	data.action = 65536;
            	ret  = "好的";
            }else if(command.equals(ONEP_CLEAR)){
            	data.orderType = 4;
            	data.action = 131072;
            	ret  = "好的";
            }else if(command.equals(HIGH_CLEAR)){
            	data.orderType = 4;
            	data.action = 131073;
            	ret  = "好的";
            }else if(command.equals(STANDARD_CLEAR)){
            	data.orderType = 4;
            	data.action = 131074;
            	ret  = "好的";
            }else if(command.equals(SMOOTH_CLEAR)){
            	data.orderType = 4;
            	data.action = 131075;
            	ret  = "好的";
            }else if(command.equals(FULL_SCREEN)){
            	data.orderType = 4;
            	data.action = 262144;
            	ret  = "好的";
            }else if(command.equals(EQUAL_SCREEN)){
            	data.orderType = 4;
            	data.action = 524288;
            	ret  = "好的";
            }else if(command.equals(SIX_SCREEN)){
            	data.orderType = 4;
            	data.action = 2097152;
            	ret  = "好的";
            }else if(command.equals(FOUR_SCREEN)){
            	data.orderType = 4;
            	data.action = 4194304;
            	ret  = "好的";
            }else if(command.equals(ADD_CLEAR)){
            	data.orderType = 4;
            	data.action = 8388608;
            	ret  = "好的";
            }else if(command.equals(DELETE_CLEAR)){
            	data.orderType = 4;
            	data.action = 16777216;
            	ret  = "好的";
            }else if(command.equals(PLAY_VIDEO)){
                // This is the only command using orderType 12 and action 24; every other branch
                // uses orderType 4, 8, 16, 32 or 64.
                data.orderType = 12;
                data.action = 24;
                ret  = "好的";
            }else if(command.equals(COLLECTION)){
            	// orderType 8 reuses action values 32, 64, 128, 256 and 512 that also appear under
            	// orderType 4, so a consumer must read orderType and action together; for example
            	// action 32 means resume under 4 but collect under 8.
            	data.orderType = 8;
            	data.action = 32;
            	ret  = "品味不错哦！";
            }else if(command.equals(CANCEL_COLLECTION)){
            	data.orderType = 8;
            	data.action = 512;
            	ret  = "好的";
            }else if(command.equals(STILLS)){
            	data.orderType = 8;
            	data.action = 64;
            	ret  = "好的";
            }else if(command.equals(VIDEO_COMMENT)){
            	data.orderType = 8;
            	data.action = 128;
            	ret  = "评论最好玩了";
            }else if(command.equals(BUY_VIDEO)){
            	data.orderType = 8;
            	data.action = 256;
            	ret  = "老板真有眼光！";
            }else if(command.equals(BUY_TICKET)){
            	// Buying a ticket, clearing history and clearing favorites each get their own
            	// orderType (16, 32 and 64) with action values that again repeat codes used by
            	// other groups.
            	data.orderType = 16;
            	data.action = 32;
            	ret  = "好的";
            }else if(command.equals(CLEAR_COLLECT)){
            	data.orderType = 64;
            	data.action = 128;
            	ret  = "让往事随风而去吧";
            }else if(command.equals(CLEAR_HISTORY)){
            	data.orderType = 32;
            	data.action = 64;
            	ret  = "让往事随风而去吧";
            }
        }
        // The notification is sent even when no _command extra exists or no branch matched, in
        // which case VoiceData carries only type 2 and possibly the text.
        FeedbackType response = DataChange.getInstance().notifyDataChange(data);
        // The local reply is a fallback: it is written only when a response exists and its message
        // is null or empty. For example, FAST_FORWARD with an empty feedbackMsg ends with "喳！"; an
        // unmatched command writes null.
        if (null != response && TextUtils.isEmpty(response.feedbackMsg)) {
            response.feedbackMsg = ret;
        }
        return response;
    }

}
