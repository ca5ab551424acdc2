package com.mineza.fui.analytics.actions;

public class FSettingAction extends FAction {

    /**
     * Returns a new action with no fields set.
     */
    public static FSettingAction create() {
        FSettingAction settingAction = new FSettingAction();
        return settingAction;
    }


    @Override
    public String getActionType() {
        return "setting";
    }
}
