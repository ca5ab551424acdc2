/*
 * A two-column settings dialog for a video player. The left list offers a definition row and an
 * aspect-ratio row, and focusing one of them fills the right list with options built from the
 * player presenter. Clicking a right-hand option applies it to the player, saves it to channel
 * preferences and a static field on FragmentPlayerPresenter, updates the left row's subtitle and
 * uploads a click event. A 7-second RxJava timer dismisses the dialog; view creation, resume and
 * focus changes restart it, and pause cancels it.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.views.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.mineza.fui.analytics.FAConstant;
import com.mineza.fui.analytics.actions.FClickAction;
import com.mineza.fui.analytics.actions.FPageAction;
import com.mineza.fui.utils.logging.L;
import com.mineza.fui.videocarousel.lunboapi.R;
import com.mineza.fui.videocarousel.lunboapi.domain.rx.DefaultSubscriber;
import com.mineza.fui.videocarousel.lunboapi.model.entity.SettingEntity;
import com.mineza.fui.videocarousel.lunboapi.model.entity.SettingTwoEntity;
import com.mineza.fui.videocarousel.lunboapi.model.repository.ChannelSharedPreferences;
import com.mineza.fui.videocarousel.lunboapi.presentation.adapter.SettingOneAdapter;
import com.mineza.fui.videocarousel.lunboapi.presentation.adapter.SettingTwoAdapter;
import com.mineza.fui.videocarousel.lunboapi.presentation.presenter.FragmentPlayerPresenter;
import com.mineza.fui.videocarousel.lunboapi.presentation.utils.DeviceUtil;
import com.mineza.fui.videocarousel.lunboapi.presentation.utils.PlayerUtils;
import com.mineza.fui.videocarousel.lunboapi.presentation.views.widgets.FFocusCenterRecyclerView;
import com.mineza.lib.common.AspectRatio;
import com.mineza.lib.videoplayer.VideoPlayerPresenter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

/**
 * Listens to both adapters: the left adapter reports focus and key events, and the right adapter
 * reports clicks, focus and key events.
 */
