/*
 * Answers a debug broadcast that either queries or clears the analytics database. The intent must
 * carry this app's name in app_name, a cmd, and a table key found in FATestUtils.sActions. A
 * select replies with result code 100 and the rows as a JSON array, del deletes the database, and
 * a bad table replies with code 101.
 */
package com.mineza.fui.analytics.utils.test;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.mineza.fui.analytics.FAConstant;
import com.mineza.fui.analytics.actions.FAnalytics;
import com.mineza.fui.analytics.utils.FDBUtils;

import java.util.List;

public class DBTestReceiver extends BroadcastReceiver {
    public static final String ACTION_TEST_DB = "com.mineza.fui.test.DT_DB";
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!FAConstant.DEBUG) return;
        final String appName = FAnalytics.getAppName();
        if (TextUtils.isEmpty(appName) || "unKnow".equals(appName)) return;
        // A broadcast meant for another app name is ignored without setting any result.
        if (!appName.equals(intent.getStringExtra("app_name"))) return;
        final String cmd = intent.getStringExtra("cmd");
        if (TextUtils.isEmpty(cmd)) return;
        final String table = intent.getStringExtra("table");
        if (TextUtils.isEmpty(table)) {
            onError("表名错误！！！");
            return;
        }
        List<Class> clazzs = FATestUtils.sActions.get(table);
        if (clazzs == null || clazzs.size() == 0) {
            onError("表名错误！！！");
            return;
        }
        // A cmd other than select or del does nothing, and del sets no result code or data.
        if (cmd.equals("select")) {
            List activeEntities = FDBUtils.INSTANCE.selectAll(clazzs);
            setResultCode(100);
            String json = FATestUtils.obj2Json(activeEntities);
            setResultData(json);
        } else if (cmd.equals("del")) {
            FDBUtils.INSTANCE.delDatabase();
        }
    }

    /**
     * The message is wrapped as a one-element JSON array, the same shape that a select reply has.
     */
    private void onError(final String msg) {
        setResultCode(101);
        setResultData(String.format("[{\"error\":\"%s\"}]", msg));
    }
}
