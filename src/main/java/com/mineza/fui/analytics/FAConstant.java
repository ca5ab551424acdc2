package com.mineza.fui.analytics;

/**
 * 类名：FAConstant
 */

@SuppressWarnings("ALL")
public class FAConstant {
    /**
     * Not final, so any caller can flip it at runtime and every later read sees the new value.
     */
    public static boolean DEBUG = false;

    /**
     * The URL already ends in "?", so query pairs such as "k=v&k2=v2" are appended directly with
     * no separator added first.
     */
    private static final String BASE_URL = "http://stats.example/logger.php?";
    /**
     * Pattern letters follow java.text.SimpleDateFormat: HH is the 24-hour clock, precision stops
     * at seconds, and with no zone field the device time zone is implied.
     */
    public static final String FORMAT_TIME = "yyyy-MM-dd HH:mm:ss";

    public static String getBaseUrl() {
        return BASE_URL;
    }

    /**----------------------------------------------从各个APP传递过来的参数名------------------------------------------------**/
    public static final String APP_ID = "app_id";  //在AndroidManifest中使用

    /**
     * APP_ID ("app_id") names the manifest entry, while KEY_APP_ID ("appid") is the log parameter;
     * the two differ by one underscore and must not be swapped.
     */
    public final static String APP_TEST = "fui_test";  //调试App 或者主要用于内部开发人员或者测试人员
    public final static String APP_VOICE = "fui_voice";  //语音APP无图形界面
    public final static String APP_LUN_BO = "fui_lunbo0";  //投影露营
    public final static String APP_LUN_BO_OUT = "fui_lunb01";  //投影露营 室外
    public final static String APP_VIDEO_CHAT = "fui_videochat";  //远程视频APP 有聊天界面
    public final static String APP_USERCENTER = "fui_usercenter";  //用户中心
    public final static String APP_LAUNCHER = "fui_launcher";  //Launcher
    public final static String APP_BIU = "fui_biu";  //酷Biu
    public final static String APP_VIDEO = "fui_video";  //视频APP 有视频列表和单个视频播放
    public final static String APP_MESSAGE = "fui_message";  //信息APP 有系统信息、公告和固件更新
    public final static String APP_DLNA= "fui_dlna";  //投屏APP 此控件App有美誉图形界面
    public final static String APP_MANUAL = "fui_manual";  //用户手册
    public final static String APP_SCREENSAVER = "fui_screensaver";  //屏保
    public final static String APP_MSG_BOARD = "fui_msg_board";  //留言板
    public final static String APP_THIRD_PARTY_PAY = "fui_third_party_pay";  //第三方支付
    public final static String APP_MUSIC = "fui_music";  //投影音乐
    public final static String APP_SYSTEM_SETTING = "fui_system_setting";  //系统设置


    /**----------------------------------------------日志参数------------------------------------------------**/
    //操作类型
    public static final String ACTION_ACTIVE = "active";
    public static final String ACTION_CLICK = "click";
    public static final String ACTION_DISPLAY = "display";
    public static final String ACTION_FOREGROUND = "foreground";
    public static final String ACTION_PAGE = "pv";
    public static final String ACTION_PLAY = "vv";
    public static final String ACTION_PUSH = "push";
    public static final String ACTION_SEARCH = "search";
    public static final String ACTION_SETTING = "setting";
    public static final String ACTION_VOICE = "voice";

    //键盘按键类型
    public enum KeyboardType {
        T9, FULL
    }

    //点击模式
    public enum ClickMode {
        OPEN,  //打开设置   true:打开，false:关闭
        CLOSE,  //关闭设置   true:打开，false:关闭
        EDIT,  //编辑功能
        COLL,  //收藏     true:收藏，false:取消
        FOLL,  //关注     true:关注，false:取消
        DEL,  //删除
        PLAY,  //播放
        PAUSE,  //暂停
        BUY,  //购买
        REG,  //注册
        INST,  //安装
        UNINS,  //卸载
        MOVE,  //移动
        LOGIN,  //登陆
        LOGOUT  //退出
    }

    //点击类型
    public enum ClickType {
        FUNCTION,  //功能性点击
        CONTENT  //内容类点击
    }

    //播放状态类型
    public enum PlayState {
        TRY,   //试看
        PLAY,  //开始(暂停后的重新播放)
        COMPLETION,  //播放完成
        STOP,  //结束(用户手动结束，非正常播放完成)
        FAIL  //播放失败
    }

    //播放器类型
    public enum PlayerType {
        VIDEO, LUNBO
    }

    //视频源类型
    public enum SourceType {
        BF_CLOUD,  //BF云服务
        BF_YINGYIN,  //星外星
        IQIYI,  // 爱奇艺
        LAVA,  //乐华
        UNKNOWN  //未知
    }

    //用户类型
    public enum UserType {
        VIP, NORMAL_USER, GUEST
    }

    //视频类型
    public enum VideoType {
        VIP, NOVIP, PAY  //付费
    }

    //搜索类型
    public enum SearchFrom {
        VIDEO,  //单个视频的搜索
        LUNBO  //轮播界面的搜索
    }

