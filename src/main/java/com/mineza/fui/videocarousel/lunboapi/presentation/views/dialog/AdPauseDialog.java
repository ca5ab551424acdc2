/*
 * Shows a pause-time ad image in a dialog sized from 1920 by 1080 design units. The ad comes in
 * through setAdEntity. show inflates the layout, loads the image with Glide, and reports either a
 * display success plus each third-party impression URL, or a display failure when the ad has no
 * content URL. show and dismiss bracket a MobclickAgent page. dismiss also clears the ad, so
 * setAdEntity must be called again before each show.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.views.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.cyveto.houyi.ad.entity.AdEntity;
import com.cyveto.houyi.ad.entity.PvEntity;
import com.cyveto.houyi.count.HouyiCountEngine;
import com.mineza.fui.utils.logging.L;
import com.mineza.fui.videocarousel.lunboapi.R;
import com.mineza.fui.videocarousel.lunboapi.ad.AdConfigure;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class AdPauseDialog extends BaseDialog {
    private static final String TAG = "AdPauseDialog";
    private AdEntity mAdEntity;

    public AdPauseDialog(@NonNull Context context) {
        super(context);
    }

    public AdPauseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public AdPauseDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        // Only this constructor applies the window setup in initDialog; the other two leave the
        // window as the theme makes it.
        initDialog();
    }

    /**
     * 初始化
     */
    private void initDialog() {
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Assigning flags replaces every existing window flag with just FLAG_NOT_FOCUSABLE, so
        // this window never takes key focus.
        attributes.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        attributes.gravity = Gravity.NO_GRAVITY;
        window.setAttributes(attributes);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void show() {
        View inflate = getLayoutInflater().inflate(R.layout.ad_pause, null);
        // initViews dereferences mAdEntity, so setAdEntity is required before show.
        initViews(inflate);
        setContentView(inflate);
        Window window = getWindow();
        // Both sizes go through getPercentWidthSize, which scales design pixels by the screen
        // width.
        window.setLayout(AutoUtils.getPercentWidthSize(1920), AutoUtils.getPercentWidthSize(1080));
        MobclickAgent.onPageStart("暂停广告Dialog");
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        MobclickAgent.onPageEnd("暂停广告Dialog");
        mAdEntity = null;
    }

    private void initViews(View inflate) {
        ImageView imageview = (ImageView) inflate.findViewById(R.id.ad_pause_image);
        //如果广告的资源无效，则不显示广告
        if (!TextUtils.isEmpty(mAdEntity.getContentOrUrl())) {
            Glide.with(getContext()).load(mAdEntity.getContentOrUrl()).into(imageview);

            //曝光成功
            HouyiCountEngine.countAdDisplaySuccess(mAdEntity.getAdId(), AdConfigure.AD_PAUSE_ID);

            //第三方监测曝光
            countThird(mAdEntity.getPv());
        } else {
            //曝光失败
            HouyiCountEngine.countAdDisplayFail(mAdEntity.getAdId(), AdConfigure.AD_PAUSE_ID);
        }
    }

    /**
     * 第三方监测曝光
     */
    private void countThird(List<PvEntity> pvList) {
        // Reports each PvEntity's URL once, in list order.
        for (PvEntity pvEntity : pvList) {
            L.e(TAG, "-countThird pv:" + pvEntity.getPvUrl());
            HouyiCountEngine.countThird(pvEntity.getPvUrl());
        }
    }

    public void setAdEntity(AdEntity mAdEntity) {
        this.mAdEntity = mAdEntity;
    }
}
