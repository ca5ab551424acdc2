/*
 * Shared error codes, a reserved program id string for live programs, and the message text shown
 * when no programs exist, all held as compile-time constants.
 */
package com.mineza.lib.videoplayer;

public class Constant {

    /**
     * 没有正在播放的节目的错误码
     */
    public static final int NO_PROGRAM_ERROR_CODE = 1;

    /**
     * 没有节目的错误码
     */
    public static final int ERROR_CODE_NO_PROGRAMS = 2;

    /**
     * 服务端没有时间
     */
    public static final int NOT_FIND_TIME_IN_SERVICE_PROGRAM = 3;

    /**
     * 直播节目的pid 特殊处理
     */
    public static final String LIVE_PROGRAM_ID = "-100";

    /**
     * 没有节目的文案
     */
    public static final String ERROR_MSG_NO_PROGRAMS = "暂无节目";
}
