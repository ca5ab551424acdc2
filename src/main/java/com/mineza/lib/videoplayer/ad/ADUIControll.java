/*
 * Keeps the Context given to its constructor in a private field and exposes nothing else.
 */
package com.mineza.lib.videoplayer.ad;

import android.content.Context;

/**
 * 用于管理和控制广告视图和视频播放UI视图
 */
public class ADUIControll {
    private Context mContext;

    public ADUIControll(Context context){
        mContext = context;
    }

}
