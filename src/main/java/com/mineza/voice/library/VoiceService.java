/*
 * Runs as the Android service that the speech library's Scene calls back through ISceneListener:
 * onQuery reports the commands the current scene accepts, and onExecute runs a command through
 * VoiceManager, reports the result through Feedback and asks the speech engine to speak the same
 * text. onCreate builds Scene and Feedback once, each onStartCommand initializes the scene again,
 * and onDestroy releases it.
 */
package com.mineza.voice.library;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.mineza.video.datalibrary.FeedbackType;
import com.iflytek.xiri.Feedback;
import com.iflytek.xiri.scene.ISceneListener;
import com.iflytek.xiri.scene.Scene;

/**
 * 语音服务
 */
public class VoiceService extends Service implements ISceneListener {
    //反馈，控制语音回调结果
    private Feedback mFeedback;

    private Scene mScene;

    /**
     * Set only by the constructor, to false, so onQuery returns an empty string instead of asking
     * VoiceManager.
     */
    private boolean isUseKd;

    public VoiceService() {
        isUseKd = false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogTest.i("VoiceService-onCreate()");
        mScene = new Scene(this);
        mFeedback = new Feedback(this); //使用iflytek.Feedback
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogTest.i("VoiceService-onStartCommand()");
        // Runs on every startService call, after onCreate has built mScene.
        mScene.init(this);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mScene.release();
        LogTest.i("VoiceService-onDestroy()");
    }

    /**
     * 查询当前场景命令
     */
    @Override
    public String onQuery() {
        return isUseKd ? VoiceManager.getInstance().onQuery() : "";
    }

    /**
     * 执行语音命令并播报反馈
     *
     * @param intent 执行哪个
     */
    @Override
    public void onExecute(Intent intent) {
        String tts;
        //开始
        mFeedback.begin(intent);
        FeedbackType feedbackType = VoiceManager.getInstance().onExecute(intent);
        // A null result or isHasResult false both fall back to the fixed unsupported-page message.
        if (feedbackType != null && feedbackType.isHasResult) {
            tts = feedbackType.feedbackMsg;
            mFeedback.feedback(feedbackType.feedbackMsg, 2);
        } else {
            tts = "当前页面不支持该功能";
            mFeedback.feedback("当前页面不支持该功能", 2);
        }
        // The same text goes to the engine's TTS service, addressed by package so the intent
        // resolves within that package.
        Intent dotts = new Intent("com.iflytek.xiri.tts.START");
        dotts.putExtra("_action", "DOSPEAK");
        dotts.putExtra("text", tts);
        dotts.putExtra("english", false);
        dotts.putExtra("pkg", getApplicationContext().getPackageName());
        dotts.setPackage("com.iflytek.xiri");

        getApplicationContext().startService(dotts);
    }
}
