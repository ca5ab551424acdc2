/*
 * Maps player event codes from Constants to fixed description strings, each an English tag
 * followed by Chinese text. getEventMsg switches on the code and returns the matching string, or
 * "未知" (unknown) for anything unlisted. The three parser and set-path messages are public so
 * callers can use them directly; the others are private and reached only through getEventMsg.
 * Because some event codes share values with MEDIA_INFO codes, a media-info number can also yield
 * event text.
 */
package com.mineza.lib.common;

public class PlayerEventHelper {

    //获取视频信息

    public final static String EVENT_MSG_PARSER_START = "PARSER_START 解析开始";
    public final static String EVENT_MSG_PARSER_END = "PARSER_END 解析结束";
    public final static String EVENT_MSG_PLAYER_SET_VIDEO_PATH = "SET_VIDEO_PATH 给播放器地址";
    private final static String EVENT_MSG_VIDEO_PREPARED = "VIDEO_PREPARED 视频信息获取成功";

    //播放事件
    private final static String EVENT_MSG_MEDIAPLAYER_PLAYING = "PLAYING 第一帧视频已成功渲染";
    private final static String EVENT_MSG_MEDIAPLAYER_BUFFERING = "BUFFERING 开始缓冲";
    private final static String EVENT_MSG_MEDIAPLAYER_BUFFEREND = "BUFFEREND 视频缓冲完毕";
    private final static String EVENT_MSG_MEDIAPLAYER_ENDED = "ENDED 视频播放结束";
    private final static String EVENT_MSG_MEDIAPLAYER_PREPARING = "PREPARING 播放器正在准备中";
    private final static String EVENT_MSG_MEDIAPLAYER_PREPARED = "PREPARED 播放器正在准备完成";
    private final static String EVENT_MSG_MEDIAPLAYER_START = "START 接口 start() 被调用";
    private final static String EVENT_MSG_MEDIAPLAYER_STARTED = "STARTED 媒体流已开始下载";
    private final static String EVENT_MSG_MEDIAPLAYER_STOP = "STOP 接口 stop() 被调用";
    private final static String EVENT_MSG_MEDIAPLAYER_SEEKTO = "SEEKTO 接口 seekTo() 被调用";
    private final static String EVENT_MSG_MEDIAPLAYER_PAUSE = "PAUSE 接口 pause() 被调用";
    private final static String EVENT_MSG_MEDIAPLAYER_RESUME = "RESUME 接口 resume() 被调用";

    /**
     * Example: MEDIA_INFO_BUFFERING_START (701) equals EVENT_TYPE_MEDIAPLAYER_BUFFERING, so it
     * returns the BUFFERING text, while EVENT_TYPE_NETWORK_WIFI (1013) or -1 returns "未知". Java
     * rejects duplicate case values, so the constants used here must stay distinct.
     */
    public static String getEventMsg(int event) {
        String eventMsg;
        switch (event) {

            case Constants.EVENT_TYPE_MEDIAPLAYER_PLAYING:
                eventMsg = EVENT_MSG_MEDIAPLAYER_PLAYING;
                break;
            case Constants.EVENT_TYPE_MEDIAPLAYER_BUFFEREND:
                eventMsg = EVENT_MSG_MEDIAPLAYER_BUFFEREND;
                break;
            case Constants.EVENT_TYPE_MEDIAPLAYER_BUFFERING:
                eventMsg = EVENT_MSG_MEDIAPLAYER_BUFFERING;
                break;

            case Constants.EVENT_TYPE_MEDIAPLAYER_ENDED:
                eventMsg = EVENT_MSG_MEDIAPLAYER_ENDED;
                break;
            case Constants.EVENT_TYPE_MEDIAPLAYER_PREPARING:
                eventMsg = EVENT_MSG_MEDIAPLAYER_PREPARING;
                break;
            case Constants.EVENT_TYPE_MEDIAPLAYER_PREPARED:
                eventMsg = EVENT_MSG_MEDIAPLAYER_PREPARED;
                break;
            case Constants.EVENT_TYPE_MEDIAPLAYER_START:
                eventMsg = EVENT_MSG_MEDIAPLAYER_START;
                break;
            case Constants.EVENT_TYPE_MEDIAPLAYER_STARTED:
                eventMsg = EVENT_MSG_MEDIAPLAYER_STARTED;
                break;
            case Constants.EVENT_TYPE_MEDIAPLAYER_STOP:
                eventMsg = EVENT_MSG_MEDIAPLAYER_STOP;
                break;
            case Constants.EVENT_TYPE_MEDIAPLAYER_SEEKTO:
                eventMsg = EVENT_MSG_MEDIAPLAYER_SEEKTO;
                break;
            case Constants.EVENT_TYPE_MEDIAPLAYER_PAUSE:
                eventMsg = EVENT_MSG_MEDIAPLAYER_PAUSE;
                break;
            case Constants.EVENT_TYPE_MEDIAPLAYER_RESUME:
                eventMsg = EVENT_MSG_MEDIAPLAYER_RESUME;
                break;
            case Constants.EVENT_TYPE_VIDEO_PREPARED:
                eventMsg = EVENT_MSG_VIDEO_PREPARED;
                break;
            case Constants.EVENT_TYPE_PARSER_START:
                eventMsg = EVENT_MSG_PARSER_START;
                break;
            case Constants.EVENT_TYPE_PARSER_END:
                eventMsg = EVENT_MSG_PARSER_END;
                break;
            case Constants.EVENT_TYPE_PLAYER_SET_VIDEO_PATH:
                eventMsg = EVENT_MSG_PLAYER_SET_VIDEO_PATH;
                break;
            // Covers every code without a case, including error codes and the 2000-range
            // video-info event types.
            default:
                eventMsg = "未知";
        }
        return eventMsg;
    }
}