    //推送状态
    public enum PushStatus {
        SHOW,   //显示
        CLICK  //点击
    }


    //key
    public static final String KEY_APP_ID = "appid";  //appID
    public static final String KEY_ACTIVE_TYPE = "t";  //激活类型：活跃，留存，周活，月活，月1-2次活跃，月留存 可不传
    public static final String KEY_ACTION_TYPE = "ltype";  //操作类型
    /**
     * Same string as KEY_FLOW_MOVIETYPE, so a single parameter map holding both keeps only the
     * value put last.
     */
    public static final String KEY_VIDEO_TYPE = "movietype";  //视频类型：点播或直播 可不传
    public static final String KEY_FID = "fid";
    /**
     * Several IDs are joined with "*" and no spaces, so IDs 101 and 202 are sent as "101*202".
     */
    public static final String KEY_VID = "vid";  //视频ID集合，*连接  两个ID之间没有空格
    public static final String KEY_PID = "pid";  //视频组ID
    public static final String KEY_DEVICE_SN = "sn";  //唯一序号 手机IMEI 或者 电视机 mac地址 可不传
    public static final String KEY_USER_ID = "userid";  //用户ID 可不传
    /**
     * Same string as KEY_PLAY_TIME ("itime"); putting both into one map leaves only the later
     * value.
     */
    public static final String KEY_ACTIVE_TIME = "itime";  //start_time 精确到秒
    public static final String KEY_ACTIVE_LIFE = "llal";  //关闭时间 APP关闭时 需要上传
    public static final String KEY_AID = "aid";  //一级目录分类 一级目录分类ID，可不传
    /**
     * KEY_ACTIVE_USER_TYPE and KEY_PLAY_USER_TYPE share "usertype". Setting one overwrites the
     * other in the same map, and both use 0 for a regular user and 1 for a guest.
     */
    public static final String KEY_ACTIVE_USER_TYPE = "usertype";  //有传:  0:正式用户 1:游客  不传: 不用传 显示所有
    public static final String KEY_PLAY_USER_TYPE = "usertype";  //有传:  0:正式用户 1:游客  不传: 不用传 显示所有
    public static final String KEY_ACTIVE_IP = "ip";  //可不传 如果传IP 服务器会做自动IP地址解析
    /**
     * Seeded per request so each URL differs; reusing a value would let a cache answer in place of
     * the server.
     */
    public static final String KEY_RANDOM = "r";  //缓存KEY

    public static final String KEY_PLAYER_TYPE = "vtype";  //播放器类型
    public static final String KEY_PLAY_TIME = "itime";  //start_time 精确到秒
    public static final String KEY_PLAY_STATE = "type";  //状态类型
    public static final String KEY_PLAY_FORMAT = "format";  //format：视频质量 根据播放器实际播放的格式传对应的数字，可不传
    public static final String KEY_PLAY_SOURCE = "source";  //源ID 从url切换取出来的 0：bf内容 1：爱奇艺高清 2:爱奇艺普清，标清
    public static final String KEY_PLAY_FROM_TYPE = "vvfrom_type"; //第三方播放事件的传参
    public static final String KEY_PLAY_ERROR_MSG = "errorcode";  //状态是3 的时候才有
    public static final String KEY_PLAY_LOADDING_TIME = "ltime";  //播放卡顿，等待时间间隔 可不传
    public static final String KEY_PLAY_PLAYED_TIME = "atime";  //关闭播放后才要传 播放时长 可不传
    public static final String KEY_PLAY_PREVIEW = "preview";
    public static final String KEY_PLAY_ERROR_STATUS = "error_status";  //状态是一 二 五 时需要

    public static final String KEY_CLICK_TYPE = "click_type";  //点击类型
    public static final String KEY_CLICK_MODE = "ctype";  //点击模式
    public static final String KEY_CLICK_BTN_NAME = "button";  //点击按钮名称
    public static final String KEY_CLICK_BTN_FROM = "bfrom";  //上个页面（点击模块）来源
    public static final String KEY_CLICK_AREA_CODE = "areacode";  //上个页面来源--区域编码
    public static final String KEY_CLICK_POSITION_CODE = "position_code";  //位置编号

    public static final String KEY_SEARCH_TYPE = "stype";  //查询类型
    public static final String KEY_SEARCH_KEY_ACRONYM = "skey";  //查询关键字（汉字缩写）
    public static final String KEY_SEARCH_KEY_CONTENT = "wkey";  //查询关键字（汉语）
    public static final String KEY_SEARCH_CONTENT_TYPE = "content_type";  //搜索内容类型
    public static final String KEY_SEARCH_CONTENT_NAME = "scname";  //搜索内容的名字
    public static final String KEY_SEARCH_CONTENT_ID = "scid";  //搜索内容ID
    public static final String KEY_SEARCH_KEYBOARD_TYPE = "kbtype"; //键盘类型

