/*
 * Runs a three-column menu of classifies, channels and programs, driven by focus. Moving focus in
 * one list makes the presenter load the next list: classify focus loads channels, and a shown or
 * focused channel loads its programs. The presenter answers through the show and render methods.
 * The DataHelper singleton supplies the current classify and channel positions used to preselect
 * rows; the classify list puts a user header at row 0, so classify positions are shifted by one.
 * Channel and program clicks go to the host activity when it implements the item listener,
 * EventBus delivers login and purchase events between onCreate and onDestroy, and display
 * analytics are debounced through one shared subscription.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.views.dialog;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mineza.fui.analytics.FAConstant;
import com.mineza.fui.analytics.actions.FClickAction;
import com.mineza.fui.analytics.actions.FDisplayAction;
import com.mineza.fui.utils.logging.L;
import com.mineza.fui.v1userprovider.V1UserProviderManager;
import com.mineza.fui.videocarousel.lunboapi.R;
import com.mineza.fui.videocarousel.lunboapi.domain.account.AccountManager;
import com.mineza.fui.videocarousel.lunboapi.domain.rx.DefaultSubscriber;
import com.mineza.fui.videocarousel.lunboapi.model.entity.ClassifyEntity;
import com.mineza.fui.videocarousel.lunboapi.model.entity.event.BuyChannelEvent;
import com.mineza.fui.videocarousel.lunboapi.model.entity.event.UserStatusChangeEvent;
import com.mineza.fui.videocarousel.lunboapi.model.utils.help.DataHelper;
import com.mineza.fui.videocarousel.lunboapi.presentation.adapter.SmallScreenChannelAdapter;
import com.mineza.fui.videocarousel.lunboapi.presentation.adapter.SmallScreenClassifyAdapter;
import com.mineza.fui.videocarousel.lunboapi.presentation.adapter.SmallScreenProgramAdapter;
import com.mineza.fui.videocarousel.lunboapi.presentation.contrack.MenuListContract;
import com.mineza.fui.videocarousel.lunboapi.presentation.presenter.LeftListPresenter;
import com.mineza.fui.videocarousel.lunboapi.presentation.utils.DeviceUtil;
import com.mineza.fui.videocarousel.lunboapi.presentation.utils.FocusAnimatorUtils;
import com.mineza.fui.videocarousel.lunboapi.presentation.views.widgets.FFocusCenterRecyclerView;
import com.mineza.fui.videocarousel.lunboapi.widget.LauncherColorBorderFrame;
import com.mineza.lib.videoplayer.VideoPlayerPresenter;
import com.mineza.lib.videoplayer.bean.ChannelBean;
import com.mineza.lib.videoplayer.bean.ChannelProgramBean;
import com.mineza.lib.videoplayer.bean.ChannelVideoBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.Subscriptions;

/**
 * Acts as the presenter's view and as the listener for all three adapters, so every focus, key and
 * click event from the lists comes back here and is turned into presenter calls or focus moves.
 */
