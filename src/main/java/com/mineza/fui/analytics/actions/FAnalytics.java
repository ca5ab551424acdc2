/*
 * Static hub for analytics events: init records the session identity (sn, user id, user type, app
 * name) and sets up BfCountAgent, and FAction.upload funnels every action into the synchronized
 * upload method. Until canAnalytics passes, actions wait in mCacheTable; once it passes, each
 * upload first drains the queue and then sends its action through BfCountAgent.onEvent. onResume
 * and onPause keep a resumed-activity count and, after a 300 ms debounce, start or stop
 * foreground-time recording and report the previous foreground duration.
 */
package com.mineza.fui.analytics.actions;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mineza.fui.analytics.FAConstant;
import com.mineza.fui.analytics.utils.FAL;
import com.mineza.fui.analytics.utils.FAUtils;
import com.mineza.fui.analytics.utils.test.FATestUtils;
import com.facebook.stetho.Stetho;
import com.storm.statistics.bf.BfCountAgent;
import com.storm.statistics.util.BfCountUtils;
import com.storm.statistics.util.StatisticLogHelper;
import com.uphyca.stetho_realm.RealmInspectorModulesProvider;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

public class FAnalytics {

    private final static String TAG = "[-BfCount-]" + FAnalytics.class.getSimpleName();

    private static String fAppName = "unKnow";
    /**
     * Only fTinkerId gets the empty-string initializer; fUserId, fSn and fUserType start as null
     * until their setters run.
     */
    private static String fUserId, fSn, fUserType, fTinkerId = "";
    private static boolean mEnable = false;

    private static Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * fCount counts init calls that pass the enable checks, so one-time setup runs only on the
     * first; mRefCount is the number of resumed activities and never goes below zero.
     */
    private static int fCount, mRefCount;
    private static Context mContext;

    public static List<FAction> mCacheTable = new ArrayList<>();

