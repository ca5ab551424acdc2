/*
 * Refreshes mStatInfo through updateStatInfoBeforeReport at most once per report kind for each
 * controller, guarded by the reportedVodExpr and reportedVodProc flags, which nothing in this code
 * resets.
 */
package com.cyveto.player.main;

import android.content.Context;

public class LiveDataController extends DataController {
    public LiveDataController(Context c) {
        super(c);
    }

    @Override
    protected void reportPlayExperienceStatInfo() {
        if (mStatInfo != null && !mStatInfo.reportedVodExpr) {
            mStatInfo.reportedVodExpr = true;
            updateStatInfoBeforeReport(true, false);
        }
    }

    @Override
    protected void reportPlayProcessStatInfo() {
        if (mStatInfo != null && !mStatInfo.reportedVodProc) {
            mStatInfo.reportedVodProc = true;
            updateStatInfoBeforeReport(false,true);
        }
    }
}
