/*
 * Assigns integer codes to voice command modules and to the actions inside each. Top-level module
 * codes are single bits made by shifting MODULE, and each nested class derives its codes from its
 * module code, by further shifts in Video, Music, Rotation and Call and by small offsets in
 * Carousel and Common. All values are compile-time constants, so callers compiled against an old
 * value keep it until rebuilt. VoiceManager.init compares its module argument with these top-level
 * codes.
 */
package com.mineza.video.datalibrary;

public class VoiceType {

    /**
     * Base bit, value 1; each module shifts it, so VIDEO is 1 << 1 = 2, COMMON is 1 << 8 = 256 and
     * CAROUSEL is 1 << 9 = 512.
     */
    private static final int MODULE = 0x0001;

    public static final int VIDEO = MODULE << 1;
    public static final int MUSIC = MODULE << 2;
    public static final int ROTATION = MODULE << 3;
    public static final int PERSON = MODULE << 4;
    public static final int CALL = MODULE << 5;
    public static final int MIDDLE_LAYER = MODULE << 6;
    public static final int SEARCH = MODULE << 7;
    public static final int COMMON = MODULE << 8;
    public static final int CAROUSEL = MODULE << 9;

    /**
     * 视频模块
     */
    public class Video {

        /**
         * Video codes start from VIDEO = 2: DETAIL is 2 << 2 = 8, PLAYER is 2 << 1 = 4, and most
         * ACTION_ constants shift PLAYER, e.g. ACTION_PLAY is 4 << 1 = 8 and ACTION_FULL_SCREEN is
         * 4 << 16 = 262144.
         */
        public final static int DETAIL = VIDEO << 2;
        public final static int PLAYER = VIDEO << 1;
        public final static int SEARCH = VIDEO << 4;

        public final static int HISTORY_RECORD = VIDEO << 4;
        public final static int RANK = VIDEO << 3;
        public final static int COLLECT = VIDEO << 5;

        public final static int TXT = VIDEO << 5;

        /**
         * 4 << 21 = 8388608, bit 23; the next line uses bit 24, and a shift of PLAYER beyond 28
         * would pass bit 30 and overflow a positive int.
         */
        public final static int ACTION_ADD_CLEAR = PLAYER << 21;
        public final static int ACTION_DELETE_CLEAR = PLAYER << 22;

        public final static int CLEAR_HISTORY_RECORD = VIDEO << 5;
        public final static int CLEAR_COLLECT = VIDEO << 6;

        public final static int ACTION_PLAY = PLAYER << 1;
        public final static int ACTION_BACKWARD = PLAYER << 7;
        public final static int ACTION_FORWARD = PLAYER << 6;
        public final static int ACTION_PLAY_VIDEO = PLAYER << 2;
        public final static int ACTION_PAUSE = PLAYER << 2;
        public final static int ACTION_RESTART = PLAYER << 4;
        public final static int ACTION_FULL_SCREEN = PLAYER << 16;
        public final static int ACTION_NEXT = PLAYER << 10;
        public final static int ACTION_PRE = PLAYER << 9;
        public final static int ACTION_RESUME = PLAYER << 3;
        public final static int ACTION_PAUSE_SPEED = PLAYER << 11;

        public final static int ACTION_COLLECTION = HISTORY_RECORD;

        public final static int ACTION_K_CLEAR = PLAYER << 14;
        public final static int ACTION_SEEK = PLAYER << 5;


        /**
         * 4 << 15 = 131072, bit 17; the high, standard and smooth codes add 1, 2 and 3 to it
         * (131073 to 131075) instead of shifting, while MAX and MIN use bits 14 and 15.
         */
        public final static int ACTION_ONEP_CLEAR = PLAYER << 15;
        public final static int ACTION_HIGH_CLEAR = ACTION_ONEP_CLEAR + 1;
        public final static int ACTION_MAX_CLEAR = PLAYER << 12;
        public final static int ACTION_MIN_CLEAR = PLAYER << 13;
        public final static int ACTION_STANDARD_CLEAR = ACTION_ONEP_CLEAR + 2;
        public final static int ACTION_SMOOTH_CLEAR = ACTION_ONEP_CLEAR + 3;

        public final static int ACTION_ONE_SCREEN = PLAYER << 18;
        public final static int ACTION_FOUR_SCREEN = PLAYER << 20;
        public final static int ACTION_SIX_SCREEN = PLAYER << 19;
        public final static int ACTION_EQUAL_SCREEN = PLAYER << 17;