public class LeftListFragment extends Fragment implements MenuListContract.View,
        SmallScreenClassifyAdapter.OnClassifyItemListener,
        SmallScreenChannelAdapter.OnChannelItemListener,
        SmallScreenProgramAdapter.OnProgramItemListener {

    private static final String TAG = "LeftListFragment";

    private MenuListContract.Presenter mPresenter;
    private SmallScreenClassifyAdapter mClassifyAdapter;
    private SmallScreenChannelAdapter mChannelAdapter;
    private SmallScreenProgramAdapter mProgramAdapter;
    /**
     * Holds the host activity only when it implements the listener; it is null otherwise and after
     * onDetach, and the click handlers check it before forwarding.
     */
    private MenuListDialogFragment.OnItemClickListener mOnItemClickListener;
    /**
     * Supplied from outside through setSettingDialogFragment and never created here, so
     * setPlayerPresenter depends on that setter having run first.
     */
    private SettingDialogFragment mSettingDialogFragment;
    private OutDialogFragment mUserDialogFragment;

    private TextView mChannelErrorTextView;

    FFocusCenterRecyclerView mClassifyRecyclerView;
    FFocusCenterRecyclerView mChannelRecyclerView;
    FFocusCenterRecyclerView mProgramRecyclerView;
    ImageView mChannelErrorBg;
    ImageView mProgramBg;
    ImageView mClassifyBg;
    TextView mProgramTips;
    private TextView userNameTv;
    private ImageView userPicIv;
    private FrameLayout mUserFrameLayout;

    /**
     * Created lazily and shared by renderUser, onChannelClick and userClick; each caller creates
     * it only if it is still null, so all of them reuse one dialog instance.
     */
    private QRLoginFragment mQRLoginFragment;

    private Subscription mDismissSubscribe = Subscriptions.empty();
    /**
     * One handle shared by channel and program focus. Each new focus cancels the pending 200 ms
     * display event before starting another, so only the row that keeps focus that long reports a
     * display.
     */
    private Subscription mFDisplaySubscribe = Subscriptions.empty();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = this.getActivity();
        if (activity instanceof MenuListDialogFragment.OnItemClickListener) {
            mOnItemClickListener = (MenuListDialogFragment.OnItemClickListener)activity;
        }
        initPresenter();
        initOtherDialog();
        initEventBuy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Builds the view, then wires up the lists and adapters before the presenter can deliver
        // any data to them.
        View view = inflater.inflate(R.layout.fragment_left_list, container);
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks for fresh account data, then redraws the header from what AccountManager holds
        // right now; later changes arrive through the UserStatusChangeEvent handler.
        AccountManager.getInstance().refreshUserInfo();
        updateUserHead(AccountManager.getInstance());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the presenter's work together with the EventBus registration and both
        // subscriptions, so no callback or delayed analytics event reaches this fragment once it
        // is destroyed.
        mPresenter.onDestroy();
        EventBus.getDefault().unregister(this);
        mDismissSubscribe.unsubscribe();
        mFDisplaySubscribe.unsubscribe();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mOnItemClickListener = null;
    }

    @Override
    public void showClassifyList(List<ClassifyEntity> classifyEntityList) {
        L.d(TAG, "---------showClassifyList-------" +
                DataHelper.getInstance().getCurrentClassifyPosition() + "1");

        if (mClassifyAdapter.getItemCount() <= 1) {
            // Indices are the current classify position plus one because row 0 is the header; for
            // example, current classify 2 selects row 3.
            mClassifyRecyclerView.setSelectIndex(
                    DataHelper.getInstance().getCurrentClassifyPosition() + 1);
            mClassifyAdapter.replaceData(classifyEntityList);
            mClassifyRecyclerView.moveToPositionAbnormal(DataHelper.getInstance().getCurrentClassifyPosition() + 1);
            //自动获取焦点
            L.d(TAG, "-------showClassifyList-----分类请求焦点-----");
            mClassifyRecyclerView.requestFocus();
        } else {
            boolean isUserFocus = mUserFrameLayout != null && mUserFrameLayout.hasFocus();
            if (!mClassifyRecyclerView.hasFocus() && !isUserFocus) {
                L.d(TAG, "-------showClassifyList-----分类无焦点  啥也不做-----");
                return;
            }
            mClassifyRecyclerView.setSelectIndex(
                    DataHelper.getInstance().getCurrentClassifyPosition() + 1);
            mClassifyAdapter.replaceData(classifyEntityList);
            final boolean userFocus = isUserFocus;
            // The focus work is posted so it runs after the adapter has laid out the new rows. If
            // the header had focus, selection goes back to row 0 so focus returns to the header
            // and not to a classify.
            mClassifyRecyclerView.post(() -> {
                if (!userFocus) {
                    if (mClassifyRecyclerView.hasFocus()) {
                        //自动获取焦点
                        mClassifyRecyclerView.moveToPositionAbnormal(DataHelper.getInstance().getCurrentClassifyPosition() + 1);
                        L.d(TAG, "-------showClassifyList-----分类请求焦点-----");
                        mClassifyRecyclerView.requestFocus();
                    }
                } else {
                    mClassifyRecyclerView.setSelectIndex(0);
                    mClassifyRecyclerView.requestFocus();
                }
            });
        }
    }
    @Override
    public void showChannelList(List<ChannelBean> channelVideoBeanList) {
        //重置弱焦点
        mChannelAdapter.resetWeakFocusItemToNormal();

        mChannelAdapter.replaceData(channelVideoBeanList);
        mChannelErrorBg.setVisibility(View.GONE);
        mChannelErrorTextView.setText("");
        //设置频道可用
        mChannelRecyclerView.setFocusable(true);
        // When the list belongs to the classify now playing, the playing channel is preselected
        // and its programs loaded; otherwise row 0 is used and programs are loaded for the first
        // channel.
        if (isCurrentPlayerClassify(channelVideoBeanList)) {
            mChannelRecyclerView.setSelectIndex(DataHelper.getInstance().getCurrentChannelPosition());
            L.d(TAG, "-----------------showChannelList-------index " + DataHelper.getInstance().getCurrentChannelPosition());
            // Posted so the program load and the scroll happen after the new channel rows are laid
            // out.
            mChannelRecyclerView.post(() -> {
                mPresenter.loadProgram(DataHelper.getInstance().getCurrentChannel());
                mChannelRecyclerView.moveToPositionAbnormal(DataHelper.getInstance().getCurrentChannelPosition());
            });
        } else {
            //非当前播放分类
            mChannelRecyclerView.setSelectIndex(0);
            mChannelRecyclerView.post(() -> {
                mPresenter.loadProgram(channelVideoBeanList.get(0));
                mChannelRecyclerView.moveToPositionAbnormal(0);
            });
            L.d(TAG, "-----------------showChannelList-------index 0");
        }

    }

    @Override
    public void showProgramList(ChannelProgramBean<ChannelVideoBean> channelVideoBeanChannelProgramBean) {

        if (channelVideoBeanChannelProgramBean == null) {
            L.fe(TAG, "----------showProgramList------channelVideoBeanChannelProgramBean == null" +
                    "     return");
            mProgramRecyclerView.setFocusable(false);
        } else {
            mProgramRecyclerView.setFocusable(true);
            if (channelVideoBeanChannelProgramBean.list != null) {
                mProgramRecyclerView.setVisibility(View.VISIBLE);
                mProgramAdapter.setbelongChannelBean(channelVideoBeanChannelProgramBean.beLongChannelBean);
                boolean replaceData = mProgramAdapter.replaceData(channelVideoBeanChannelProgramBean.list);
                // Only when replaceData reports a change, and the bean names a playing entry, does
                // the list scroll to the playing program and select it.
                if (replaceData) {
                    if (channelVideoBeanChannelProgramBean.playing != null) {
                        mProgramRecyclerView.moveToPositionAbnormal(channelVideoBeanChannelProgramBean.playing.mCurrentIndex);
                        mProgramRecyclerView.setSelectIndex(channelVideoBeanChannelProgramBean.playing.mCurrentIndex);
                    }
                }
            }
        }

    }

    @Override
    public void showLoadChannelError(String classifyCid) {
        int switchCase;
        mChannelErrorBg.setVisibility(View.VISIBLE);
        mPresenter.unLoadProgram();
        mChannelRecyclerView.setFocusable(false);
        mProgramRecyclerView.setFocusable(false);
        // The classify id sets the message: "-3" (the same id isMyBuyClassify looks for) shows no
        // purchase records, "-2" shows no history, and any other id shows no channels.
        switch (classifyCid) {
            case "-3":
                switchCase = 0;
                break;
            case "-2":
                switchCase = 1;
                break;
            default:
                switchCase = -1;
                break;
        }
        switch (switchCase) {
            case 0:
                mChannelErrorBg.setImageResource(R.drawable.small_channel_list_bg_not_buy);
                mChannelErrorTextView.setText("暂无购买记录");
                mChannelAdapter.replaceData(null);
                break;
            case 1:
                mChannelErrorBg.setImageResource(R.drawable.channel_list_bg_not_history);
                mChannelErrorTextView.setText("暂无历史");
                mChannelAdapter.replaceData(null);
                break;
            default:
                mChannelErrorBg.setImageResource(R.drawable.small_channel_list_bg_not_channel);
                mChannelErrorTextView.setText("暂无频道");
                mChannelAdapter.replaceData(null);
        }
        //切换tab 清除节目单
        clearProgram();
    }

    @Override
    public void renderUser(boolean login) {
        //登录信息发生改变
        if (mQRLoginFragment == null) {
            mQRLoginFragment = (QRLoginFragment) new QRLoginFragment()
                    .setShowParam(getActivity().getSupportFragmentManager(), "qr_login");
        }
        if (login && mQRLoginFragment.isLoginType()) {
            mQRLoginFragment.dismiss();
        }
    }

    @Override
    public void clearProgram() {
        mProgramAdapter.replaceData(null);
    }

    @Override
    public void renderMyBugChannel(List<ChannelBean> channelBeen) {
        if (isMyBuyClassify()) {
            //刷新我的购买
            mChannelAdapter.replaceData(channelBeen);
            mChannelErrorBg.setVisibility(View.GONE);
            mChannelErrorTextView.setText("");
        }else {
            L.d(TAG, "-------renderMyBugChannel---不是我的购买分类");
        }
    }


    @Override
    public void onClassifyFocusChange(boolean hasFocus, int position, ClassifyEntity classifyEntity) {
        if (hasFocus) {
            mClassifyAdapter.notifyWeakFocus(null);
            //清空频道
            mChannelRecyclerView.clearSelect();
            L.d(TAG, "--------onClassifyFocusChange-----清空频道列表的位置 ---->>>>>");
            if (classifyEntity != null) {
                mPresenter.loadChannel(classifyEntity.cid);
            }
            //打点
            if (classifyEntity != null && classifyEntity.name != null) {
                // Sends a click event for the focused classify; the 1-based order is not used, the
                // raw adapter position is passed as text.
                FClickAction.createContentClick(classifyEntity.name,
                        "小屏一级菜单", FAConstant.ClickMode.PLAY, "",
                        classifyEntity.cid, position + "", "")
                        .put("atype", classifyEntity.cid)
                        .upload();
            }
        }
    }


    @Override
    public void onClassifyClick(int position) {
        L.d(TAG, "---------onClassifyClick position = " + position);
    }

    @Override
    public boolean onClassifyKeyEvent(View v, int keyCode, KeyEvent event) {
        L.d(TAG, "--------onClassifyKeyEvent-----keyCode " + keyCode);
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                //分类左
                return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                //分类右
                if (mChannelAdapter.getItemCount() != 0 && !mPresenter.isChannelLoading()) {
                    L.d(TAG, "--------onClassifyKeyEvent-----频道列表的index  是：" + mChannelRecyclerView.getSelectIndex());
                    mClassifyAdapter.notifyWeakFocus(v);
                    boolean b = mChannelRecyclerView.requestFocus();
                    L.d(TAG, "-----dispatchFocus------mChannelRecyclerView.requestFocus() = " + b);
                }
                return true;
        }
        return false;
    }

    @Override
    public void onChannelClick(ChannelBean selectChannel, int pos) {
        if (null != mOnItemClickListener) {
            if (selectChannel.id != null) {
                mOnItemClickListener.onChannelClick(selectChannel, pos, false);
            }else {
                if (mQRLoginFragment == null){
                    mQRLoginFragment = (QRLoginFragment) new QRLoginFragment()
                            .setShowParam(getActivity().getSupportFragmentManager(), "qr_login");
                }
                mQRLoginFragment.setShowType(2);
                mQRLoginFragment.setCancel(true);
                mQRLoginFragment.show();
            }
        }
        FClickAction.createContentClick(selectChannel.name,
                "小屏二级菜单", FAConstant.ClickMode.PLAY, selectChannel.id, "", pos + "", "2")
                .upload();
    }


    @Override
    public void onChannelFocusChange(ChannelBean channelEntity, int position, boolean hasFocus) {
        if (hasFocus) {
            L.d(TAG, "--------------onChannelFocusChange-----------有焦点");
            mChannelAdapter.notifyWeakFocus(null);
            mPresenter.loadProgram(channelEntity);
            mFDisplaySubscribe.unsubscribe();
            // Fires once after 200 ms; a null channel is reported with an empty id.
            mFDisplaySubscribe = Observable.timer(200, TimeUnit.MILLISECONDS)
                    .subscribe(aLong -> {
                        FDisplayAction.startDisplay("lunbo",
                                channelEntity != null ? channelEntity.id : "",
                                "小屏二级菜单", position, "")
                                .upload();
                    });
        } else {
            mPresenter.unLoadProgram();
            L.d(TAG, "--------------onChannelFocusChange-----------没有焦点");
            mFDisplaySubscribe.unsubscribe();
        }
    }

    @Override
    public boolean onChannelKeyEvent(View v, int keyCode, KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {//频道列表的右
            // Focus moves to the programs only when the list has rows and no load is in progress;
            // the channel row is then marked with weak focus and a move event is sent.
            if (mProgramAdapter.getItemCount() != 0 && !mPresenter.isProgramLoading()) {
                L.d(TAG, "--------onClassifyKeyEvent-----节目单列表 index  是：" + mProgramRecyclerView.getSelectIndex());
                //频道的item，修改选中状态为弱焦点
                mChannelAdapter.notifyWeakFocus(v);
                //开始请求焦点
                mProgramRecyclerView.requestFocus();
                L.d(TAG, "---------onChannelKeyEvent---------KEYCODE_DPAD_RIGHT----mProgramRecyclerView.requestFocus()");
                //打点 频道移动
                FClickAction.createContentClick(mChannelAdapter.getFocusChannenBean().name,
                        "小屏二级菜单", FAConstant.ClickMode.MOVE, mChannelAdapter.getFocusChannenBean().id,
                        "", mChannelAdapter.getCurrentFocusPosition(), "1")
                        .upload();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {//频道列表的左
            //回到左侧分类上面
            mClassifyRecyclerView.requestFocus();
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            // Programs are cleared before the focus moves so the old channel's programs are not
            // left on screen; the newly focused channel loads its own programs through
            // onChannelFocusChange.
            clearProgramData();
        }
        return false;
    }

    /**
     * The check looks only at the focused channel's position, not at the key's direction. With 5
     * channels, size is 4, so programs are kept when focus is on row 0 or 4 and cleared on rows 1
     * to 3.
     */
    private void clearProgramData() {
        View focusedChild = mChannelRecyclerView.getLayoutManager().getFocusedChild();
        int childLayoutPosition = mChannelRecyclerView.getChildLayoutPosition(focusedChild);
        int size = mChannelAdapter.getItemCount() - 1;
        if (childLayoutPosition == 0 || childLayoutPosition == size) {
            return;
        }
        L.d(TAG, "---------onChannelKeyEvent---------KEYCODE_DPAD_DOWN---KEYCODE_DPAD_UP----mProgramAdapter.replaceData(null)");
        mProgramAdapter.replaceData(null);
    }


    @Override
    public void onProgramClick(ChannelBean mBelongChannelBean, View view,
                               List<ChannelVideoBean> mProgramList, ChannelVideoBean videoBean,
                               int position) {

        if (null != mOnItemClickListener) {
            mOnItemClickListener.onProgramClick(mBelongChannelBean, view,
                    mProgramList, videoBean, position);
        }
        mChannelAdapter.notifyPlayerChange(mBelongChannelBean);
        FClickAction.createContentClick(videoBean.showname, "三级菜单",
                FAConstant.ClickMode.PLAY, "",
                videoBean.id, position + "", "")
                .upload();
    }

    @Override
    public void onProgramFocus(ChannelVideoBean channelVideoBean, SmallScreenProgramAdapter.ProgramViewHolder holder, int position, boolean hasFocus) {
        if (hasFocus) {
            L.d(TAG, "----------onProgramChange---position =  " + position);
            mProgramRecyclerView.setSelectIndex(position);
            mFDisplaySubscribe.unsubscribe();
            mFDisplaySubscribe = Observable.timer(200, TimeUnit.MILLISECONDS)
                    .subscribe(aLong -> {
                        FDisplayAction.startDisplay("lunbo",
                                channelVideoBean != null ? channelVideoBean.id : "",
                                "小屏三级菜单", position,
                                channelVideoBean != null ? channelVideoBean.beLongChannelId : "")
                                .upload();
                    });
        }
    }

    /**
     * Any exception from the launch is caught and printed, so a failed jump to the user center
     * never propagates out of the click handler.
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


    private void initPresenter() {
        // The presenter gets the application context rather than the activity; its onCreate is
        // paired with onDestroy in the fragment's onDestroy.
        mPresenter = new LeftListPresenter(this, getActivity().getApplicationContext());
        mPresenter.onCreate();
    }

    private void initOtherDialog() {
        // Bound to the activity's fragment manager under the tag "user"; userClick shows it on
        // devices where isBFTV is false and the token is valid.
        mUserDialogFragment = (OutDialogFragment) new OutDialogFragment()
                .setShowParam(getActivity().getSupportFragmentManager(), "user");
    }


    /**
     * Calls straight into mSettingDialogFragment, so setSettingDialogFragment must be called first
     * or this throws a NullPointerException.
     */
    public void setPlayerPresenter(VideoPlayerPresenter playerPresenter) {
        mSettingDialogFragment.setVideoPlayerPresenter(playerPresenter);
    }

    public void setSettingDialogFragment(SettingDialogFragment settingDialogFragment) {
        this.mSettingDialogFragment = settingDialogFragment;
    }

    private void initView(View view) {
        mClassifyRecyclerView = (FFocusCenterRecyclerView) view.findViewById(R.id.small_classes_list);
        // Right from the classify list goes to the channel list, and left from the program list
        // goes back to it; the key handlers also move focus explicitly.
        mClassifyRecyclerView.setNextFocusRightId(R.id.small_channel_list);//设置焦点向右一个
        mClassifyRecyclerView.setTAG("mClassifyRecyclerView");
        // The list keeps its own focus through a layout, so dispatchFocus can hand it to the
        // selected classify rather than the layout handing it to the first row, the user header.
        mClassifyRecyclerView.setPreserveFocusAfterLayout(false);
        mChannelRecyclerView = (FFocusCenterRecyclerView) view.findViewById(R.id.small_channel_list);
        mChannelRecyclerView.setTAG("mChannelRecyclerView");
        mProgramRecyclerView = (FFocusCenterRecyclerView) view.findViewById(R.id.small_program_list);
        mProgramRecyclerView.setNextFocusLeftId(R.id.small_channel_list);//设置焦点向左回到频道列表
        mProgramRecyclerView.setTAG("mProgramRecyclerView");
        mChannelErrorBg = (ImageView) view.findViewById(R.id.channel_item_error_bg);
        mChannelErrorTextView = (TextView) view.findViewById(R.id.channel_item_error_bg_hint);
        mProgramBg = (ImageView) view.findViewById(R.id.program_item_bg);
        mClassifyBg = (ImageView) view.findViewById(R.id.classes_item_bg);
        mProgramTips = (TextView) view.findViewById(R.id.progran_tips);

        boolean is338 = false;
        if (is338) {
            mProgramRecyclerView.setVisibility(View.GONE);
            mChannelRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
            mProgramRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
            mClassifyRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView
                    .VERTICAL, false));
        } else {
            mChannelRecyclerView.setLayoutManager(new FFocusCenterRecyclerView.FChannelCategoryLayoutManager
                    (getActivity(), RecyclerView.VERTICAL, false));
            mProgramRecyclerView.setLayoutManager(new FFocusCenterRecyclerView.FChannelCategoryLayoutManager
                    (getActivity(), RecyclerView.VERTICAL, false));
            mClassifyRecyclerView.setLayoutManager(new FFocusCenterRecyclerView.FChannelCategoryLayoutManager
                    (getActivity(), RecyclerView.VERTICAL, false));
        }

        // Starts from an empty list, so the first showClassifyList call takes the first-fill
        // branch.
        mClassifyAdapter = new SmallScreenClassifyAdapter(getActivity().getApplicationContext(),
                new ArrayList<ClassifyEntity>(0), this);
        mClassifyRecyclerView.setAdapter(mClassifyAdapter);

        mChannelAdapter = new SmallScreenChannelAdapter(getActivity().getApplicationContext(),
                is338, this);
        mChannelRecyclerView.setAdapter(mChannelAdapter);

        mProgramAdapter = new SmallScreenProgramAdapter(getActivity().getApplicationContext(),
                is338, this);
        mProgramRecyclerView.setAdapter(mProgramAdapter);
        // The header is attached last, after the adapter is set on the list.
        setClassifyHeadView(mClassifyRecyclerView, mClassifyAdapter);
    }

    private void setClassifyHeadView(RecyclerView classifyRecyclerView,
                                     SmallScreenClassifyAdapter classifyAdapter) {

        // Inflated with attach set to false because the adapter, not this method, places the
        // header in the list.
        ViewGroup headView = (ViewGroup) LayoutInflater.from(getContext())
                .inflate(R.layout.small_item_classify_header, classifyRecyclerView, false);
        mUserFrameLayout = (FrameLayout) headView.findViewById(R.id.user);
        userPicIv = (ImageView) headView.findViewById(R.id.user_pic);
        userNameTv = (TextView) headView.findViewById(R.id.user_name);
        LauncherColorBorderFrame focusFrame = (LauncherColorBorderFrame) headView
                .findViewById(R.id.small_classify_head_focus_frame);

        AccountManager accountManager = AccountManager.getInstance();
        updateUserHead(accountManager);

        // Header focus toggles the colored border frame and scales the header to 1.05, then back
        // on loss.
        mUserFrameLayout.setOnFocusChangeListener((view, hasFocus) -> {
            focusFrame.focusState(hasFocus);
            if (hasFocus) {
                FocusAnimatorUtils.gainFocus(headView, 1.05f);
            } else {
                FocusAnimatorUtils.lossFocus(headView);
            }

        });
        mUserFrameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-out user goes straight to the invalid-token path. A logged-in user's
                // token is checked first, and the result decides the path; if the check fails, it
                // is only logged and nothing opens.
                if (!accountManager.isLogin()) {
                    userClick(false);
                    return;
                }
                accountManager.checkToken().subscribe(new DefaultSubscriber<Boolean>() {
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        L.fw(TAG, "--------checkToken --------error" + e.toString());
                    }

                    @Override
                    public void onNext(Boolean good) {
                        userClick(good);
                    }
                });
            }
        });
        classifyAdapter.setHeaderView(headView);
    }

    /**
     * good means the token is valid. On devices where isBFTV is true, the V1 and V3 checks are
     * separate ifs, so both screens open when both report true and nothing opens when neither
     * does.
     */
    private void userClick(Boolean good) {
        if (good) {
            //token可用
            L.d(TAG, "---------setClassifyHeadView-----onNext---token可用");
            if (DeviceUtil.getInstance().isBFTV()) {
                L.d(TAG, "-------setClassifyHeadView---是暴风TV");
                if (DeviceUtil.getInstance().isUserCenter_V1()) {
                    //跳转第一版用户中心
                    startUserCenterV1();
                    FClickAction.createFunctionClick("点击登录", "小屏频道列表Dialog", FAConstant.ClickMode
                            .OPEN, "", "").upload();
                }
                if (DeviceUtil.getInstance().isUserCenter_V3()) {
                    //直接进入第三版用户中心
                    Intent intent = new Intent("com.mineza.fui.usercenter.main");
                    try {
                        getActivity().startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    FClickAction.createFunctionClick("点击登录", "小屏频道列表Dialog", FAConstant
                            .ClickMode.OPEN, "", "").upload();
                }
            } else {
                L.d(TAG, "-------setClassifyHeadView---不是暴风TV");
                // Other devices with a valid token open the user dialog made in initOtherDialog.
                mUserDialogFragment.show();
            }
        } else {
            //token不可用
            L.d(TAG, "---------setClassifyHeadView-----onNext---token不可用");
            if (DeviceUtil.getInstance().isBFTV()) {
                if (DeviceUtil.getInstance().isUserCenter_V1()) {
                    startLoginV1();
                    FClickAction.createFunctionClick("点击登录", "小屏频道列表Dialog", FAConstant.ClickMode
                            .OPEN, "", "").upload();
                }
                if (DeviceUtil.getInstance().isUserCenter_V3()) {
                    Intent intent = new Intent("com.mineza.fui.usercenter.main");
                    try {
                        getActivity().startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    FClickAction.createFunctionClick("点击登录", "小屏频道列表Dialog", FAConstant.ClickMode.OPEN, "", "").upload();
                }
            } else {
                // Other devices without a valid token show the shared QR dialog in show type 0.
                if (mQRLoginFragment == null) {
                    mQRLoginFragment = (QRLoginFragment) new QRLoginFragment()
                            .setShowParam(getActivity().getSupportFragmentManager(), "qr_login");
                }
                mQRLoginFragment.setShowType(0);
                mQRLoginFragment.show();
            }
        }
    }
    @Subscribe
    public void onEventMainThread(UserStatusChangeEvent userStatusChangeEvent) {
        updateUserHead(AccountManager.getInstance());
    }

    /**
     * A logged-in user's avatar is loaded with Glide, showing the default picture until it
     * arrives. The setResource override wraps the bitmap in a circular drawable so the avatar
     * shows as a circle. Logged out, the default picture and the login label are restored.
     */
    private void updateUserHead(AccountManager accountManager) {
        if (accountManager.isLogin()) {
            L.d(TAG, "----------setClassifyHeadView--账号-已经登录-----1111   " + accountManager.getUserInfo().nickName);
            Glide.with(this)
                    .load(accountManager.getUserInfo().avatar)
                    .asBitmap()
                    .placeholder(R.drawable.default_user_pic)
                    .into(new BitmapImageViewTarget(userPicIv) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(getContext().getResources()
                                            , resource);
                            circularBitmapDrawable.setCircular(true);
                            userPicIv.setImageDrawable(circularBitmapDrawable);
                        }
                    });
            userNameTv.setText(accountManager.getUserInfo().nickName);
        } else {
            userPicIv.setImageResource(R.drawable.default_user_pic);
            userNameTv.setText("登录");
            L.d(TAG, "----------setClassifyHeadView--账号-未登录-----");
        }
    }

    /**
     * Decided by the first channel alone: true only when its beLongCid is non-null and equals the
     * playing channel's. False for a null or empty list and when nothing is playing.
     */
    private boolean isCurrentPlayerClassify(List<ChannelBean> channelVideoBeanList) {
        if (channelVideoBeanList == null || channelVideoBeanList.isEmpty()) {
            return false;
        }
        ChannelBean tempChannelBean = DataHelper.getInstance().getCurrentChannel();
        if (tempChannelBean != null) {
            return channelVideoBeanList.get(0).beLongCid != null && channelVideoBeanList.get(0)
                    .beLongCid.equals(tempChannelBean.beLongCid);
        }
        return false;
    }

    /**
     * Updates the playing markers in both lists. When the shown channels belong to a different
     * classify from DataHelper's current one, it moves the classify selection to the current one.
     */
    public void onPlayerChange(ChannelBean channelBean, ChannelVideoBean channelVideoBean) {
        mChannelAdapter.notifyPlayerChange(DataHelper.getInstance().getCurrentChannel());
        mProgramAdapter.notifyPlayerChange(channelVideoBean);
        List<ChannelBean> channelList = mChannelAdapter.getChannelList();
        if (!channelList.isEmpty()) {
            String adapterBeLongCid = mChannelAdapter.getChannelList().get(0).beLongCid;
            L.d(TAG, "-------onPlayerChange------adapterBeLongCid =  " + adapterBeLongCid);
            // The current classify is looked up by DataHelper's own position, not by the list's
            // row index, so the header offset does not apply here.
            String currentClassifyCid = DataHelper.getInstance().getClassifyEntity(DataHelper.getInstance().getCurrentClassifyPosition()).cid;
            L.d(TAG, "-------onPlayerChange------currentClassifyCid =  " + currentClassifyCid);
            if (!adapterBeLongCid.equals(currentClassifyCid)) {
                View itemVIew = null;
                // A failed lookup is caught and leaves the view null, so the selection does not
                // change.
                try {
                    itemVIew = mClassifyAdapter.findViewByName(currentClassifyCid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (itemVIew != null) {
                    int childAdapterPosition = mClassifyRecyclerView.getChildAdapterPosition(itemVIew);
                    // getChildAdapterPosition gives -1 for a view not in the adapter, and the
                    // selection is kept in that case.
                    if (childAdapterPosition != -1) {
                        mClassifyRecyclerView.setSelectIndex(childAdapterPosition);
                    }
                    mClassifyAdapter.notifyWeakFocus(itemVIew);
                    // Calls the item's own focus listener with true and then false, running its
                    // focus-change handling without moving real focus away from where the user is.
                    // The weak-focus marker is set before each call.
                    itemVIew.getOnFocusChangeListener().onFocusChange(itemVIew, true);
                    mClassifyAdapter.notifyWeakFocus(itemVIew);
                    itemVIew.getOnFocusChangeListener().onFocusChange(itemVIew, false);
                    L.d(TAG, "-------onPlayerChange-----分类有变化");
                }
            } else {
                L.d(TAG, "-------onPlayerChange-----分类没有变化");
            }
        }
    }

    private void initEventBuy() {
        // EventBus throws when the same subscriber registers twice, so registration happens only
        // if it has not been done already.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe
    public void onEventMainThread(BuyChannelEvent buyChannelEvent) {
        L.d(TAG, "-------------------用户已经续费 刷新我的购买 ----");
        mPresenter.updateMyBugChannel();
    }

    /**
     * Decided by the first channel's classify id being "-3", the id showLoadChannelError uses for
     * the no-purchase case. It returns false for a null or empty list or a null first item.
     */
    public boolean isMyBuyClassify() {
        List<ChannelBean> channelList = mChannelAdapter.getChannelList();
        if (channelList != null && !channelList.isEmpty() && channelList.get(0) != null) {
            L.d(TAG, "--------isMyBuyClassify----------is My buy " + channelList.get(0).beLongCid.equals("-3"));
            return channelList.get(0).beLongCid.equals("-3");
        }
        return false;
    }


}