public class SettingDialogFragment extends BaseDialogFragment implements SettingOneAdapter.OnSettingOneItemListener
        , SettingTwoAdapter.OnSettingTwoItemListener {


    /**
     * Set through setVideoPlayerPresenter. Only createOneData checks it for null, so it must be
     * set before rows can gain focus.
     */
    private VideoPlayerPresenter mVideoPlayerPresenter;

    private SettingOneAdapter mOneAdapter;
    private SettingTwoAdapter mTwoAdapter;

    private static final String TAG = "SettingDialogFragment";
    /**
     * Left list of setting categories; its rows come from createOneData.
     */
    private FFocusCenterRecyclerView mClassifyRecyclerView;
    /**
     * Right list of options for the focused category; the option builders write its selected
     * index.
     */
    private FFocusCenterRecyclerView mChannelRecyclerView;
    private ChannelSharedPreferences mChannelSharedPreferences;

    /**
     * Starts as an empty subscription so the first delayDismiss can unsubscribe without a null
     * check.
     */
    private Subscription mSubscribe = Subscriptions.empty();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mChannelSharedPreferences = new ChannelSharedPreferences(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_setting, container);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Only the left list is filled here; the right list stays empty until a left row gains
        // focus.
        initData();

        delayDismiss();
    }

    private void initData() {
        List<SettingEntity> oneList = createOneData();
        mOneAdapter.replaceData(oneList);
    }

    /**
     * Returns null when the player is not playing or reports no definitions, and that null is
     * handed to replaceData. Example: definitions [480P, 720P, 1080P] on a 338 device with 720P
     * current gives [480P, 720P] with selected index 1.
     */
    private List<SettingTwoEntity> getDefinitionList() {

        List<SettingTwoEntity> list = null;
        if (!mVideoPlayerPresenter.isPlaying()) {
            L.d(TAG, "---------getDefinitionList---播放器没在播放  return");
            return list;
        }

        List<String> allDefinitions = mVideoPlayerPresenter.getAllDefinitions();
        if (allDefinitions == null || allDefinitions.isEmpty()) {
            L.d(TAG, "-----未获取到清晰度----return");
            return list;
        }

        // Selection uses the position in the shown list, and is -1 when the current definition is
        // not among them.
        mChannelRecyclerView.setSelectIndex(-1);

        list = new ArrayList<>();

        for (String title : allDefinitions) {
            if (DeviceUtil.getInstance().is338() && "1080P".equals(title)) {//338不显示1080P清晰度
                continue;
            }
            SettingTwoEntity entity = new SettingTwoEntity();
            entity.mTitle = title;
            entity.mType = 1;
            if (title.equals(mVideoPlayerPresenter.getCurrentDefinition())) {
                // list.size() before the add is this entry's position in the filtered list, so a
                // skipped 1080P does not shift the index.
                mChannelRecyclerView.setSelectIndex(list.size());
            }
            list.add(entity);
        }
        return list;

    }

    /**
     * Row order is relied on elsewhere: definition sits at adapter position 0 and ratio at 1,
     * which is how onTwoClick finds the subtitle to update. mType 1 and 2 choose the branch in
     * onSettingOneFocusChange. The list is null when no presenter is set.
     */
    private List<SettingEntity> createOneData() {

        List<SettingEntity> list = null;
        if (mVideoPlayerPresenter != null) {
            list = new ArrayList<>();

            SettingEntity definitionEntity = new SettingEntity();
            definitionEntity.mTitle = "清晰度";
            definitionEntity.mSubTitle = mVideoPlayerPresenter.getCurrentDefinition();
            definitionEntity.mType = 1;
            list.add(definitionEntity);

            SettingEntity entity = new SettingEntity();
            entity.mTitle = "比例";
            entity.mSubTitle = getCurrentDisplayAspectRatio();
            entity.mType = 2;
            list.add(entity);
        }
        return list;
    }

    private void initView(View view) {

        mClassifyRecyclerView = (FFocusCenterRecyclerView) view.findViewById(R.id.setting_list1);
        mClassifyRecyclerView.setTAG("mClassifyRecyclerView");
        // Both lists use the same vertical, non-reversed focus-centering layout manager.
        FFocusCenterRecyclerView.FChannelCategoryLayoutManager layoutManager = new FFocusCenterRecyclerView.FChannelCategoryLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mClassifyRecyclerView.setLayoutManager(layoutManager);

        mChannelRecyclerView = (FFocusCenterRecyclerView) view.findViewById(R.id.setting_list2);
        mChannelRecyclerView.setTAG("mChannelRecyclerView");
        FFocusCenterRecyclerView.FChannelCategoryLayoutManager mChannelLayoutManager = new FFocusCenterRecyclerView.FChannelCategoryLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mChannelRecyclerView.setLayoutManager(mChannelLayoutManager);


        mOneAdapter = new SettingOneAdapter(getActivity(), this);
        mClassifyRecyclerView.setAdapter(mOneAdapter);

        mTwoAdapter = new SettingTwoAdapter(getActivity(), this);
        mChannelRecyclerView.setAdapter(mTwoAdapter);

    }


    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        initWindow();
    }

    /**
     * Runs from setupDialog, before the content view is attached, which requestFeature needs
     * because it must come before content is set. The window gets no animation and sits at the
     * left edge. FLAG_DIM_BEHIND with a dim amount of 0 leaves what is behind it undarkened.
     */
    private void initWindow() {
        final Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = getDialog().getWindow().getAttributes();
        window.setWindowAnimations(0);

        //设置dialog的位置
        attributes.x = 0;
        attributes.gravity = Gravity.LEFT ;

        window.setAttributes(attributes);
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        window.setDimAmount(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("设置Dialog");
        delayDismiss();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("设置Dialog");
        // Cancelling here stops the timer from dismissing while paused; onResume starts a fresh
        // one.
        mSubscribe.unsubscribe();
    }

    public void setVideoPlayerPresenter(VideoPlayerPresenter videoPlayerPresenter) {
        mVideoPlayerPresenter = videoPlayerPresenter;
    }

    @Override
    public void onOneClick() {

    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
        // Each call to show uploads one page event and one open-click event.
        FPageAction.createNormal("设置点击", "设置Dialog", "").upload();
        FClickAction.createFunctionClick("设置点击", "设置Dialog", FAConstant.ClickMode.OPEN, "", "").upload();
    }

    @Override
    public void onSettingOneFocusChange(boolean hasFocus, SettingEntity settingEntity, int position) {
        if (!hasFocus) {
            return;
        }
        // Passes null here, where onOneKey passes the row it is leaving.
        mOneAdapter.notifyWeakFocus(null);
        mClassifyRecyclerView.setSelectIndex(position);

        if (settingEntity.mType == 1) {
            // Rebuilding the right list also sets its selected index to the current definition.
            List<SettingTwoEntity> list = getDefinitionList();
            L.d(TAG, "-----清晰度列表----" + list);
            mTwoAdapter.replaceData(list);
        } else if (settingEntity.mType == 2) {

            List<SettingTwoEntity> mSettingTwoEntityList = getDisplayAspectRatio();
            mTwoAdapter.replaceData(mSettingTwoEntityList);
        }

        delayDismiss();
    }

    @Override
    public boolean onOneKey(View source, int keyCode, KeyEvent event) {

        // Right moves focus to the option list only when that list has child views. Otherwise the
        // key is consumed, by returning true, so focus stays on the left list. After a move it
        // returns false.
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            // getChildCount counts attached child views, not adapter items.
            int itemCount = mChannelRecyclerView.getChildCount();

            if (itemCount != 0) {
                L.d(TAG, "--------onClassifyKeyEvent-----KEYCODE_DPAD_RIGHT");
                mOneAdapter.notifyWeakFocus(source);
                mChannelRecyclerView.requestFocus();
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onTwoClick(SettingTwoEntity settingTwoEntity) {
        if (settingTwoEntity.mType == 1) {
            // Position 0 is the definition row, per the order built in createOneData.
            SettingOneAdapter.ViewHolder holder = (SettingOneAdapter.ViewHolder) mClassifyRecyclerView
                    .findViewHolderForAdapterPosition(0);
            holder.mSubTitle.setText(settingTwoEntity.mTitle);

            // The choice is applied to the player, then persisted to preferences and to the static
            // field.
            mVideoPlayerPresenter.setDefinition(settingTwoEntity.mTitle);

            L.d(TAG, "--------------存储清晰度------" + settingTwoEntity.mTitle);
            mChannelSharedPreferences.saveDefinition(settingTwoEntity.mTitle);
            FragmentPlayerPresenter.sCurrentDEFINITION = settingTwoEntity.mTitle;
            // The presenter's current definition is read after setDefinition, so the listener
            // fires only when it still differs from the chosen title.
            if (mDefinitionChangeListener != null && !settingTwoEntity.mTitle.equals(mVideoPlayerPresenter.getCurrentDefinition())) {
                mDefinitionChangeListener.onDefinitionChange(settingTwoEntity.mTitle);
            }

            FClickAction.createFunctionClick("清晰度切换", "", FAConstant.ClickMode.REG, "", settingTwoEntity.mTitle).upload();
        } else if (settingTwoEntity.mType == 2) {
            // Position 1 is the aspect-ratio row.
            SettingOneAdapter.ViewHolder holder = (SettingOneAdapter.ViewHolder) mClassifyRecyclerView
                    .findViewHolderForAdapterPosition(1);
            holder.mSubTitle.setText(settingTwoEntity.mTitle);

            // PlayerUtils turns the title into the ratio value, while preferences store the title
            // string itself.
            mVideoPlayerPresenter.setDisplayAspectRatio(PlayerUtils.getDisplayAspectRatio(settingTwoEntity.mTitle));
            FragmentPlayerPresenter.sCurrentASPECTRATIO = PlayerUtils.getDisplayAspectRatio(settingTwoEntity.mTitle);
            mChannelSharedPreferences.saveDisplayAspectRatio(settingTwoEntity.mTitle);

            FClickAction.createFunctionClick("屏幕比例切换", "", FAConstant.ClickMode.REG, "", settingTwoEntity.mTitle).upload();
        }


    }

    @Override
    public void onSettingTwoFocusChange(boolean hasFocus) {
        // Focus moving within the option list keeps the dialog open for another 7 seconds.
        if (hasFocus) {
            delayDismiss();
        }
    }

    @Override
    public boolean onTwoKeyDown(View source, int keyCode, KeyEvent event) {

        // Left on key-down returns focus to the category list. It always returns false, so default
        // handling still runs.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            mClassifyRecyclerView.requestFocus();
        }
        return false;
    }


    /**
     * Builds four fixed options in the order 4:3, 16:9, 铺满, 自适应 and selects the one matching the
     * current ratio. Unlike getDefinitionList, it does not reset the index to -1, so with no match
     * the earlier index stays. Example: a current ratio of 16:9 selects index 1.
     */
    public List<SettingTwoEntity> getDisplayAspectRatio() {
        ArrayList<SettingTwoEntity> mSettingTwoEntityArrayList = new ArrayList<>();

        SettingTwoEntity entity = new SettingTwoEntity();
        entity.mTitle = "4:3";
        entity.mType = 2;
        mSettingTwoEntityArrayList.add(entity);

        if (entity.mTitle.equals(getCurrentDisplayAspectRatio())) {
            mChannelRecyclerView.setSelectIndex(0);
        }

        entity = new SettingTwoEntity();
        entity.mTitle = "16:9";
        entity.mType = 2;
        mSettingTwoEntityArrayList.add(entity);

        if (entity.mTitle.equals(getCurrentDisplayAspectRatio())) {
            mChannelRecyclerView.setSelectIndex(1);
        }

        entity = new SettingTwoEntity();
        entity.mTitle = "铺满";
        entity.mType = 2;
        mSettingTwoEntityArrayList.add(entity);
        if (entity.mTitle.equals(getCurrentDisplayAspectRatio())) {
            mChannelRecyclerView.setSelectIndex(2);
        }

        entity = new SettingTwoEntity();
        entity.mTitle = "自适应";
        entity.mType = 2;
        mSettingTwoEntityArrayList.add(entity);
        if (entity.mTitle.equals(getCurrentDisplayAspectRatio())) {
            mChannelRecyclerView.setSelectIndex(3);
        }
        return mSettingTwoEntityArrayList;
    }

    /**
     * Maps the player's ratio to the same titles the options use. A null ratio counts as 自适应, and
     * an empty string results when the player is not playing or the ratio is unlisted, so it
     * matches no option.
     */
    private String getCurrentDisplayAspectRatio() {

        if (mVideoPlayerPresenter.isPlaying()) {
            AspectRatio currentAspectRatio = mVideoPlayerPresenter.getDisplayAspectRatio();
            String aspectRatio;
            if (currentAspectRatio == null) {
                return "自适应";
            }

            switch (currentAspectRatio) {
                case ASPECT_RATIO_4_3:
                    aspectRatio = "4:3";
                    break;
                case ASPECT_RATIO_16_9:
                    aspectRatio = "16:9";
                    break;
                case ASPECT_RATIO_PAVED_PARENT:
                    aspectRatio = "铺满";
                    break;
                case ASPECT_RATIO_FIT_PARENT:
                    aspectRatio = "自适应";
                    break;
                default:
                    aspectRatio = "";
                    break;
            }

            return aspectRatio;
        }
        return "";
    }

    /**
     * Cancels any running timer before starting a new one, so the dialog closes 7 seconds after
     * the last restart. Example: calls at t=0 and t=5 dismiss it at t=12. The timer runs on a new
     * thread, and onNext is delivered on the main thread because dismiss touches the UI.
     */
    private void delayDismiss() {
        L.d(TAG, "-------delayDismiss-----");

        mSubscribe.unsubscribe();
        mSubscribe = Observable.timer(7, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Long>() {
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        L.d(TAG, "-------delayDismiss-----onError " + e.toString());
                    }

                    @Override
                    public void onNext(Long aLong) {
                        dismiss();
                        L.d(TAG, "-------delayDismiss-----onNext " + aLong);
                    }
                });
    }

    /**
     * Package-private and may be null; only definition changes from onTwoClick are reported to it.
     */
    DefinitionChangeListener mDefinitionChangeListener ;

    public void setDefinitionChangeListener(DefinitionChangeListener definitionChangeListener) {
        mDefinitionChangeListener = definitionChangeListener;
    }

    @Override
    public void onScreenChange(boolean isfull, ViewGroup.MarginLayoutParams layoutParams) {
        super.onScreenChange(isfull, layoutParams);
        // getDialog is null before the dialog is created. In non-full-screen mode the window is
        // hidden, not dismissed, while the fragment and its timer stay alive.
        if (getDialog() != null) {
            if (isfull) {
                getDialog().show();
            } else {
                getDialog().hide();

            }
        }
    }

    /**
     * Implemented by callers that react to a newly chosen definition title.
     */
    public interface DefinitionChangeListener {
        void onDefinitionChange(String definition);
    }
}
