/*
 * Carries out an ad's click action inside a full-screen, transparent dialog fragment. The caller
 * passes the ad in through setAdEntity before showing. onActivityCreated hands it to showView,
 * which picks an action from the entity's type, opens the target and dismisses itself. It then
 * records the click with HouyiCountEngine, both for the ad and for each third-party click URL.
 * Dismissal goes through BaseDialogFragment, so the dialog only closes when setShowParam gave it a
 * FragmentManager.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.views.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.cyveto.houyi.ad.entity.AdEntity;
import com.cyveto.houyi.count.HouyiCountEngine;
import com.mineza.fui.utils.logging.L;
import com.mineza.fui.videocarousel.lunboapi.R;
import com.mineza.fui.videocarousel.lunboapi.ad.AdConfigure;
import com.mineza.fui.videocarousel.lunboapi.ad.IntentUtils;
import com.mineza.fui.videocarousel.lunboapi.presentation.views.activities.AdTargetActivity;

import java.util.List;

public class AdDialogTargetFragment extends BaseDialogFragment {
    private static final String TAG = "AdDialogTargetFragment";
    /**
     * Set only through setAdEntity and not saved in the instance state, so it is null after the
     * system recreates the fragment.
     */
    private AdEntity mAdEntity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getTheme() returns this full-screen, title-less theme, and the inherited onCreateDialog
        // builds the BaseDialog with it.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_ad_target_fragment, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        L.d(TAG, "------------------onCreateDialog---- " + savedInstanceState);
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        L.d(TAG, "------------------setupDialog---- ");
        super.setupDialog(dialog, style);
        // setupDialog runs before the fragment's view becomes the dialog content, which is when
        // requestWindowFeature in initWindow is still allowed.
        initWindow();
    }

    /**
     * 初始化window
     */
    private void initWindow() {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Dimming is switched on but with amount 0, so whatever is behind the transparent window
        // shows through unchanged.
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setDimAmount(0);

        WindowManager.LayoutParams lp = window.getAttributes();
        // Stretches the window over the whole screen, anchored at the top, instead of the dialog's
        // default wrapped size.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.TOP;
        window.setAttributes(lp);
    }

    public void setAdEntity(AdEntity adEntity) {
        this.mAdEntity = adEntity;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        L.d(TAG, "------------------onActivityCreated----" + "savedInstanceState = " + savedInstanceState);
        super.onActivityCreated(savedInstanceState);
        // The click action and its counting run every time the activity is created. A fragment
        // recreated by the system has no entity, so it just closes.
        if (mAdEntity == null) {
            dismissAllowingStateLoss();
            return;
        }
        showView();
    }

    @Override
    public void dismiss() {
        L.d(TAG, "------------------dismiss---- ");
        super.dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        L.d(TAG, "------------------onDismiss---- ");
        super.onDismiss(dialog);
    }

    @Override
    public void dismissAllowingStateLoss() {
        L.d(TAG, "------------------dismissAllowingStateLoss---- ");
        super.dismissAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        L.d(TAG, "------------------onDestroyView---- ");
        super.onDestroyView();
    }

    private void showView() {
        //广告点击
        AdEntity adEntity = mAdEntity;

        // Only types 0, 2 and 3 are handled. Any other value opens nothing, counts nothing and
        // leaves the dialog open.
        int type = adEntity.getType();
        adEntity.getMattype();
        L.d(TAG, "----------showView-----" + "type = " + type + " targetUrl = " + adEntity.getTargetUrl());

        switch (type) {
            case 0://跳转广告详情页
                // Each handled branch first launches the target, which also dismisses, then counts
                // the click under AD_FRONT_ID and sends the third-party clicks. Types 0 and 2 both
                // open AdTargetActivity with the target URL, as mode 1 and mode 0. Type 3 treats
                // the target URL as launch data for IntentUtils.
                skipAdDetailWeb(adEntity.getTargetUrl());
                //自营点击
                HouyiCountEngine.countSelfClick(adEntity.getAdId(), AdConfigure.AD_FRONT_ID);
                //第三方点击监测
                countThirdClick(adEntity.getClick());
                break;
            case 2://显示前贴片详情图
                showFrontDetailImg(adEntity.getTargetUrl());
                //自营点击
                HouyiCountEngine.countSelfClick(adEntity.getAdId(), AdConfigure.AD_FRONT_ID);
                //第三方点击监测
                countThirdClick(adEntity.getClick());
                break;
            case 3://跳转页面
                skipActivity(adEntity.getTargetUrl());
                //自营点击
                HouyiCountEngine.countSelfClick(adEntity.getAdId(), AdConfigure.AD_FRONT_ID);
                //第三方点击监测
                countThirdClick(adEntity.getClick());
                break;
        }
    }

    /**
     * 跳转广告详情页
     */
    private void skipAdDetailWeb(String targetUrl) {
        AdTargetActivity.launch(getContext(), targetUrl, 1);
        dismiss();
    }

    /**
     * 显示前贴片详情图
     */
    private void showFrontDetailImg(String targetUrl) {
        AdTargetActivity.launch(getContext(), targetUrl, 0);
        dismiss();
    }

    /**
     * 跳转页面
     */
    private boolean skipActivity(String launchJson) {
        // Dismisses before trying the launch, so the dialog closes even when parsing fails. Any
        // exception from IntentUtils is printed and turns into a false result.
        dismiss();
        boolean result;
        try {
            IntentUtils.parseAndLaunchIntent(getActivity(), launchJson);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * 第三方点击监测
     */
    private void countThirdClick(List<String> pvClickList) {
        // One countThird call per URL, in list order. Duplicates are reported once each, and an
        // empty list reports nothing.
        for (String pvClickUrl : pvClickList) {
            L.e(TAG, "-countThird pvClickUrl:" + pvClickUrl);
            HouyiCountEngine.countThird(pvClickUrl);
        }
    }
}
