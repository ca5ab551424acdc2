/*
 * Collects String and int constants that other code shares as names for actions, data keys, module
 * identifiers and result codes; the class holds no state and has no behavior.
 */
package com.mineza.fui.infos.constant;

public class InfoConstant {
    /**
     * 登录行为
     */
    public static final String LOGIN = "login";
    /**
     * Each value is a compile-time constant, so Java copies it into every class that reads it, and
     * changing a value means recompiling those classes too.
     */
    public static final String PURPOSE = "purpose";
    public static final String LOGIN_JSON = "login_json";

    /**
     * 支付行为
     */
    public static final String PAY_JSON = "pay_json";
    public static final String VIP_ID = "vip_id";
    public static final String VIP_TYPE = "vip_type";
    public static final String VIDEO_ID = "video_id";

    /**
     * 推送
     */
    public static final String ACTION_MESSAGE = "bftv_broadcast_action_message";
    /**
     * A receiver matches on the value, so a sender and its receiver must both use the same
     * constant.
     */
    public static final String ACTION_MESSAGE_BOARD = "bftv_broadcast_action_message_board";

    public static final String ACTION_MESSAGE_CHANGED = "action_message_changed";

    public static final String MESSAGE_JSON = "message_json";
    public static final String MESSAGE_BOARD_JSON = "message_board_json";
    public static final String MESSAGE_INSERT_JSON = "message_insert_json";

    /**
     * These two action values are dotted strings in package style, unlike the plain lowercase
     * words around them, and any code matching them must use the exact text.
     */
    public static final String ACTION_PAY = "com.mineza.fui.usercenter.paysuccess";
    public static final String ACTION_LOGIN = "com.mineza.logintest";
    public static final String ACTION_LOGIN_OUT = "action_login_out";
    public static final String ACTION_GET_GETUI_ID = "action_get_getui_id";
    public static final String RECEIVER_ACTION_FORCE_LOGIN_OUT = "receiver_action_force_login_out";
    public static final String ACTION_REQUEST_REFRESH_USER_INFO = "action_request_refresh_user_info";

    public static final String ACTION_USER_INFO_CHANGED = "action_user_info_changed";
    public static final String ACTION_BASE_USER_INFO_CHANGED = "broadcast_base_user_info_changed";
    public static final String ACTION_BUY_GOLD_SUCCESS = "buy_gold_success";
    public static final String PUSH_SPECIAL_TOPIC_PAY = "push_special_topic_pay";
    /**
     * Names and values do not always line up here: PUSH_VIP_PAY holds buy_vip_success and
     * PUSH_VIDEO_PAY holds video_pay, so search by value when tracing a match.
     */
    public static final String PUSH_VIP_PAY = "buy_vip_success";
    public static final String PUSH_VIP_MUSIC_PAY = "push_vip_music_success";
    public static final String PUSH_VIDEO_PAY = "video_pay";
    public static final String PUSH_VIP_FILM_PAY = "push_vip_film_success";
    public static final String VIP_MUSIC = "vip_music";
    public static final String VIP_FILM = "vip_film";
    public static final String ACTION_MESSAGE_INSERT = "action_message_insert";

    /**
     * Three distinct codes, 1001 to 1003; any code comparing them relies on them staying distinct.
     */
    public static final int GET_USER_INFO_RESULT_CODE = 1001;
    public static final int FINISH_RESULT_CODE = 1002;
    public static final int GET_USER_INFO_RESULT_CODE_FOR_THIRD = 1003;
    public static final String GET_USER_INFO = "getUserInfo";
    public static final String GET_BASE_USER_INFO = "getBaseUserInfo";
    /**
     * Its value is camel-case, unlike the snake-case keys around it.
     */
    public static final String USER_INFO_COLUMN_INDEX_UNREAD_FANS_COUNT = "unReadFansCount";//表格中的某个字段
    public static final String NEW_FANS_COUNT = "new_fans_count";
    public static final String TOKEN_EXPIRED = "token_expired";
    public static final String GET_USER_INFO_SUCCEED = "get_user_info_succeed";
    public static final String GO_TO_USER_CENTER = "go_to_user_center";
    public static final String FANS_INFO_CHANGED = "fans_info_changed";
    public static final String PARCELABLE_USER_INFO = "ParcelableUserInfo";
    /**
     * Module identifiers for the user center; the OTHER_ group below mirrors four of them with an
     * other_ prefix, and FUNS is spelled as it stands in both.
     */
    public static final String USER_CENTER_MODULE = "user_center_module";
    public static final String USER_CENTER_MODULE_VIP = "user_center_module_vip";
    public static final String USER_CENTER_MODULE_ORDER_HISTORY = "user_center_module_order_history";
    public static final String USER_CENTER_MODULE_FUNS = "user_center_module_funs";
    public static final String USER_CENTER_MODULE_ATTENTION = "user_center_module_attention";
    public static final String USER_CENTER_MODULE_VIDEOS = "user_center_module_videos";
    public static final String USER_CENTER_MODULE_SONGS = "user_center_module_songs";
    public static final String USER_CENTER_MODULE_SETTING = "user_center_module_setting";

    public static final String OTHER_CENTER_MODULE_FUNS = "other_center_module_funs";
    public static final String OTHER_CENTER_MODULE_ATTENTION = "other_center_module_attention";
    public static final String OTHER_CENTER_MODULE_VIDEOS = "other_center_module_videos";
    public static final String OTHER_CENTER_MODULE_SONGS = "other_center_module_songs";

    /**
     * The last three share the update_user_info_ prefix in both name and value.
     */
    public static final String UPDATE_USER_INFO_DELAY_TIME = "update_user_info_delay_time";
    public static final String UPDATE_USER_INFO_TYPE = "update_user_info_type";
    public static final String UPDATE_USER_INFO_TYPE_VIP_WILL_EXPIRE="update_user_info_type_vip_will_expire";
}
