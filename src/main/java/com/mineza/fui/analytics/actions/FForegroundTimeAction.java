package com.mineza.fui.analytics.actions;

public class FForegroundTimeAction extends FAction {

    /**
     * FAnalytics creates this from FAUtils.getForegroundUseTime(), and only when that value is
     * nonzero.
     */
    public static FForegroundTimeAction create(int time) {
        FForegroundTimeAction FForegroundTimeAction = new FForegroundTimeAction();
        FForegroundTimeAction.put("fore_time", String.valueOf(time));
        return FForegroundTimeAction;
    }

    @Override
    public String getActionType() {
        return "foreground";
    }
}