    public static void init(Context context, String sn, String userId, FAConstant.UserType userType, String appName, boolean enable, boolean debug) {
        // A secondary process or a disabled setup leaves mEnable false, so canAnalytics fails and
        // every action uploaded in that process stays in mCacheTable.
        if (!FAUtils.isAppMainProcess(context)) return;

        if (!enable) return;

        mEnable = true;

        FAConstant.DEBUG = debug;
        StatisticLogHelper.setDebugEnable(FAConstant.DEBUG);

        mContext = context;

        FAnalytics.setSn(sn);
        FAnalytics.setUserId(userId);
        FAnalytics.setUserType(userType.name());
        fAppName = appName;

        fCount++;

        try {
            // Runs on every counted init with the current user id; a failure is only printed and
            // setup continues.
            BfCountAgent.init(FAConstant.getBaseUrl(), userId, "android");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only the first init (fCount 1) opens the debug inspector and sends the daily-active
        // event; a second call (fCount 2) skips both.
        if (fCount < 2) {
            if (FAConstant.DEBUG) {
                Realm.init(mContext);
                Stetho.Initializer initializer = Stetho.newInitializerBuilder(mContext)
                        .enableDumpapp(Stetho.defaultDumperPluginsProvider(mContext))
                        .enableWebKitInspector(RealmInspectorModulesProvider.
                                builder(context).
                                databaseNamePattern(Pattern.compile("fui_analytics")).
                                build())
                        .build();
                
                Stetho.initialize(initializer);
            }
            uploadActiveAction();
        }
    }

    /**
     * 检测是否满足解析条件
     */
    private static boolean canAnalytics() {
        return mEnable && mContext != null && fSn != null && !"unKnow".equals(fAppName);
    }

    /**
     * Applied to queued actions built before init, replacing the usertype and sn they captured
     * then; app_id and userid keep their captured values.
     */
    private static void fillAction(FAction action) {
        action.put("usertype", fUserType);
        action.put("sn", fSn);
    }

    /**
     * 上传日活事件
     */
    public static void uploadActiveAction() {
        // init calls this after the identity fields are set, so the event carries the real app
        // name and user type.
        FAction action = FActiveAction.create(fAppName, fUserType);
        action.upload();

        FAUtils.registerReceiver(mContext);
    }

    public static Context getContext() {
        return mContext;
    }

    public static void setUrl(String url) {
        if (FAConstant.DEBUG) { 
            FAL.w(TAG, "setUrl() called with: url = [" + url + "]");
        }
        if (!TextUtils.isEmpty(url)) BfCountUtils.setUploadURL(url);
    }

    public static void setUserId(String userId) {
        if (userId == null) {
            userId = "";
        }
        FAnalytics.fUserId = userId;
        BfCountUtils.setUserId(userId);
    }

    private static void setSn(String sn) {
        if (sn == null) {
            sn = "";
        }
        FAnalytics.fSn = sn;
    }

    public static void setUserType(String userType) {
        fUserType = userType;
    }

    public static void setUserType(FAConstant.UserType userType) {
        if (FAConstant.DEBUG) {
            FAL.w(TAG, "setUserType() called with: userType = [" + userType.name() + "]");
        }
        fUserType = userType.name();
    }

    public static String getAppName() {
        return fAppName;
    }

    public static String getUserId() {
        return fUserId;
    }

    public static String getUserType() {
        return fUserType;
    }

    public static String getSn() {
        return fSn;
    }

    /**
     * 各类功能按钮点击事件的分析，由action内部调用
     */
    static synchronized void upload(final FAction action) {

        // A queued action already has its r value, so it passes the check below when replayed
        // later.
        if (!canAnalytics()) {
            mCacheTable.add(action);
            return;
        }

        // 每次只取出一条缓存，其余缓存由递归调用依次处理
        Iterator<FAction> iterator = mCacheTable.iterator();
        // The recursion sends older queued actions before the current one; because the method is
        // static synchronized, it re-enters the class lock it already holds instead of blocking.
        if (iterator.hasNext()) {
            FAction ac = iterator.next();
            iterator.remove();
            fillAction(ac);
            upload(ac);
        }

        // The throw sits outside the try below, so it reaches the calling thread instead of being
        // printed and dropped.
        if (!action.getAllEvents().containsKey("r")) {
            throw new RuntimeException("请调用" + action.getClass().getSimpleName() + "的upload方法。");
        }

        try {
            // Active events also get the patch id, IP address and last-use time (llal), and each
            // one starts a new lifetime record.
            if (action instanceof FActiveAction) {
                action.put("patch_id", FAUtils.getNewTinkerId(mContext));
                action.put("ip", FAUtils.getNetIPAddress());
                action.put("llal", "" + FAUtils.getLastUseTime());
                FAUtils.startLifeTimeRecord();
            }

            if (FAConstant.DEBUG) {
                FAL.w(TAG, "upload() called with: action = [" + action + "]");
            }

            // In debug builds the database insert is posted to the main thread through mHandler.
            if (FAConstant.DEBUG) {
                FAL.i(TAG, "============== prepare handler post");
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        FAL.i(TAG, "============== start handler post");
                        FATestUtils.insert2DB(action);
                    }
                });
            }

            // Any exception from the extra fields or the send is printed and dropped, so a failed
            // event is neither retried nor queued again.
            BfCountAgent.onEvent(mContext, action.getActionType(), action.getAllEvents());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onResume(Activity activity) {
        if (!canAnalytics()) return;
        mRefCount++;
        checkRefCount();
    }

    public static void onPause(Activity activity) {
        if (!canAnalytics()) return;
        // This guard keeps the count at zero when an onPause has no counted onResume, for example
        // one made before analytics was ready.
        if (mRefCount > 0) {
            mRefCount--;
            checkRefCount();
        }
    }

    private static void checkRefCount() {
        // Removing the pending runnable first debounces changes: only the count 300 ms after the
        // last resume or pause is acted on. For example, pause 1→0 followed by resume 0→1 within
        // 300 ms leaves a count of 1, so recording is not stopped.
        mHandler.removeCallbacks(sRefCountRunnable);
        mHandler.postDelayed(sRefCountRunnable, 300);
    }

    private static Runnable sRefCountRunnable = new Runnable() {
        @Override
        public void run() {
            // With exactly one resumed activity, and unless a top record is already running, the
            // previous foreground time is reported (skipped when it is 0) before a new record
            // starts; counts above 1 do nothing.
            if (mRefCount == 1) {
                if (!FAUtils.isStartTopRecord()) {
                    int lastForegroundTime = FAUtils.getForegroundUseTime();
                    if (lastForegroundTime != 0) {
                        FAction action = FForegroundTimeAction.create(lastForegroundTime);
                        action.upload();
                    }
                }
                FAUtils.startForegroundTimeRecord();
            } else if (mRefCount == 0) {
                FAUtils.stopForegroundTimeRecord();
            }
        }
    };

}
