/*
 * Defines the string keys under which a parsed voice command's fields are stored or looked up: an
 * overall type key, video search fields such as name, season, year range and person, and music
 * search fields such as song, singer and language.
 */
package com.mineza.video.datalibrary;

/**
 * The keys are plain strings, so constants with equal text are interchangeable: VIDEO_TEXT and
 * MUSIC_TEXT are both "text", and MUSIC_TYPE, for language, is "from", so lookups should use the
 * constant rather than a guessed key.
 */
public class KDType {

    /**
     * 总类型
     */
    public static final String TYPE = "type";

    /**
     * 电影检索
     */
    public static final String VIDEO_SEARCH = "search";

    /**
     * 电影名称
     */
    public static final String VIDEO_NAME = "name";

    /**
     * 电影分类
     */
    public static final String VIDEO_CATEGORY = "category";

    /**
     * 电影季数
     */
    public static final String VIDEO_SEASON = "season";

    /**
     * 电影集数
     */
    public static final String VIDEO_EPISODE = "episode";

    /**
     * 电影地区
     */
    public static final String VIDEO_AREA = "area";

    /**
     * 电影开始年代
     */
    public static final String VIDEO_START_YEAR = "startyear";

    /**
     * 电影结束年代
     */
    public static final String VIDEO_END_YEAR = "endyear";

    /**
     * 电影一般修饰
     */
    public static final String VIDEO_MODIFIER = "modifier";

    /**
     * 电影最热修饰
     */
    public static final String VIDEO_POPULARITY = "popularity";

    /**
     * 电影人物
     */
    public static final String VIDEO_PERSON = "person";

    /**
     * 电影性别修饰
     */
    public static final String VIDEO_SEX = "sex";

    /**
     * 电影文本
     */
    public static final String VIDEO_TEXT = "text";

    /**
     * 音乐检索
     */
    public static final String KEYWORD = "keyword";

    /**
     * 歌名
     */
    public static final String MUSIC_NAME = "music_name";

    /**
     * 歌手
     */
    public static final String MUSIC_SINGER = "music_singer";

    /**
     * 分类
     */
    public static final String MUSIC_CATEGORY = "music_category";

    /**
     * 语种
     */
    public static final String MUSIC_TYPE = "from";

    /**
     * 随机修饰
     */
    public static final String MUSIC_TYPE_RANDOM = "music_type_random";

    /**
     * 身份信息
     */
    public static final String PERSION_TYPE = "persion_type";

    /**
     * 文本
     */
    public static final String MUSIC_TEXT = "text";

}
