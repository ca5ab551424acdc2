/*
 * Carries a foreground duration in fore_time as a decimal string; FAnalytics creates it when a new
 * foreground record begins.
 */
package com.mineza.fui.analytics.actions;

public class FForegroundTimeAction extends FAction {

    public static FForegroundTimeAction create(int time) {
        FForegroundTimeAction action = new FForegroundTimeAction();
        action.put("fore_time", String.valueOf(time));
        return action;
    }

    @Override
    public String getActionType() {
        return "foreground";
    }
}