    public static final String KEY_PUSH_TYPE = "contenttype";  //推送比如是视频
    public static final String KEY_PUSH_ID = "contentid";  //推送的视频的ID
    /**
     * Same string as KEY_PAGE_STATUS ("status"), so push and page parameters collide if merged
     * into one map.
     */
    public static final String KEY_PUSH_STATUS = "status";
    /**
     * Same string as KEY_FLOW_ATYPE ("atype"); the two can't carry different values in one
     * request.
     */
    public static final String KEY_PUSH_A_TYPE = "atype";

    public static final String KEY_PAGE_NAME = "page";
    public static final String KEY_PAGE_STATUS = "status";
    public static final String KEY_PAGE_MSG = "msg";
    public static final String KEY_PAGE_FROM = "pfrom";

    //视频流日志标准 以上的字段与普通视频流log内容一致，不需要单独用接口上传
    public static final String KEY_FLOW_ATYPE = "atype"; //当前乐华页面
    public static final String KEY_FLOW_UI_TYPE = "ui_type"; //当前乐华页面（UI）
    public static final String KEY_FLOW_ORDER_ID = "order_id"; //用户最后点击的菜单
    public static final String KEY_FLOW_MOVIETYPE = "movietype"; //1：来自与专辑详情页  0：其他入口入口
    public static final String KEY_FLOW_FROM_PRE = "from_pre"; // 0：来自主页到专辑详情   1：来自包月推荐页到专辑详情
    public static final String KEY_FLOW_SHOWTIME = "showtime"; //显示时长
    /**
     * Like KEY_VID, multiple IDs are joined with "*", for example "101*202".
     */
    public static final String KEY_FLOW_FLOW_VID = "flow_vid"; //相关 推荐视频的 vid，多个用* 分割
    public static final String KEY_FLOW_VID_SET = "vid_set";

    //乐华服务
    public static final String KEY_TINKER_ID = "patch_id";
    public static final String KEY_FORE_TIME = "fore_time";

    /**----------------------------------------------Launcher参数------------------------------------------------**/
    //按钮名称
    public static final String LAUNCHER_BTN_NAME_APP = "launcher_app";
    public static final String LAUNCHER_BTN_NAME_CHILD = "launcher_recommend_child";
    public static final String LAUNCHER_BTN_NAME_ICON = "launcher_icon";
    public static final String LAUNCHER_BTN_NAME_LUNBO = "launcher_recommend_lunbo";
    public static final String LAUNCHER_BTN_NAME_MSG = "notify_msg";
    public static final String LAUNCHER_BTN_NAME_MUSIC = "launcher_recommend_music";
    public static final String LAUNCHER_BTN_NAME_SETTING = "notify_set";
    public static final String LAUNCHER_BTN_NAME_SHOP = "launcher_recommend_shop";
    public static final String LAUNCHER_BTN_NAME_SPORT = "launcher_recommend_sport";
    public static final String LAUNCHER_BTN_NAME_TUIJIAN = "launcher_recommend_tuijian";
    public static final String LAUNCHER_BTN_NAME_USB = "notify_usb";
    public static final String LAUNCHER_BTN_NAME_USER = "notify_user";
    public static final String LAUNCHER_BTN_NAME_VIDEO = "launcher_recommend_video";
    public static final String LAUNCHER_BTN_NAME_VIP = "launcher_recommend_vip";

    //页面来源
    public static final String PREFROM_APP = "launcher_app";
    /**
     * Each value repeats the LAUNCHER_BTN_NAME_ constant with the same suffix, so a launcher
     * button name and a page source are the same string. Changing one list alone makes them
     * differ.
     */
    public static final String PREFROM_CHILD = "launcher_recommend_child";
    public static final String PREFROM_LUNBO = "launcher_recommend_lunbo";
    public static final String PREFROM_MUSIC = "launcher_recommend_music";
    public static final String PREFROM_SHOP = "launcher_recommend_shop";
    public static final String PREFROM_SPORT = "launcher_recommend_sport";
    public static final String PREFROM_TUIJIAN = "launcher_recommend_tuijian";
    public static final String PREFROM_VIP = "launcher_recommend_vip";

    /**----------------------------------------------投影露营参数------------------------------------------------**/
    //轮播首页
    //整体轮播
    public final static String FILTER_BUTTON = "filter_button";  //筛选按钮
    public final static String SEARCH_BUTTON = "search_button";  //搜索按钮
    public final static String USER_CENTER = "user_center";  //个人中心按钮
    //Tab轮播
    public final static String HOT_RECOMMEND = "hot_recommend";  //热门推荐
    public final static String HOT_RANKING = "hot_ranking";  //热度排行
    public final static String HOT_CATEGORY = "hot_category";  //热门类别
    //视频界面
    public final static String EVERY_WATCH = "every_watch";  //周一必修
    public final static String HOT_VIDEOS = "hot_videos";  //热门视频
    public final static String VIDEO_FROM_ACTIVITY = "video_from";  //从什么页面跳过来的
    public final static String VIDEO_POSTION = "video_postion";  //item是第几个
    public final static String VIDEO_PAGE_NUM = "video_page_num";  //item在第几页
    public final static String VIDEO_NAME = "video_name";  //item的名称
    public final static String VIDEO_CATEGORY = "video_category";  //item的类别
    public final static String VIDEO_APP = "video_app";  //item来源的应用

}
