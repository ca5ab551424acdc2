/*
 * Base class for analytics events. Each instance holds a string map of fields, seeded at
 * construction with app_id, userid and sn from FAnalytics and extended by subclasses through put.
 * upload adds a fresh r value and hands the action to FAnalytics.upload through
 * FAThreadPool.runOnThread.
 */
package com.mineza.fui.analytics.actions;

import android.util.Log;

import com.mineza.fui.analytics.utils.FAThreadPool;
import com.mineza.fui.analytics.utils.FAUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public abstract class FAction {

    protected final static String TAG = "[-BfCount-]" + FAction.class.getSimpleName();

    /**
     * 记录统计条目
     */
    private HashMap<String, String> mEventPoints = new HashMap<>();

    /**
     * Values are read from FAnalytics when the action is built, so an action created before
     * FAnalytics.init carries the app name unKnow and a null user id and sn.
     */
    public FAction() {
        mEventPoints.put("app_id", FAnalytics.getAppName());
        mEventPoints.put("userid", FAnalytics.getUserId());
        mEventPoints.put("sn", FAnalytics.getSn());
    }

    /**
     * 增加统计条目
     */
    public FAction put(String label, String value) {
        mEventPoints.put(label, value);
        return this;
    }

    public void remove(String label) {
        mEventPoints.remove(label);
    }

    /**
     * FAnalytics.upload throws for any action without the r key, so sending goes through this
     * method; usertype is overwritten here, replacing any value a factory stored.
     */
    public void upload() {
        FAThreadPool.runOnThread(new Runnable() {
            @Override
            public void run() {
                put("usertype", FAnalytics.getUserType()); // 上传前再次更新usertype
                put("r", FAUtils.getRandom());
                FAnalytics.upload(FAction.this);
            }
        });
    }

    public abstract String getActionType();

    /**
     * Returns the live map rather than a copy, so later put or remove calls change what is sent.
     */
    public HashMap<String, String> getAllEvents() {
        return mEventPoints;
    }

    @Override
    public String toString() {
        return this.getClass().getSimpleName() + "{EventPoints=" + mEventPoints + "}";
    }

    public void print() {
        Log.e("FAction", "---FAction print---");
        Set<Map.Entry<String, String>> set = mEventPoints.entrySet();
        for (Iterator<Map.Entry<String, String>> iter = set.iterator(); iter.hasNext(); ) {
            Map.Entry<String, String> entry = iter.next();
            String key = entry.getKey();
            String val = entry.getValue();
            Log.e("FAction", "FAction key:" + key + " value:" + val);
        }
    }

}
