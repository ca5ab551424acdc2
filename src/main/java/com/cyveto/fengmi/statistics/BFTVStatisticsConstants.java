package com.cyveto.fengmi.statistics;

/**
 * Event-type names, parameter keys and parameter values for statistics reporting. ITYPE constants
 * name the event family, PARAM_ constants are keys and VALUE_ constants are values for those keys.
 */
public class BFTVStatisticsConstants {
    // 统计数据上报地址
    public static final String UPLOADURL = "http://stats.example/logger.php?";

    /**
     * The three event families: activation, click and play. The CLICK and PLAY parameter groups
     * below belong to the last two.
     */
    public static final String ACTIVE_ITYPE = "fmactive";
    public static final String CLICK_ITYPE = "fmclick";
    public static final String PLAY_ITYPE = "fmvv";


    //以下为CLICK_ITYPE打点时的ctype值
    //访客
    public static final String VALUE_visitor = "visitor";
    /**
     * This is a key, unlike the VALUE_ constants around it; the VALUE_ strings are what it
     * carries.
     */
    public static final String PARAM_CTYPE = "ctype";//打点类型
    //图标
    public static final String VALUE_icon = "icon";
    //广告位
    public static final String VALUE_position = "position";
    //推送
    public static final String VALUE_push = "push";
    //登录
    public static final String VALUE_login = "login";
    /**
     * vtype
     * shouye	 首页
     * sousuo	 搜索
     * zhibo	 直播
     * geren	 个人中心
     * lunbo_touping	轮播投屏
     */
    //搜索
    public static final String VALUE_SOUSUO = "sousuo";
    //首页
    public static final String VALUE_SHOUYE = "shouye";
    /**
     * Prefix only: append the home-page category id, e.g. category 12 gives "shouye_cat_12".
     */
    public static final String VALUE_SHOUYE_CAT = "shouye_cat_";//shouye_cat_+首页分类id
    //个人中心
    public static final String VALUE_GEREN = "geren";
    public static final String VALUE_GEREN_SHIPIN = "geren_shipin";//个人中心_视频
    public static final String VALUE_GEREN_LISHI = "geren_lishi";//个人中心_历史
    /**
     * Unlike its siblings this value has no "geren_" prefix, so it cannot be built by prefixing
     * "dingyue".
     */
    public static final String VALUE_DINGYUE = "dingyue";//个人中心_订阅
    public static final String VALUE_GEREN_LIUYANBAN = "geren_liuyanban";//个人中心_留言板
    public static final String VALUE_GEREN_SHEZHI = "geren_shezhi";//个人中心_设置
    public static final String VALUE_GEREN_LUNBO = "geren_lunbo";//个人中心_轮播
    //直播
    public static final String VALUE_ZHIBO = "zhibo";
    //轮播投屏
    public static final String VALUE_LUNBO_TOUPING = "lunbo_touping";

    /**
     * atype
     int   广告位id
     */
    public static final String PARAM_ATYPE = "atype";


    /**
     * utype
     * login   点击登录消息
     * logined  已登录消息
     */
    public static final String PARAM_UTYPE = "utype";

    /**
     * vid
     * id  视频id
     */

    public static final String PARAM_VID = "vid";
    /**
     * ctitle    标题
     */
    public static final String PARAM_CTITLE = "ctitle";
    /**
     * vtype
     * shouye	 首页视频
     * sousuo	 搜索视频
     * zhibo	 直播视频
     * shipin	 个人中心-视频
     * lunbo	 轮播
     * lishi	 历史
     * sousuo	 首页搜索
     */
    public static final String PARAM_VTYPE = "vtype";
    //*************//以上为CLICK_ITYPE的事件参数
    /**
     * 播放事件参数
     */
    //统计开始时当前用户的id和start_from播放来源，start_from播放来源define:"首页\"、\"分类页\"、\"搜索\"、\"个人中心\"；参数aid表示用户id(如果未登录，该参数传值为null值）"
    public static final String PARAM_START_FROM = "start_from";
    /**
     * aid 用户id（如果未登录，传值为null
     */
    public static final String PARAM_AID = "aid";
    /**
     * position_id 广告位id
     */
    public static final String PARAM_POSITION_ID = "position_id";
    //以上为PLAY_ITYPE的播放参数
}
