/*
 * Builds the daily-active event sent at startup, typed active, with the starting app (t), the user
 * type and a formatted start time (itime).
 */
package com.mineza.fui.analytics.actions;

import com.mineza.fui.analytics.utils.FAUtils;

/**
 * 统计条目 - 日活统计，启动时记录
 */
public class FActiveAction extends FAction {

    public static FAction create(String whatStart, String userType) {
        FActiveAction event = new FActiveAction();
        event.put("t", whatStart);  //  标识哪个APP启动
        event.put("usertype", userType);
        event.put("itime", FAUtils.getFormatTime());
        return event;
    }

    @Override
    public String getActionType() {
        return "active";
    }

}
