/*
 * Factories for click events typed click. Both store the button name, source screen, click mode,
 * area code and an extra field under pid; the content variant also stores aid and vid. click_type
 * records FUNCTION or CONTENT, so the two kinds can be told apart within the shared type.
 */
package com.mineza.fui.analytics.actions;

import com.mineza.fui.analytics.FAConstant;

public class FClickAction extends FAction {

    public static FClickAction createFunctionClick(String btnName, String btnFromActivity, FAConstant.ClickMode btnMode, String btnArea, String expandField) {
        FClickAction action = new FClickAction();
        action.put("button", btnName);
        action.put("bfrom", btnFromActivity);
        // Enums are stored by name(), so a null mode throws NullPointerException before any action
        // is returned.
        action.put("ctype", btnMode.name());
        action.put("click_type", FAConstant.ClickType.FUNCTION.name());
        action.put("areacode", btnArea);
        action.put("pid", expandField);
        return action;
    }

    public static FClickAction createContentClick(String btnName, String btnFromActivity, FAConstant.ClickMode btnMode,
                                                  String aid, String vid, String btnArea, String expandField) {
        FClickAction action = new FClickAction();
        action.put("button", btnName);
        action.put("bfrom", btnFromActivity);
        action.put("ctype", btnMode.name());
        action.put("aid", aid);
        action.put("vid", vid);
        action.put("ctype", btnMode.name());
        action.put("click_type", FAConstant.ClickType.CONTENT.name());
        action.put("areacode", btnArea);
        action.put("pid", expandField);
        return action;
    }

    @Override
    public String getActionType() {
        return "click";
    }

}