        public final static int ACTION_BUY_VIDEO = COLLECT << 2;
        /**
         * A right shift: COLLECT is 2 << 5 = 64, so this is 32, while the codes below shift left,
         * e.g. ACTION_EXIT is 64 << 4 = 1024.
         */
        public final static int ACTION_BUY_TICKET = COLLECT >> 1;

        public final static int ACTION_CANCEL_COLLECTION = COLLECT << 3;
        public final static int ACTION_EXIT = COLLECT << 4;
        public final static int ACTION_COMMENT = COLLECT << 1;

        public final static int ACTION_STILLS = TXT;

    }

    /**
     * 音乐模块
     */
    public class Music {

        /**
         * Music codes start from MUSIC = 4: PLAYER 8, COLLECT 16, PERSON 32; playback actions
         * shift PLAYER (ACTION_PRE 32, ACTION_NEXT 64) and collection actions shift COLLECT, up to
         * ACTION_SAVER_EXIT = 16 << 12 = 65536.
         */
        public final static int PLAYER = MUSIC << 1;
        public final static int PERSON = MUSIC << 3;
        public static final int COLLECT = MUSIC << 2;

        public final static int ACTION_CHANGE = PLAYER << 4;

        public final static int ACTION_PRE = PLAYER << 2;
        public final static int ACTION_NEXT = PLAYER << 3;
        public final static int ACTION_COLLECT = COLLECT;
        public final static int ACTION_CLEAR_ALL_COLLECT = COLLECT << 1;
        public final static int ACTION_EXIT = PLAYER << 6;
        public final static int ACTION_PAUSE = PLAYER << 5;
        public final static int ACTION_SINGLES = PLAYER << 7;
        public final static int ACTION_ORDER = PLAYER << 8;
        public final static int ACTION_LOOP_ALL = PLAYER << 9;

        public final static int ACTION_BUY_VIP = COLLECT << 2;
        public final static int ACTION_CANCEL_COLLECT = COLLECT << 9;

        public final static int ACTION_PLAY  = COLLECT << 10;

        public final static int ACTION_SAVER= COLLECT << 11;
        public final static int ACTION_SAVER_EXIT= COLLECT << 12;

    }
    /**
     * Rotation模块
     */
    public class Rotation{

        /**
         * HOME is 8 << 1 = 16, and each rotation action takes the next higher bit of HOME, from
         * ACTION_SEARCH 32 to ACTION_CHANGE 2048.
         */
        public final static int HOME = ROTATION << 1;

        public final static int ACTION_SEARCH = HOME << 1;

        public final static int ACTION_OPEN_CHAT = HOME << 2;
        public final static int ACTION_CLOSE_CHAT = HOME << 3;
        public final static int ACTION_SUB = HOME << 4;
        public final static int ACTION_CANCEL_SUB = HOME << 5;
        public final static int ACTION_WANT_CHAT = HOME << 6;
        public final static int ACTION_CHANGE = HOME << 7;

    }
    /**
     * 通话模块
     */
    public class Call{

        /**
         * ANSWER is 32 << 3 = 256; the call actions sit at neighbouring bits: INTO_CONTACT 128,
         * INTO_CALL 256, ANSWER_CALL 512, HANG_UP 1024.
         */
        public final static int ANSWER = CALL << 3;
        public final static int CHAT = CALL << 1;

        public final static int ACTION_ANSWER_CALL = ANSWER << 1;
        public final static int ACTION_INTO_CALL = ANSWER;
        public final static int ACTION_INTO_CONTACT = ANSWER >> 1;
        public final static int ACTION_HANG_UP_CALL = ANSWER << 2;


    }
    /**
     * 中间层模块
     */
    public class MiddleLayer {
    }
    /**
     * 轮播模块
     */
    public class Carousel{

        /**
         * Carousel codes count up from CAROUSEL = 512: switch 513, subscribe 514, unsubscribe 515,
         * list 516; each is built on the one before, so changing one shifts the rest.
         */
        public final static int CHANNEL_SWITCH= CAROUSEL + 1;
        public final static int CHANNEL_SUBSCRIBE= CHANNEL_SWITCH + 1;
        public final static int CHANNEL_UNSUBSCRIBE= CHANNEL_SUBSCRIBE + 1;
        public final static int CHANNEL_LIST= CHANNEL_UNSUBSCRIBE + 1;

    }
    /**
     * 通用模块
     *
     */
    public class Common {

