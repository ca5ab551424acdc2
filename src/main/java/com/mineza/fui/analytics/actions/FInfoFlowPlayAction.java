/*
 * Tracks one info-flow play session in a single action typed vv. The factory stores the item
 * fields, and the upload methods set type to try, play or stop (lower-cased PlayState names) and
 * send the same map each time. Keys accumulate between uploads, so later sends keep earlier keys
 * unless they are overwritten or removed.
 */
package com.mineza.fui.analytics.actions;

import com.mineza.fui.analytics.FAConstant;

public class FInfoFlowPlayAction extends FAction {

    /**
     * Both stay 0 until startLoading or uploadStartPlayingAction sets them, and the upload methods
     * then report a duration of 0 instead of measuring from zero.
     */
    private long startLoading, startPlaying;

    @Override
    public String getActionType() {
        return "vv";
    }

    public static FInfoFlowPlayAction createBaseInfoFlowPlayAction(String from_pre, String flow_vid, String uitype, int order_id, String atype,
                                                                   String movietype) {
        FInfoFlowPlayAction action = new FInfoFlowPlayAction();
        action.put("from_pre", from_pre);
        action.put("flow_vid", flow_vid);
        action.put("ui_type", uitype);
        action.put("atype", atype);
        action.put("movietype", movietype);
        action.put("order_id", "" + order_id);
        return action;
    }

    /**
     * 尝试播放，此时没有记录播放和加载的时间，所以不用传atime和ltime
     */
    public void uploadTryAction() {
        put("type", FAConstant.PlayState.TRY.name().toLowerCase());
        upload();
    }

    /**
     * 开始loading 计时
     */
    public void startLoading() {
        startLoading = System.currentTimeMillis();
    }

    /**
     * 从loading尝试播放到开始播放，调用此接口上传数据
     */
    public void uploadStartPlayingAction() {
        long loadingTime = 0;
        if (startLoading > 0) {
            // For example, startLoading at 10000 ms and this call at 10800 ms give ltime 800.
            loadingTime = System.currentTimeMillis() - startLoading;
        }

        startPlaying = System.currentTimeMillis();

        put("type", FAConstant.PlayState.PLAY.name().toLowerCase());
        put("ltime", "" + loadingTime);
        upload();
    }

    /**
     * 停止播放，调用此接口上传数据
     */
    public void uploadStopPlayingAction() {
        long playTime = 0;
        if (startPlaying > 0) {
            playTime = System.currentTimeMillis() - startPlaying;
        }

        remove("ltime"); // 去除开始播放时存储的播放器加载时间

        put("type", FAConstant.PlayState.STOP.name().toLowerCase());
        put("atime", "" + playTime);
        upload();
    }

    /**
     * 当播放出现错误时，上传该事件
     */
    public void uploadPlayErrorAction(String playErrorMsg) {
        // type is not changed here, so the event keeps the type from the last upload, and
        // errorcode stays in the map for any later upload.
        put("errorcode", playErrorMsg);
        upload();
    }


}
