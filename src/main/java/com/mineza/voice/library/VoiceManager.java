/*
 * Keeps the process-wide voice state: the scene id, one module object chosen at startup, and
 * activity lifecycle tracking. init must run from Application.onCreate with the Application
 * context; it picks a module, registers the lifecycle callbacks and starts VoiceService. The
 * service then calls onQuery and onExecute, which delegate to the module, and onQuery also tells
 * the module whether the current screen is one of the text pages.
 */
package com.mineza.voice.library;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.mineza.video.datalibrary.FeedbackType;
import com.mineza.video.datalibrary.VoiceType;
import com.mineza.voice.library.moudle.CallMoudle;
import com.mineza.voice.library.moudle.MiddlerLayerMoudle;
import com.mineza.voice.library.moudle.Moudle;
import com.mineza.voice.library.moudle.MusicMoudle;
import com.mineza.voice.library.moudle.PersonMoudle;
import com.mineza.voice.library.moudle.RotationMoudle;
import com.mineza.voice.library.moudle.VideoMoudle;

public class VoiceManager {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile VoiceManager sVoiceManager;

    private Intent mIntent; //服务
    /**
     * Names of screens that isText treats as text pages, compared exactly against the lifecycle
     * tracker's current name.
     */
    private String[] mTxt;
    private String mScenceId;
    private Moudle mMoudle;
    private LifecycleManager mLifecycleManager;

    private VoiceManager() {
        mTxt = new String[]{
                "SearchActivity",
                "LoginActivity"};
    }

    /**
     * 单例
     */
    public static VoiceManager getInstance() {
        if (sVoiceManager == null) {
            synchronized (VoiceManager.class) {
                if (sVoiceManager == null) {
                    sVoiceManager = new VoiceManager();
                }
            }
        }
        return sVoiceManager;
    }

    /**
     * 初始化
     * 在Application的onCreate中调用，
     * 统一管理生命周期
     *
     * @param context Application
     * @param moudle  模块类型
     */
    public void init(Context context, int moudle) {
        //必须为Application
        if (!(context instanceof Application)) {
            throw new RuntimeException("must be application");
        }
        mScenceId = context.getPackageName();
        LogTest.i("mScenceId:" + mScenceId);
        // 根据每个模块初始化能执行的
        if (moudle == VoiceType.VIDEO) {
            mMoudle = new VideoMoudle();
        } else if (moudle == VoiceType.MUSIC) {
            mMoudle = new MusicMoudle();
        } else if (moudle == VoiceType.ROTATION) {
            mMoudle = new RotationMoudle();
        } else if (moudle == VoiceType.CALL) {
            mMoudle = new CallMoudle();
        } else if (moudle == VoiceType.MIDDLE_LAYER) {
            mMoudle = new MiddlerLayerMoudle();
        } else if (moudle == VoiceType.PERSON) {
            mMoudle = new PersonMoudle();
        }
        // 监听生命周期
        mLifecycleManager = new LifecycleManager();
        ((Application) context).registerActivityLifecycleCallbacks(mLifecycleManager);

        // Stored for startService, which must run after this assignment.
        mIntent = new Intent(context, VoiceService.class);
        //启动服务，方便语音识别结果回传
        startService(context);
    }

    /**
     * 模块
     */
    public Moudle getMoudle() {
        return mMoudle;
    }


    /**
     * 获取场景标识（应用包名）
     */
    public String getScenceId() {
        return mScenceId;
    }

    /**
     * 查询当前场景支持的命令
     */
    String onQuery() {
        // Requires init, which sets both mMoudle and the lifecycle tracker.
        return mMoudle.onQuery(isText());
    }

    /**
     * 判断当前页面是否为文本类页面
     */
    private boolean isText() {
        // A null or empty current name counts as not a text page; otherwise, e.g., "LoginActivity"
        // matches and returns true.
        if (!TextUtils.isEmpty(mLifecycleManager.mCurrentName)) {
            for (String name : mTxt) {
                if (mLifecycleManager.mCurrentName.equals(name)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 执行语音命令
     */
    FeedbackType onExecute(Intent intent) {
        return mMoudle.onExecute(intent);
    }

    /**
     * 启动服务
     */
    private void startService(Context context) {
        context.startService(mIntent);
    }
}
