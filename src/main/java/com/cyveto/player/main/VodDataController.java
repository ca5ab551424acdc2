/*
 * Extends the shared data controller for on-demand video. It sends the experience report and the
 * process report through StatReporter, each at most once per stat record, and ignores any send
 * failure. It also keeps the chosen definition, which the player reads back and lists.
 */
package com.cyveto.player.main;

import android.content.Context;

import com.cyveto.player.stat.StatReporter;

import java.util.ArrayList;

/**
 * VOD数据控制器类
 *
 */
public class VodDataController extends DataController {

    @Override
    protected void reportPlayExperienceStatInfo() {
        if (mStatInfo != null && !mStatInfo.reportedVodExpr) {
            // The flag is set before sending, so a report whose send throws is not retried.
            mStatInfo.reportedVodExpr = true;
            updateStatInfoBeforeReport(true, false);
            try {
                StatReporter.getInstance(mContext).report(mStatInfo.makeVodExprUrl());
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void reportPlayProcessStatInfo() {
        if (mStatInfo != null && !mStatInfo.reportedVodProc) {
            mStatInfo.reportedVodProc = true;
            updateStatInfoBeforeReport(false, true);
            try {
                StatReporter.getInstance(mContext).report(mStatInfo.makeVodProcUrl());
            } catch (Exception e) {
            }
        }
    }

    public VodDataController(Context context) {
        super(context);
    }

    public void setDefinition(String definition) {
        mCurrentDefinition = definition;
    }

    public String getCurrentDefinition() {
        return mCurrentDefinition;
    }

    public ArrayList<String> getAllDefinitions() {
        // Returns null while mVideo is unset.
        return (mVideo == null ? null : mVideo.getDefinitions());
    }
}
