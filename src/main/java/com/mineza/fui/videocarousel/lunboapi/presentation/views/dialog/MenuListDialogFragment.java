/*
 * Shows a three-column side menu over the video player, with categories on the left, channels in
 * the middle and programs on the right, driven by D-pad focus. Focus on a category asks the
 * presenter to load its channels, and focus on a channel asks it to load programs; the presenter
 * answers through the MenuListContract.View callbacks, which refill the three adapters. Clicks go
 * to the host activity when it implements OnItemClickListener, and then the dialog closes. Each
 * show and each focus gain restarts a 7-second idle timer that dismisses the dialog. Moving right
 * or left between columns slides the columns sideways with animators.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.views.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mineza.fui.analytics.FAConstant;
import com.mineza.fui.analytics.actions.FClickAction;
import com.mineza.fui.analytics.actions.FDisplayAction;
import com.mineza.fui.analytics.actions.FPageAction;
import com.mineza.fui.utils.logging.L;
import com.mineza.fui.v1userprovider.V1UserProviderManager;
import com.mineza.fui.videocarousel.lunboapi.R;
import com.mineza.fui.videocarousel.lunboapi.model.entity.ClassifyEntity;
import com.mineza.fui.videocarousel.lunboapi.model.utils.help.DataHelper;
import com.mineza.fui.videocarousel.lunboapi.presentation.adapter.ChannelAdapter;
import com.mineza.fui.videocarousel.lunboapi.presentation.adapter.ClassifyAdapter;
import com.mineza.fui.videocarousel.lunboapi.presentation.adapter.ProgramAdapter;
import com.mineza.fui.videocarousel.lunboapi.presentation.contrack.MenuListContract;
import com.mineza.fui.videocarousel.lunboapi.presentation.presenter.MenuListPresenter;
import com.mineza.fui.videocarousel.lunboapi.presentation.utils.DeviceUtil;
import com.mineza.fui.videocarousel.lunboapi.presentation.views.widgets.FFocusCenterRecyclerView;
import com.mineza.lib.videoplayer.VideoPlayerPresenter;
import com.mineza.lib.videoplayer.bean.ChannelBean;
import com.mineza.lib.videoplayer.bean.ChannelProgramBean;
import com.mineza.lib.videoplayer.bean.ChannelVideoBean;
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
 * Implements the view contract and the three adapter listener interfaces, so each adapter reports
 * its focus, key and click events straight back to this fragment.
 */
