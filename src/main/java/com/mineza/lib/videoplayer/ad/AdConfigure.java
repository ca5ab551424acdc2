/*
 * Groups compile-time constants: three ad placement id strings and an integer timeout of 5000.
 */
package com.mineza.lib.videoplayer.ad;

public class AdConfigure {
     public static final String AD_FRONT_ID = "YOUR_AD_FRONT_ID";//前贴片广告ID
     public static final String AD_PAUSE_ID = "YOUR_AD_PAUSE_ID";//暂停广告ID
     public static final String AD_CORNER_ID = "YOUR_AD_CORNER_ID";//角标广告ID
     public static final int TIMEOUT = 5000;
}