        /**
         * 收藏
         * position
         * size
         */
        public final static int COLLECT = COMMON + 1;

        /**
         * 取消收藏
         * position
         * size
         */
        public final static int CANCEL_COLLECT = COMMON + 10;

        /**
         * 快退
         * offset
         */
        public final static int BACKWARD = COMMON + 17;

        /**
         * 快进
         * offset
         */
        public final static int FORWARD = COMMON + 16;

        /**
         * 跳转
         */
        public final static int SEEK = COMMON + 15;

        /**
         * vip充值
         */
        public final static int BUY_VIP = COMMON + 14;

        /**
         * Common codes are COMMON = 256 plus an offset; together they fill 257 to 297 with each
         * number used once, so a new code needs 298 or above to stay distinct. This one is 269.
         */
        public final static int CLEAR_ALL_COLLECT = COMMON + 13;

        public final static int LOOP_ALL = COMMON + 9;

        public final static int SAVER = COMMON + 11;
        public final static int SAVER_EXIT = SAVER + 1;
        /**
         * 退出
         */
        public final static int QUIT = COMMON + 6;

        /**
         * 单曲播放/单集播放
         */
        public final static int SINGLES = QUIT + 1;
        /**
         * 顺序播放
         */
        public final static int ORDER = SINGLES + 1;

        public final static int PAUSE = COMMON + 5;

        public final static int LAST = COMMON + 4;

        public final static int NEXT = COMMON + 3;

        public final static int PLAY = COMMON + 2;

        /**
         * From here codes chain from SEEK = 271: this is 285, SWITCH 284, UNSUBSCRIBE 286, list
         * 287, and COMMENT, STILLS, the open, buy and clarity codes and the rest follow, so
         * changing SEEK moves every one of them.
         */
        public final static int CHANNEL_SUBSCRIBE = SEEK + 14;

        public final static int CHANNEL_UNSUBSCRIBE = CHANNEL_SUBSCRIBE + 1;

        public final static int CHANNEL_SWITCH = CHANNEL_SUBSCRIBE - 1;

        public final static int CHANNEL_SUBSCRIBE_LIST = CHANNEL_UNSUBSCRIBE + 1;

        public final static int COMMENT = SEEK + 4;

        public final static int STILLS = COMMENT - 1;

        public final static int OPEN_ANTHOLOGY = STILLS + 2;

        public final static int OPEN_ANTHOLOGY_WITH_NUM = OPEN_ANTHOLOGY + 1;

        public final static int OPEN_GAME = OPEN_ANTHOLOGY + 2;
        public final static int OPEN_SPORT_TV = OPEN_ANTHOLOGY + 3;

        public final static int RANDOM_PLAY = OPEN_SPORT_TV + 2;

        public final static int BUY_MOVIE = RANDOM_PLAY - 1;

        /**
         * BUY_MOVIE + 8 = 280 + 8 = 288; the clarity codes follow at 289 to 292, while ADD and
         * DELETE clear fall back to 282 and 283.
         */
        public final static int ACTION_K_CLEAR = BUY_MOVIE + 8;

        public final static int ACTION_ONEP_CLEAR = ACTION_K_CLEAR + 1;
        public final static int ACTION_HIGH_CLEAR = ACTION_ONEP_CLEAR + 1;
        public final static int ACTION_STANDARD_CLEAR = ACTION_HIGH_CLEAR + 1;
        public final static int ACTION_SMOOTH_CLEAR = ACTION_STANDARD_CLEAR + 1;

        public final static int ACTION_ADD_CLEAR = ACTION_K_CLEAR - 6;
        public final static int ACTION_DELETE_CLEAR = ACTION_ADD_CLEAR + 1;

        /**
         * DELETE_CLEAR + 10 = 293, the number right after SMOOTH_CLEAR at 292; the remaining codes
         * run 294 to 297.
         */
        public final static int OPEN_SCREEN_LISTEN = ACTION_DELETE_CLEAR + 10;

        public final static int OUT_OF_PLAY = OPEN_SCREEN_LISTEN + 1;

        public final static int SHUT_DOWN_MUSIC = OUT_OF_PLAY + 1;

        public final static int MAX_CLEAR = SHUT_DOWN_MUSIC + 1;

        public final static int MIN_CLEAR = MAX_CLEAR + 1;

    }
}
