/*
 * Holds the int codes the player layer passes around: error codes, display modes, VR control
 * modes, media-info states and event types. Error and event codes share one integer space, for
 * example ERROR_NETWORK_DISCONNECTED is 1012 and EVENT_TYPE_NETWORK_WIFI is 1013, so a new code
 * must not reuse a value another group already holds. Some event codes equal media-info codes on
 * purpose of value: PLAYING and VIDEO_RENDERING_START are both 3, and the buffering start and end
 * pairs are both 701 and 702. PlayerEventHelper turns most event codes into text.
 */
package com.mineza.lib.common;

public class Constants {

    /**
     * Player error codes in this block are negative; the play-address errors further down start at
     * 1006.
     */
    public static final int ERROR_UNKNOWN = -1;//未知错误
    public static final int ERROR_INVALID_URI = -2;// 也适用于url地址异常
    public static final int ERROR_IO_ERROR = -5;// ioerror
    public static final int ERROR_STREAM_DISCONNECTED = -11;//码流断开
    public static final int ERROR_CONNECTION_TIMEOUT = -110;//连接超时
    public static final int ERROR_CONNECTION_REFUSED = -111;//创建socket地址异常
    public static final int ERROR_UNAUTHORIZED = -825242872;// http 401
    public static final int ERROR_404_NOT_FOUND = -875574520;// http 404

    //点播播放地址生成错误
    public static final int ERROR_EMPTY_PLAYLIST = -541478725;//empty playlist
    public static final int ERROR_READ_FRAME_TIMEOUT = -2002;//读帧超时
    public static final int ERROR_PREPARE_TIMEOUT = -2001;//资源准备超时
    public static final int ERROR_HW_DECODE_FAILURE = -2003;//硬解码失败
    /**
     * 3001 is positive although it sits in the on-demand group with the negative codes above it.
     */
    public static final int ERROR_QUERY_MOVIE_INFO_NETWORK_ERROR = 3001;//查询影片播放地址读取失败（网络错误）

    //直播播放地址生成错误
    public static final int ERROR_GENERATE_URL_FAILED = 1006;//播放地址生成为null
    public static final int ERROR_INVALID_URL = 1007;//播放地址格式错误
    public static final int ERROR_SOCKET_TIMEOUT_EXCEPTION = 1008;//IO异常
    public static final int ERROR_CONNECT_EXCEPTION = 1009;//连接到host异常
    public static final int ERROR_UNKNOWN_HOST_EXCEPTION = 1010;//连接到host异常

    public static final int ERROR_HTTP_EXCEPTION = 1011;//http异常
    public static final int ERROR_NETWORK_DISCONNECTED = 1012;//网络没连接


    //显示模式
    public static final int DISPLAY_MODE_NORMAL = 0;
    public static final int DISPLAY_MODE_FULLVIEW = 1;
    public static final int DISPLAY_MODE_FULLVIEW3D = 2;

    //VR控制模式
    public static final int VR_CONTROL_MODE_TOUCH = 1;//触摸屏方式
    public static final int VR_CONTROL_MODE_GYROSCOPE = 2;//陀螺仪方式
    public static final int VR_CONTROL_MODE_REMOTE_CONTROL = 3;//遥控器方式

    //播放状态
    public static final int MEDIA_INFO_UNKNOWN = 1;
    public static final int MEDIA_INFO_VIDEO_RENDERING_START = 3;
    public static final int MEDIA_INFO_BUFFERING_START = 701;
    public static final int MEDIA_INFO_BUFFERING_END = 702;
    public static final int MEDIA_INFO_SWITCHING_SW_DECODE = 802;
    public static final int MEDIA_INFO_AUDIO_RENDERING_START = 10002;
    public static final int MEDIA_INFO_VIDEO_ROTATION_CHANGED = 10001;


    /**
     * Codes 2000 to 2004 have no case in PlayerEventHelper.getEventMsg, so they come out as its
     * unknown text, as do the network codes 1013 to 1015.
     */
    public static final int EVENT_TYPE_VIDEO_INFO_CHANGED = 2000;
    public static final int EVENT_TYPE_REAL_URL_CYVETO_CLOUD = 2001;
    public static final int EVENT_TYPE_REAL_URL_CYVETO_YINGYIN = 2002;
    public static final int EVENT_TYPE_REAL_URL_DIRECT_LINK = 2003;
    public static final int EVENT_TYPE_REAL_URL_LIVE = 2004;

    public static final int EVENT_TYPE_NETWORK_WIFI = 1013;
    public static final int EVENT_TYPE_NETWORK_MOBILE = 1014;
    public static final int EVENT_TYPE_NETWORK_ETHERNET = 1015;

    /**
     * These three equal MEDIA_INFO_VIDEO_RENDERING_START, MEDIA_INFO_BUFFERING_START and
     * MEDIA_INFO_BUFFERING_END, so either name compares equal to the same number.
     */
    public static final int EVENT_TYPE_MEDIAPLAYER_PLAYING = 3;
    public static final int EVENT_TYPE_MEDIAPLAYER_BUFFERING = 701;
    public static final int EVENT_TYPE_MEDIAPLAYER_BUFFEREND = 702;
    /**
     * Values 4001, 4002 and 4006 are not assigned in this class.
     */
    public static final int EVENT_TYPE_MEDIAPLAYER_ENDED = 4000;
    public static final int EVENT_TYPE_MEDIAPLAYER_PREPARING = 4003;
    public static final int EVENT_TYPE_MEDIAPLAYER_PREPARED = 4004;
    public static final int EVENT_TYPE_MEDIAPLAYER_START = 4005;
    public static final int EVENT_TYPE_MEDIAPLAYER_STARTED = 4007;
    public static final int EVENT_TYPE_MEDIAPLAYER_STOP = 4008;
    public static final int EVENT_TYPE_MEDIAPLAYER_SEEKTO = 4009;
    public static final int EVENT_TYPE_MEDIAPLAYER_PAUSE = 4010;
    public static final int EVENT_TYPE_MEDIAPLAYER_RESUME = 4011;
    public static final int EVENT_TYPE_VIDEO_PREPARED = 4012;


    /**
     * Parser and set-path events; getEventMsg gives them the public message strings of
     * PlayerEventHelper.
     */
    public static final int EVENT_TYPE_PARSER_START = 8000;
    public static final int EVENT_TYPE_PARSER_END = 8001;
    public static final int EVENT_TYPE_PLAYER_SET_VIDEO_PATH = 8002;
}
