/*
 * Holds string constants for ad position ids that other code passes to the ad loader. Several are
 * aliases set equal to another constant, so changing the base value changes its alias too.
 */
package com.mineza.fui.adsupport.download;

/**
 * 类描述: 常用的广告位id
 */

public class AdIds {

    public final static String UUID = "600000MU700D15CN0988_B37B";

    /**
     * 角标id
     */
    public final static String AD_CORNER_ID = "360450889029";
    /**
     * 角标id  备用id
     */
    public final static String AD_CORNER_ID_BACKUP = AD_CORNER_ID;

    /**
     * 帧点位id
     */
    public final static String AD_PAUSE_POSITION_ID = "175301641395";
    /**
     * 前贴片点位id
     */
    public final static String AD_FRONT_POSITION_ID = "243612104981";

    /**
     * 测试广告id
     */
    public static final String AD_DEMO_PREDOWNLOAD = "174905842506";

    public static final String AD_DEMO_LOADAD = "757441511336";

    public final static String AD_HH_PREDOWNLOAD = "396825477119";
    /**
     * The load id in this group is the same value as the pre-download id.
     */
    public final static String AD_HH_LOADAD = AD_HH_PREDOWNLOAD;

    public final static String AD_MY_PREDOWNLOAD = "485655721348";
    public final static String AD_MY_LOADAD = AD_MY_PREDOWNLOAD;

    // 保护广告位id
    public final static String PROTECT_ID = "816545365913";
}
