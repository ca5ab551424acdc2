/*
 * Holds one process-wide analytics state in static fields (app name, serial, user id and type,
 * context, enable flag) and forwards events to BfCountAgent. init must run with enable set before
 * events go out: it stores the state, configures BfCountAgent and sends the activation action on
 * the first enabled call. upload checks the enable flag and whether init has replaced the
 * placeholder app name, then sends the action on an FAThreadPool thread. The user setters and
 * getters read and write the same static fields that init fills.
 */
package com.mineza.fui.analytics.core;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.mineza.fui.analytics.FAConstant;
import com.mineza.fui.analytics.actions.FAction;
import com.mineza.fui.analytics.actions.FActiveAction;
import com.mineza.fui.analytics.utils.FAL;
import com.mineza.fui.analytics.utils.FAThreadPool;
import com.mineza.fui.analytics.utils.FAUtils;
import com.storm.statistics.bf.BfCountAgent;
import com.storm.statistics.util.BfCountUtils;
import com.storm.statistics.util.StatisticLogHelper;

public class FAnalytics {

    private static final String TAG = "[-BfCount-]FAnalytics";

    /**
     * "unKnow" is the placeholder for "not initialised"; upload compares against this exact string
     * and drops events while it is still set.
     */
    private static String fAppName = "unKnow";
    private static String fSn;
    private static String fUserId;
    private static String fUserType;
    private static Context mContext;
    /**
     * Starts true, but upload still drops events until init replaces fAppName, so the default
     * alone sends nothing.
     */
    private static boolean mEnable = true;

    /**
     * Counts enabled init calls so that only the first one uploads the activation action.
     */
    private static int fCount = 0;


    public static void init(Context context, String sn, String userId, FAConstant.UserType userType, String appName, boolean enable, boolean debug) {

        if (TextUtils.isEmpty(sn)) {
            FAL.w(TAG, "sn is null");
        }
        // This log reads the DEBUG value from before the call, because the new debug flag is only
        // assigned on the next line.
        if (FAConstant.DEBUG) {
            FAL.w(TAG, "init() called with: context = [" + context + "], sn = [" + sn + "], userId = [" + userId + "], userType = [" + userType + "], appName = [" + appName + "], enable = [" + enable + "], debug = [" + debug + "]");
        }

        FAConstant.DEBUG = debug;
        mEnable = enable;
        // When disabled, no context, user or app name is stored, and later upload calls return at
        // the mEnable check.
        if (mEnable) {
            fCount ++; // 自增，发送激活action之前使用

            StatisticLogHelper.setDebugEnable(debug);
            mContext = context;

            // A null id becomes "" before it reaches BfCountAgent.init and setUserId.
            if(userId == null)
                userId="";

            // An exception from the agent's init is printed and swallowed, so the rest of init
            // still runs.
            try {
                BfCountAgent.init(FAConstant.getBaseUrl(), userId, "android");
            }catch (Exception e){
                 e.printStackTrace();
            }

            fAppName = appName;

            setUserId(userId);
            // userType must be non-null, because name() is read from it.
            setUserType(userType.name());
            fSn = sn;
            // Worked example: the first enabled init raises fCount to 1, which is below 2, so the
            // activation action is uploaded; a second enabled init raises it to 2 and skips the
            // upload.
            if (fCount < 2) {
                uploadActiveAction();
            }
        }

    }

    /**
     * 发送激活action
     */
    public static void uploadActiveAction() {
        // Reads fAppName and fUserType, so it must run after init has set them; the receiver
        // registration then uses the stored mContext.
        FActiveAction
                .create(fAppName, fUserType)
                .upload();

        FAUtils.registerReceiver(mContext);
    }

    public static Context getContext() {
        return mContext;
    }


    /**
     * 设置上传的URL
     *
     * @param url 上传URL
     */
    public static void setUrl(String url) {
        if (FAConstant.DEBUG)
            FAL.w(TAG, "setUrl() called with: url = [" + url + "]");


        // A null or empty url is ignored, which leaves the upload URL already set in BfCountUtils
        // as it was.
        if (TextUtils.isEmpty(url))
            return;
        BfCountUtils.setUploadURL(url);
    }

    public static void setUserId(String userId) {
        if (FAConstant.DEBUG)
            FAL.w(TAG, "setUserId() called with: userId = [" + userId + "]");

        // Mapping null to "" means getUserId returns "" rather than null once this setter has run;
        // before any call it returns null.
        if(userId == null)
            userId="";

        fUserId = userId;
        BfCountUtils.setUserId(userId);
    }

    public static void setUserType(String userType) {
        if (FAConstant.DEBUG)
            FAL.w(TAG, "setUserType() called with: userType = [" + userType + "]");

        fUserType = userType;
    }

    /**
     * Stores the enum's name, so this gives the same result as passing userType.name() to the
     * String overload.
     */
    public static void setUserType(FAConstant.UserType userType) {
        if (FAConstant.DEBUG)
            FAL.w(TAG, "setUserType() called with: userType = [" + userType.name() + "]");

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


    @SuppressWarnings("all")
    public static void upload(@NonNull final FAction action) {


        if (!mEnable) {
            return;
        }

        // Covers init having been called with a null or empty appName; such events are dropped
        // without a log.
        if (TextUtils.isEmpty(getAppName())) {
            return;
        }

        if ("unKnow".equals(getAppName())) {
            FAL.w(TAG, "请先初始化埋点SDK -> FAnalytics.init(...)");
            return;
        }

        // Only the network send and the activation extras run on the pool thread; any exception
        // inside is printed and not rethrown to the caller.
        FAThreadPool.runOnThread(new Runnable() {
            @Override
            public void run() {

                try {


                    // Only activation actions get the ip and "llal" fields, and the last-use time
                    // is read before startRecordTime runs.
                    if (action instanceof FActiveAction) {
                        action.put("ip", FAUtils.getNetIPAddress());
                        action.put("llal", "" + FAUtils.getLastUseTime());

                        FAUtils.startRecordTime();
                    }

                    if (FAConstant.DEBUG) {
                        FAL.w(TAG, "upload() called with: action = [" + action + "]");
                    }
                    // Sends the action's type and its collected events together with the context
                    // stored by init.
                    BfCountAgent.onEvent(mContext, action.getActionType(), action.getAllEvents());

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


}
