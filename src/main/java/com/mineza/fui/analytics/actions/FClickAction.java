package com.mineza.fui.analytics.actions;

import com.mineza.fui.analytics.FAConstant;

/**
 * Click event. The two factories differ in click_type (FUNCTION or CONTENT) and in whether aid and
 * vid are set.
 */
public class FClickAction extends FAction {

    /**
     * btnMode must be non-null because name() is called on it. String arguments are stored as
     * given, null included.
     */
    public static FClickAction createFunctionClick(String btnName, String btnFromActivity, FAConstant.ClickMode btnMode, String btnArea, String expandField) {
        FClickAction FClickAction = new FClickAction();
        FClickAction.put("button", btnName);
        FClickAction.put("bfrom", btnFromActivity);
        FClickAction.put("ctype", btnMode.name());
        FClickAction.put("click_type", FAConstant.ClickType.FUNCTION.name());
        FClickAction.put("areacode", btnArea);
        FClickAction.put("pid", expandField);
        return FClickAction;
    }

    /**
     * Same as the function click, plus aid and vid. The same argument rules apply.
     */
    public static FClickAction createContentClick(String btnName, String btnFromActivity, FAConstant.ClickMode btnMode,
                                                  String aid, String vid, String btnArea, String expandField) {
        FClickAction FClickAction = new FClickAction();
        FClickAction.put("button", btnName);
        FClickAction.put("bfrom", btnFromActivity);
        FClickAction.put("ctype", btnMode.name());
        FClickAction.put("aid", aid);
        FClickAction.put("vid", vid);
        FClickAction.put("ctype", btnMode.name());
        FClickAction.put("click_type", FAConstant.ClickType.CONTENT.name());
        FClickAction.put("areacode", btnArea);
        FClickAction.put("pid", expandField);
        return FClickAction;
    }

    @Override
    public String getActionType() {
        return "click";
    }

}
