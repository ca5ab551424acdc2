/*
 * Measures how long an item stays on screen: startDisplay stamps the start time and stores the
 * item fields, and stopDisplayAndUpload sends a display event with the elapsed milliseconds.
 */
package com.mineza.fui.analytics.actions;

public class FDisplayAction extends FAction {

    private long startDisplay;

    public static FDisplayAction startDisplay(String from_pre, String vid_set, String ui_type, int order_id, String atype) {
        FDisplayAction action = new FDisplayAction();
        action.startDisplay = System.currentTimeMillis();
        action.put("from_pre", from_pre);
        action.put("vid_set", vid_set);
        action.put("ui_type", ui_type);
        action.put("atype", atype);
        action.put("order_id", "" + order_id);
        return action;
    }

    public void stopDisplayAndUpload() {
        long showTime = (System.currentTimeMillis() - startDisplay);
        // For example, 150 ms elapsed sends nothing, while 450 ms stores showtime 450 and uploads.
        if (showTime > 200) { // 显示时间不超过200ms则不上传
            put("showtime", "" + showTime);
            upload();
        }
    }

    @Override
    public String getActionType() {
        return "display";
    }
}
