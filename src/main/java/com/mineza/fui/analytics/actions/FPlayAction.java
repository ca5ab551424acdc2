/*
 * Builder for video play events typed vv: call the setters and timers on one instance, then the
 * inherited upload. setPlayBaseInfo stores the content ids, source, player and video type and an
 * itime stamp. startLoading/stopLoading fill ltime and startPlaying/stopPlaying fill atime, all in
 * milliseconds.
 */
package com.mineza.fui.analytics.actions;

import com.mineza.fui.analytics.FAConstant;
import com.mineza.fui.analytics.utils.FAUtils;

public class FPlayAction extends FAction {

    private long mLoadingTime, mPlayingTime;

    public FPlayAction() {
    }

    /**
     * 各类视频加载前事件的分析
     */
    public FPlayAction setPlayBaseInfo(String aid, String vid, String fid, FAConstant.SourceType playSource, String playPreView,
                                       FAConstant.PlayerType playerType, FAConstant.VideoType videoType, boolean isFromDetailPage) {
        put("aid", aid);
        put("vid", vid);
        put("fid", fid);
        put("source", playSource.name());
        put("preview", playPreView);
        put("vtype", playerType.name());
        put("movietype", videoType.name());
        put("vvfrom_type", isFromDetailPage ? "detail" : "non_detail");
        put("itime", FAUtils.getFormatTime());
        put("format", "");
        return this;
    }

    public FPlayAction setPlayVid(String vid) {
        put("vid", vid);
        return this;
    }

    public FPlayAction setPlayFid(String fid) {
        put("fid", fid);
        return this;
    }

    /**
     * 各类视频播放后事件的分析
     */
    public FPlayAction setPlayStatus(FAConstant.PlayState playStatus) {
        put("type", playStatus.name().toLowerCase());
        return this;
    }

    public FPlayAction setPlayErorrMsg(String playErrorMsg) {
        put("errorcode", playErrorMsg); // 播放出错时，记录播放错误的详细信息
        return this;
    }

    /**
     * ltime-loading等待时间，开始计时
     */
    public FPlayAction startLoading() {
        mLoadingTime = System.currentTimeMillis();
        remove("ltime");// 等待时重置loading时间
        return this;
    }

    public FPlayAction stopLoading() {
        // Measured from the last startLoading, which must come first; otherwise mLoadingTime is 0
        // and the result is the current epoch time.
        long loadingTime = System.currentTimeMillis() - mLoadingTime;
        put("ltime", "" + loadingTime);
        return this;
    }

    public FPlayAction stopLoading(long offset) {
        // The offset is subtracted from the elapsed time: started at 1000, stopped at 3000 with
        // offset 500, ltime is 1500. An offset larger than the elapsed time gives a negative
        // value.
        long loadingTime = System.currentTimeMillis() - mLoadingTime - offset;
        put("ltime", "" + loadingTime);
        return this;
    }

    /**
     * atime-播放时间，开始计时
     */
    public FPlayAction startPlaying() {
        mPlayingTime = System.currentTimeMillis();
        // After this, uploads carry atime without the earlier ltime unless stopLoading is called
        // again.
        remove("ltime");// 点击播放时重置loading时间
        return this;
    }

    public FPlayAction stopPlaying() {
        long loadingTime = System.currentTimeMillis() - mPlayingTime;
        put("atime", "" + loadingTime);
        return this;
    }

    @Override
    public String getActionType() {
        return "vv";
    }

}
