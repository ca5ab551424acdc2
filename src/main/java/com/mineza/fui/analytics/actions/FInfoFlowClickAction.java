/*
 * Builds info-flow click events that share the click type with FClickAction and set click_type to
 * FUNCTION. The seven-argument factory also records vid_set and atype, while the five-argument one
 * leaves them out. button can be chained on either result to add the button name before upload.
 */
package com.mineza.fui.analytics.actions;

import com.mineza.fui.analytics.FAConstant;

public class FInfoFlowClickAction extends FAction {

    public static FInfoFlowClickAction createBaseFlowClickAction(String from_pre, String vid_set, String ui_type, int order_id, String atype, String bfrom, FAConstant.ClickMode ctype) {
        FInfoFlowClickAction action = new FInfoFlowClickAction();
        action.put("from_pre", from_pre);
        action.put("vid_set", vid_set);
        action.put("ui_type", ui_type);
        action.put("order_id", "" + order_id);
        action.put("atype", atype);
        action.put("bfrom", bfrom);
        // ctype.name() throws NullPointerException when ctype is null.
        action.put("ctype", ctype.name());
        action.put("click_type", FAConstant.ClickType.FUNCTION.name());
        return action;
    }

    @Override
    public String getActionType() {
        return "click";
    }

    /**
     * Returns this so it can be chained, as in
     * createBaseFlowClickAction(...).button(name).upload().
     */
    public FInfoFlowClickAction button(String button) {
        put("button", button);
        return this;
    }

    public static FInfoFlowClickAction createBaseFlowClickAction(String from_pre, String bfrom, FAConstant.ClickMode ctype, int order_id, String ui_type) {
        FInfoFlowClickAction action = new FInfoFlowClickAction();
        action.put("from_pre", from_pre);
        action.put("order_id", "" + order_id);
        action.put("ui_type", ui_type);
        action.put("bfrom", bfrom);
        action.put("ctype", ctype.name());
        action.put("click_type", FAConstant.ClickType.FUNCTION.name());
        return action;
    }
}
