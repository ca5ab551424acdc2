package com.mineza.fui.videocarousel.lunboapi.chat;

/**
 * 礼物
 */
public class Gift {
    public int iconId;//图标id
    public String name;//名字
    /**
     * The coin amount is held as a string, not a number.
     */
    public String coin;//钱币数量
    public String code;
}