public class MenuListDialogFragment extends BaseDialogFragment implements MenuListContract.View, ClassifyAdapter.OnClassifyItemListener,
        ChannelAdapter.OnChannelItemListener, ProgramAdapter.OnProgramItemListener {

    private static final String TAG = "MenuListDialogFragment";


    /**
     * Left column. Its adapter carries a settings header at position 0, so every category index
     * from DataHelper is shifted by one when used here.
     */
    FFocusCenterRecyclerView mClassifyRecyclerView;

    FFocusCenterRecyclerView mChannelRecyclerView;

    FFocusCenterRecyclerView mProgramRecyclerView;

    ImageView mProgramBg;
    ImageView mClassifyBg;
    ImageView mChannelErrorBg;
    /**
     * Hidden in initView when DeviceUtil reports is338; otherwise left as the layout defines it.
     */
    View mProgrmaRootView = null;

    private TextView mChannelErrorTextView;

    TextView mProgramTips;

    private MenuListContract.Presenter mPresenter;

    private ClassifyAdapter mClassifyAdapter;
    private ChannelAdapter mChannelAdapter;
    private ProgramAdapter mProgramAdapter;

    /**
     * Set in onCreate only if the host activity implements the interface, and cleared in onDetach.
     * While it is null, clicks are still reported to analytics but the dialog stays open.
     */
    private OnItemClickListener mOnItemClickListener;

    /**
     * onChannelClick receives fromMenu as true from this class, and onProgramClick receives the
     * adapter's own channel, view and list unchanged.
     */
    public interface OnItemClickListener {
        void onChannelClick(ChannelBean channelBean, int position, boolean fromMenu);

        void onProgramClick(ChannelBean belongChannelBean, View channelView, List<ChannelVideoBean> programList, ChannelVideoBean videoBean, int position);
    }

    public MenuListDialogFragment(Context context) {
        L.d(TAG, "---------MenuListDialogFragment --有餐");
    }

    /**
     * Both start as empty subscriptions so that unsubscribe() in delayDismiss, the focus handlers
     * and onDestroy is valid before any timer has been created.
     */
    private Subscription mDismissSubscribe = Subscriptions.empty();
    private Subscription mFDisplaySubscribe = Subscriptions.empty();

    /**
     * Needs an attached activity, because the presenter and the child dialogs are all built from
     * getActivity(). The idle timer starts here and is restarted again by show().
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = getActivity();
        if (activity instanceof OnItemClickListener) {
            mOnItemClickListener = (OnItemClickListener) activity;
        }
        initPresenter();
        delayDismiss();
        initOtherDialog();
    }

    /**
     * Read once when the instance is created and passed to the channel and program adapters.
     */
    private boolean is338 = DeviceUtil.getInstance().is338();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_menu_fragment, container);
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        L.d(TAG, "----------onResume----");
        // Paired with onPageEnd in onPause, so analytics times exactly the span during which the
        // menu is resumed.
        MobclickAgent.onPageStart("频道列表Dialog");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("频道列表Dialog");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels the presenter's work and both pending timers, so no dismiss() or display upload
        // fires after the fragment is destroyed.
        mPresenter.onDestroy();
        mDismissSubscribe.unsubscribe();
        mFDisplaySubscribe.unsubscribe();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mOnItemClickListener = null;
    }

    /**
     * Fragments are recreated by the system through a public no-argument constructor, which here
     * delegates to the Context one with null.
     */
    public MenuListDialogFragment() {
        this(null);
        L.d(TAG, "---------MenuListDialogFragment --无惨");
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // Runs before onCreateView, while no content has been set on the dialog, so initWindow can
        // still request FEATURE_NO_TITLE.
        initWindow();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        L.d(TAG, "----------onHiddenChanged----" + hidden);

    }

    @Override
    public void show(FragmentManager manager, String tag) {
        L.d(TAG, "---第一次 显示");
        super.show(manager, tag);
        // Each show restarts the 7-second idle timer and uploads one page-view event.
        delayDismiss();
        FPageAction.createWithID("", "频道列表Dialog", "", "", "").upload();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void showClassifyList(List<ClassifyEntity> classifyEntityList) {
        // Adds one for the settings header at adapter position 0. For example, a current category
        // position of 2 selects and scrolls to index 3. The scroll is posted so that it runs after
        // the replaced data has been laid out.
        mClassifyRecyclerView.setSelectIndex(DataHelper.getInstance().getCurrentClassifyPosition() + 1);
        mClassifyAdapter.replaceData(classifyEntityList);
        mClassifyRecyclerView.post(() -> {
            mClassifyRecyclerView.moveToPositionAbnormal(DataHelper.getInstance().getCurrentClassifyPosition() + 1);

        });
    }

    @Override
    public void showChannelList(List<ChannelBean> channelVideoBeanList) {
        L.d(TAG, "---------showChannelList----mChannelRecyclerView-channelVideoBeanList : " + channelVideoBeanList);
        mChannelAdapter.replaceData(channelVideoBeanList);
        mChannelErrorBg.setVisibility(View.GONE);
        mChannelErrorTextView.setText("");
        // When the list belongs to the playing channel's category, the playing channel is
        // selected. Any other list, including an empty one, starts at index 0.
        if (isCurrentPlayerClassify(channelVideoBeanList)) {
            mChannelRecyclerView.setSelectIndex(DataHelper.getInstance().getCurrentChannelPosition());

            L.d(TAG, "-----------------showChannelList----mChannelRecyclerView---index " + DataHelper.getInstance().getCurrentChannelPosition());
            mChannelRecyclerView.post(() -> {
                mChannelRecyclerView.moveToPositionAbnormal(DataHelper.getInstance().getCurrentChannelPosition());
            });

        } else {
            mChannelRecyclerView.setSelectIndex(0);
            mChannelRecyclerView.post(() -> {
                mChannelRecyclerView.moveToPositionAbnormal(0);
            });

            L.d(TAG, "-----------------showChannelList----mChannelRecyclerView---index 0");
        }
    }

    @Override
    public void showProgramList(ChannelProgramBean<ChannelVideoBean> channelVideoBeanChannelProgramBean) {
        // A null bean leaves the program column unchanged. With a null list, only the selection
        // index is updated from playing.mCurrentIndex, without replacing data or scrolling.
        if (channelVideoBeanChannelProgramBean == null) {
            L.fe(TAG, "----------showProgramList------channelVideoBeanChannelProgramBean == null     return");
        } else {
            if (channelVideoBeanChannelProgramBean.playing != null) {
                mProgramRecyclerView.setSelectIndex(channelVideoBeanChannelProgramBean.playing.mCurrentIndex);
            }
            if (channelVideoBeanChannelProgramBean.list != null) {
                mProgramRecyclerView.setVisibility(View.VISIBLE);
                L.d(TAG, "----------showProgramList--------replaceData----" + channelVideoBeanChannelProgramBean.list.size());
                mProgramAdapter.replaceData(channelVideoBeanChannelProgramBean.list);
                mProgramAdapter.setbelongChannelBean(channelVideoBeanChannelProgramBean.beLongChannelBean);
                if (channelVideoBeanChannelProgramBean.playing != null) {
                    mProgramRecyclerView.moveToPositionAbnormal(channelVideoBeanChannelProgramBean.playing.mCurrentIndex);
                }
            }
        }
    }

    @Override
    public void showLoadChannelError(String classifyCid) {
        mChannelErrorBg.setVisibility(View.VISIBLE);
        // A cid of "-2" shows the empty-history image and "-3" the empty-purchases image; any
        // other cid shows the generic no-channel image. A null cid throws a NullPointerException
        // at the String switch. Each branch empties the channel adapter, which makes
        // onClassifyKeyEvent swallow RIGHT.
        switch (classifyCid) {
            case "-2":
                // 历史
                mChannelErrorBg.setImageResource(R.drawable.channel_list_bg_not_history);
                mChannelErrorTextView.setText("暂无历史");
                mChannelAdapter.replaceData(null);
                break;
            case "-3":
                // 已购
                mChannelErrorBg.setImageResource(R.drawable.channel_list_bg_not_buy);
                mChannelErrorTextView.setText("暂无购买记录");
                mChannelAdapter.replaceData(null);
                break;
            default:
                mChannelErrorBg.setImageResource(R.drawable.channel_list_bg_not_channel);
                mChannelErrorTextView.setText("暂无频道");
                mChannelAdapter.replaceData(null);
                break;
        }

    }

    @Override
    public void renderUser(boolean isLogin) {
        // After a login, the QR fragment is closed only when it reports the login type.
        if (isLogin) {
            if (mQRLoginFragment.isLoginType()) {
                mQRLoginFragment.dismiss();
            }
        }
    }

    @Override
    public void clearProgram() {
        mProgramAdapter.replaceData(null);
    }

    @Override
    public void renderMyBugChannel(List<ChannelBean> channelBeen) {
    }

    /**
     * Losing focus does nothing. Gaining it clears the weak-focus mark and the old channel
     * selection before loading, so showChannelList can choose a fresh index. With a null entity,
     * nothing is loaded, but the timer is still restarted.
     */
    @Override
    public void onClassifyFocusChange(boolean hasFocus, int position, ClassifyEntity classifyEntity) {
        if (hasFocus) {
            L.d(TAG, "----------onClassifyFocusChange---position =  " + position + " classifyEntity = " + classifyEntity);
            mClassifyAdapter.notifyWeakFocus(null);
            mChannelRecyclerView.clearSelect();
            L.d(TAG, "--------onClassifyFocusChange-----清空频道列表的位置 ---->>>>>");
            if (classifyEntity != null) {
                mPresenter.loadChannel(classifyEntity.cid);
            }

            delayDismiss();

            if (classifyEntity != null && classifyEntity.name != null) {
                FClickAction.createContentClick(classifyEntity.name, "一级菜单",
                        FAConstant.ClickMode.PLAY, "", classifyEntity.cid, position + "", "")
                        .put("atype", classifyEntity.cid).upload();
            }

        }
    }

    @Override
    public void onClassifyClick(int position) {
        L.d(TAG, "---------onClassifyClick position = " + position);
    }

    /**
     * Runs for every key action, not only ACTION_DOWN. LEFT is always consumed, because nothing
     * lies left of this column. RIGHT is consumed without moving focus while the channel list is
     * empty or still loading.
     */
    @Override
    public boolean onClassifyKeyEvent(View view, int keyCode, KeyEvent event) {
        boolean handle = false;
        L.d(TAG, "--------onClassifyKeyEvent-----keyCode " + keyCode);
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                handle = true;
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (mChannelAdapter.getItemCount() == 0 || mPresenter.isChannelLoading()) {
                    handle = true;
                } else {
                    L.d(TAG, "--------onClassifyKeyEvent-----频道列表的index  是：" + mChannelRecyclerView.getSelectIndex());
                    // The item being left is passed to notifyWeakFocus before focus moves; the
                    // focus-change handlers pass null to clear it when a column regains focus.
                    // Once focus is in the channel column the key is used up, so the window does
                    // not move it on from there to the program column.
                    mClassifyAdapter.notifyWeakFocus(view);
                    handle = mChannelRecyclerView.requestFocus();
                }
                break;
        }
        return handle;
    }

    /**
     * A channel with a null id opens the QR login dialog, cancellable, with show type 2, instead
     * of playing. In both cases the dialog dismisses only when a listener is present, while the
     * click event is uploaded regardless.
     */
    @Override
    public void onChannelClick(ChannelBean selectChannel, int pos) {
        if (mOnItemClickListener != null) {
            if (selectChannel.id != null) {
                mOnItemClickListener.onChannelClick(selectChannel, pos, true);
            } else {
                mQRLoginFragment.setShowType(2);
                mQRLoginFragment.setCancel(true);
                mQRLoginFragment.show();
            }
            dismiss();
        }

        FClickAction.createContentClick(selectChannel.name, "二级菜单",
                FAConstant.ClickMode.PLAY, selectChannel.id, "", pos + "", "2")
                .upload();
    }

    /**
     * A focus gain replaces any pending display report with a new 200 ms timer. Only a channel
     * that keeps focus for 200 ms is reported, since a later focus change or a focus loss
     * unsubscribes it first. Losing focus also tells the presenter to stop loading programs.
     */
    @Override
    public void onChannelFocusChange(ChannelBean channelEntity, int position, boolean hasFocus) {
        if (hasFocus) {
            L.d(TAG, "--------------onChannelFocusChange-----------有焦点");
            mChannelAdapter.notifyWeakFocus(null);

            mPresenter.loadProgram(channelEntity);

            delayDismiss();

            mFDisplaySubscribe.unsubscribe();
            mFDisplaySubscribe = Observable.timer(200, TimeUnit.MILLISECONDS)
                    .subscribe(aLong -> {
                        FDisplayAction.startDisplay("lunbo", channelEntity != null ?
                                channelEntity.id : "", "二级菜单", position, "")
                                .upload();
                    });
        } else {
            // 没有焦点
            mPresenter.unLoadProgram();
            L.d(TAG, "--------------onChannelFocusChange-----------没有焦点");
            mFDisplaySubscribe.unsubscribe();
        }
    }

    /**
     * Handles ACTION_DOWN only, and returns true only to block RIGHT while programs are empty or
     * loading. Every other path returns false, so the key still reaches the default handling.
     */
    @Override
    public boolean onChannelKeyEvent(View view, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (mProgramAdapter.getItemCount() == 0 || mPresenter.isProgramLoading()) {
                    return true;

                } else {
                    // Slides the columns left before focus moves, so the program column is already
                    // visible when it receives focus.
                    exeShrinkAnimator(mClassifyRecyclerView, mChannelRecyclerView, mProgramRecyclerView);
                    mChannelAdapter.notifyWeakFocus(view);
                    mProgramRecyclerView.requestFocus();
                    L.d(TAG, "---------onChannelKeyEvent---------KEYCODE_DPAD_RIGHT----mProgramRecyclerView.requestFocus()");
                    FClickAction.createContentClick(mChannelAdapter.getFocusChannenBean().name, "二级菜单",
                            FAConstant.ClickMode.MOVE, mChannelAdapter.getFocusChannenBean().id, "", mChannelAdapter.getCurrentFocusPosition(), "1")
                            .upload();
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                // Restores all three columns to translation 0, hides the program column, and sends
                // focus back to the categories.
                exePromoteAnimator(mClassifyRecyclerView, mChannelRecyclerView, mProgramRecyclerView, 300, 300, 400);
                mClassifyRecyclerView.requestFocus();

            } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                // 上键或下键
                View focusView = mChannelRecyclerView.getLayoutManager().getFocusedChild();
                int position = mChannelRecyclerView.getChildLayoutPosition(focusView);
                // The program list is cleared right away only when the focused channel is neither
                // first nor last. At either end, the current programs are kept.
                if (position == 0 || position == mChannelAdapter.getItemCount() - 1) {
                    // 第一个 或者最后一个
                } else {
                    L.d(TAG, "---------onChannelKeyEvent---------KEYCODE_DPAD_DOWN---KEYCODE_DPAD_UP----mProgramAdapter.replaceData(null)");
                    mProgramAdapter.replaceData(null);
                }
            }
        }
        return false;
    }

    /**
     * The adapter's arguments are forwarded unchanged. The dialog closes only when a listener is
     * present, but the click is always uploaded.
     */
    @Override
    public void onProgramClick(ChannelBean mBelongChannelBean, View channelView, List<ChannelVideoBean> mProgramList, ChannelVideoBean videoBean, int position) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onProgramClick(mBelongChannelBean, channelView, mProgramList, videoBean, position);
            dismiss();
        }
        FClickAction.createContentClick(videoBean.showname, "三级菜单",
                FAConstant.ClickMode.PLAY, "", videoBean.id, position + "", "")
                .upload();
    }

    /**
     * Uses the same 200 ms debounce as the channel column and also reports the program's owning
     * channel id. A focus loss here does not cancel a report that is still pending.
     */
    @Override
    public void onProgramFocus(ChannelVideoBean channelVideoBean, ProgramAdapter.ProgramViewHolder programViewHolder, int position, boolean hasFocus) {
        if (hasFocus) {
            L.d(TAG, "----------onProgramChange---position =  " + position);
            delayDismiss();

            mFDisplaySubscribe.unsubscribe();
            mFDisplaySubscribe = Observable.timer(200, TimeUnit.MILLISECONDS)
                    .subscribe(aLong -> {
                        FDisplayAction.startDisplay("lunbo", channelVideoBean != null ?
                                channelVideoBean.id : "", "三级菜单", position, channelVideoBean != null ?
                                channelVideoBean.beLongChannelId : "")
                                .upload();
                    });

        }
    }

    /**
     * Any exception from the navigation call is printed and swallowed, so the menu stays open.
     */
    private void startUserCenterV1() {
        try {
            V1UserProviderManager.goToUserCenterV1(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startLoginV1() {
        try {
            V1UserProviderManager.goToLoginV1(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires setSettingDialogFragment to have been called first, since it writes straight into
     * that field.
     */
    public void setPlayerPresenter(VideoPlayerPresenter playerPresenter) {
        mSettingDialogFragment.setVideoPlayerPresenter(playerPresenter);
    }

    /**
     * The settings header's click handler also uses this instance, so it must be set before the
     * user can select that entry.
     */
    public void setSettingDialogFragment(SettingDialogFragment mSettingDialogFragment) {
        this.mSettingDialogFragment = mSettingDialogFragment;
    }

    private SettingDialogFragment mSettingDialogFragment;

    /**
     * Each column's parent container is moved, not the list itself. Every container moves to minus
     * the category width minus 2: with a 300 px category container, all three go to -302, so the
     * categories leave the left edge and the other two columns shift into their place. The
     * category slide takes 300 ms with deceleration, and the other two take 400 ms.
     */
    private void exeShrinkAnimator(FFocusCenterRecyclerView menuClassesList, FFocusCenterRecyclerView menuChannelList, FFocusCenterRecyclerView menuProgramList) {


        // 分类  平移
        int duration = 300;
        View classifyView = (View) menuClassesList.getParent();
        ObjectAnimator classifyAnimator = ObjectAnimator.ofFloat(classifyView, "translationX", classifyView.getTranslationX(), -classifyView.getWidth() - 2);
        classifyAnimator.setInterpolator(new DecelerateInterpolator());
        classifyAnimator.setDuration(duration);

        // 频道  平移
        View channelView = (View) menuChannelList.getParent();
        ObjectAnimator channelAnimator = ObjectAnimator.ofFloat(channelView, "translationX", channelView.getTranslationX(), -classifyView.getWidth() - 2);
        channelAnimator.setDuration(400);

        // 节目  平移
        View programView = (View) menuProgramList.getParent();
        programView.setVisibility(View.VISIBLE);
        ObjectAnimator programAnimator = ObjectAnimator.ofFloat(programView, "translationX", programView.getTranslationX(), -classifyView.getWidth() - 2);
        programAnimator.setDuration(400);

        // 动画集合
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(classifyAnimator, channelAnimator, programAnimator);
        animatorSet.start();

    }

    /**
     * The program container is made invisible before its slide back to 0 starts, so it vanishes at
     * once while the other two columns animate home.
     */
    private void exePromoteAnimator(FFocusCenterRecyclerView menuClassesList, FFocusCenterRecyclerView menuChannelList, FFocusCenterRecyclerView menuProgramList, int durationClassify, int durationChannel, int durationProgram) {

        // 分类  平移
        View classifyView = (View) menuClassesList.getParent();
        ObjectAnimator classifyAnimator = ObjectAnimator.ofFloat(classifyView, "translationX", classifyView.getTranslationX(), 0);
        classifyAnimator.setInterpolator(new DecelerateInterpolator());
        classifyAnimator.setDuration(durationClassify);

        // 频道  平移
        View channelView = (View) menuChannelList.getParent();
        ObjectAnimator channelAnimator = ObjectAnimator.ofFloat(channelView, "translationX", channelView.getTranslationX(), 0);
        channelAnimator.setDuration(durationChannel);

        // 节目  平移
        View programView = (View) menuProgramList.getParent();
        programView.setVisibility(View.INVISIBLE);
        ObjectAnimator programAnimator = ObjectAnimator.ofFloat(programView, "translationX", programView.getTranslationX(), 0);
        programAnimator.setDuration(durationProgram);

        // 动画集合
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(classifyAnimator, channelAnimator, programAnimator);
        animatorSet.start();
    }

    /**
     * The presenter gets the application context, so it holds no reference to the activity. Its
     * onCreate runs before any view exists.
     */
    private void initPresenter() {
        mPresenter = new MenuListPresenter(this, getActivity().getApplicationContext());
        mPresenter.onCreate();
    }

    private OutDialogFragment mUserDialogFragment;
    private QRLoginFragment mQRLoginFragment;

    /**
     * Both child dialogs are created once per fragment, with the activity's fragment manager and
     * their own tags. The QR one is later shown by onChannelClick and closed by renderUser.
     */
    private void initOtherDialog() {
        mQRLoginFragment = (QRLoginFragment) new QRLoginFragment()
                .setShowParam(getActivity().getSupportFragmentManager(), "qr_login");

        mUserDialogFragment = (OutDialogFragment) new OutDialogFragment()
                .setShowParam(getActivity().getSupportFragmentManager(), "user");

    }

    /**
     * Cancels any running timer and starts a new one, so the dialog closes 7 seconds after the
     * last call. The emission is observed on the main thread because dismiss() must run on the UI
     * thread.
     */
    private void delayDismiss() {

        mDismissSubscribe.unsubscribe();
        mDismissSubscribe = Observable.timer(7, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    dismiss();
                });
    }

    /**
     * Pins the window to the left edge at x 0. It uses no window animation, a transparent
     * background and zero dim, so the video behind stays fully visible.
     */
    private void initWindow() {
        Window window = getDialog().getWindow();

        WindowManager.LayoutParams wl = getDialog().getWindow().getAttributes();
        window.setWindowAnimations(0);

        wl.x = 0;

        wl.gravity = Gravity.LEFT;
        window.setAttributes(wl);

        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        window.setDimAmount(0.0f);
    }


    /**
     * Explicit focus ids route RIGHT from the categories, and LEFT from the programs, to the
     * channel list. The layout managers must be set before the adapters are attached.
     */
    private void initView(View view) {
        mClassifyRecyclerView = (FFocusCenterRecyclerView) view.findViewById(R.id.menu_classes_list);
        mClassifyRecyclerView.setNextFocusRightId(R.id.menu_channel_list);
        mClassifyRecyclerView.setTAG("mClassifyRecyclerView");
        mChannelRecyclerView = (FFocusCenterRecyclerView) view.findViewById(R.id.menu_channel_list);
        mChannelRecyclerView.setTAG("mChannelRecyclerView");
        mProgramRecyclerView = (FFocusCenterRecyclerView) view.findViewById(R.id.menu_program_list);
        mProgramRecyclerView.setNextFocusLeftId(R.id.menu_channel_list);
        mProgramRecyclerView.setTAG("mProgramRecyclerView");
        mProgrmaRootView = view.findViewById(R.id.program_root_view);
        mChannelErrorBg = (ImageView) view.findViewById(R.id.channel_item_bg);
        mChannelErrorTextView = (TextView) view.findViewById(R.id.channel_item_bg_hint);
        mProgramBg = (ImageView) view.findViewById(R.id.program_item_bg);
        mClassifyBg = (ImageView) view.findViewById(R.id.classes_item_bg);
        mProgramTips = (TextView) view.findViewById(R.id.progran_tips);

        // On is338 devices, the program column is hidden and plain vertical LinearLayoutManagers
        // are used. Elsewhere, each list gets its own FChannelCategoryLayoutManager instance.
        if (DeviceUtil.getInstance().is338()) {
            mProgrmaRootView.setVisibility(View.GONE);
            mChannelRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            mProgramRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            mClassifyRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        } else {
            FFocusCenterRecyclerView.FChannelCategoryLayoutManager focusCenterLayoutManager = new FFocusCenterRecyclerView.FChannelCategoryLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            mChannelRecyclerView.setLayoutManager(focusCenterLayoutManager);
            FFocusCenterRecyclerView.FChannelCategoryLayoutManager programFocusCenterLayoutManager = new FFocusCenterRecyclerView.FChannelCategoryLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            mProgramRecyclerView.setLayoutManager(programFocusCenterLayoutManager);
            FFocusCenterRecyclerView.FChannelCategoryLayoutManager fFocusCenterLayoutManager = new FFocusCenterRecyclerView.FChannelCategoryLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            mClassifyRecyclerView.setLayoutManager(fFocusCenterLayoutManager);
        }

        mClassifyAdapter = new ClassifyAdapter(getActivity().getApplicationContext(), new ArrayList<>(0), this);
        mClassifyRecyclerView.setAdapter(mClassifyAdapter);

        mChannelAdapter = new ChannelAdapter(getActivity().getApplicationContext(), is338, this);
        mChannelRecyclerView.setAdapter(mChannelAdapter);
        mProgramAdapter = new ProgramAdapter(getActivity().getApplicationContext(), is338, this);
        mProgramRecyclerView.setAdapter(mProgramAdapter);


        // Runs after the adapter is attached and installs the settings entry that occupies
        // position 0.
        setClassifyHeadView(mClassifyRecyclerView, mClassifyAdapter);
    }

    /**
     * The settings header opens the settings dialog and closes this menu. Focusing the header
     * restarts the idle timer and highlights it, and losing focus clears the background.
     */
    private void setClassifyHeadView(RecyclerView recyclerView, ClassifyAdapter classifyAdapter) {
        View headerView = (ViewGroup) LayoutInflater.from(getContext())
                .inflate(R.layout.item_classify_header, recyclerView, false);
        FrameLayout settingFL = (FrameLayout) headerView.findViewById(R.id.setting);

        settingFL.setOnClickListener((view) -> {
            mSettingDialogFragment.show(getFragmentManager(), "setting");
            dismiss();
        });

        settingFL.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                delayDismiss();
                view.setBackgroundResource(R.color.menu_item_focus_bg);
            } else {
                view.setBackgroundResource(0);
            }
        });

        settingFL.setOnKeyListener((view, keyCode, keyEvent) -> {
            boolean ret = false;
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    // getChildCount counts laid-out child views rather than adapter items, so
                    // RIGHT is blocked until channel rows are actually on screen.
                    if (mChannelRecyclerView.getChildCount() == 0) {
                        L.d(TAG, "----分类----setOnKeyListener------KEYCODE_DPAD_RIGHT--return");
                        ret = true;
                    }
                }
            }
            return ret;
        });

        classifyAdapter.setHeaderView(headerView);
    }

    /**
     * Returns false for a null or empty list, or when the first channel has no beLongCid.
     * Otherwise it compares that cid with the category of the channel currently playing, according
     * to DataHelper.
     */
    private boolean isCurrentPlayerClassify(List<ChannelBean> channelVideoBeanList) {
        if (channelVideoBeanList == null || channelVideoBeanList.isEmpty()) {
            return false;
        }
        return channelVideoBeanList.get(0).beLongCid != null && channelVideoBeanList.get(0).beLongCid.equals(DataHelper.getInstance().getCurrentChannel().beLongCid);
    }

}
