/*
 * Static helpers that show an AdEntity's material. The video path checks the view, parses the
 * entity's content-or-url string into a Uri and starts playback in a VideoView with a
 * MediaController. The image path only checks that the view is not null, and the text path only
 * logs. A null view makes the image and video methods throw before anything is shown.
 */
package com.mineza.fui.adsupport.download;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.cyveto.houyi.ad.entity.AdEntity;
import com.cyveto.houyi.ad.entity.PvEntity;
import com.cyveto.houyi.count.HouyiCountEngine;
import com.cyveto.houyi.utils.L;

import java.util.List;

/**
 * 类描述: 广告物料展示
 */

public class DisplayHandler
{
    public final static String TAG = DisplayHandler.class.getSimpleName();

    public static void displayAdImage(AdEntity picEntity, ImageView iv) throws Exception {
        if (iv == null) throw new Exception("物料展示的控件不能为空");
    }

    /**
     * 广告物料展示
     *
     * @param videoEntity
     */
    public static void displayAdVideo(AdEntity videoEntity, VideoView vv) throws Exception {
        if (vv == null) throw new Exception("物料展示的控件不能为空");
        // Logging comes after playback setup; playVideo catches its own exceptions, so a bad Uri
        // is printed there rather than thrown to the caller.
        playVideo(vv.getContext(), vv, Uri.parse(videoEntity.getContentOrUrl()));
        L.d("DisplayHandler displayAdVideo url = " + videoEntity.getContentOrUrl());
    }

    public static void displayAdText(AdEntity textEntity) {
        L.d("DisplayHandler displayAdText url = " + textEntity.getContentOrUrl());
    }

    /**
     * 视频播放
     *
     * @param mContext
     * @param videoView
     */
    private static void playVideo(Context mContext, VideoView videoView, Uri uri) {
        try {
            // The controller is attached before the URI is set and playback starts. Any exception
            // in these four calls is printed and not rethrown.
            videoView.setMediaController(new MediaController(mContext));
            videoView.setVideoURI(uri);
            videoView.start();
            videoView.requestFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示成功后，pv发送
     *
     * @param pvList
     */
    private void countThird(List<PvEntity> pvList) {
        // Sends each pv url to the count engine, one call per list entry, in list order.
        for (PvEntity pvEntity : pvList) {
            HouyiCountEngine.countThird(pvEntity.getPvUrl());
        }
    }

}
