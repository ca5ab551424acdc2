/*
 * Shows a full-screen, left-docked menu dialog with a channel list and a program list, and closes
 * itself after seven seconds without key input. The channel list has two header rows ahead of the
 * channels, so channel index i sits at adapter position i + 2. The focus callback reports the
 * login header as -2 and the subscribe header as -1. Focusing a channel asks MenuPresenter for its
 * programs, which come back through getPrograms and replace the program adapter; D-pad left and
 * right move focus between the lists through the dialog's key listener. The host supplies the
 * channel list, playing index, login and logout dialogs and show parameters through the setters
 * before showMenu, because view setup and header clicks read them.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.views.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.baofengtv.middleware.tv.BFTVCommonManager;
import com.mineza.fui.analytics.FAConstant;
import com.mineza.fui.analytics.actions.FClickAction;
import com.mineza.fui.analytics.actions.FPageAction;
import com.mineza.fui.utils.logging.L;
import com.mineza.fui.v1userprovider.V1UserProviderManager;
import com.mineza.fui.videocarousel.lunboapi.R;
import com.mineza.fui.videocarousel.lunboapi.domain.account.AccountManager_UnBFTV;
import com.mineza.fui.videocarousel.lunboapi.domain.interactor.CheckTokenUseCase;
import com.mineza.fui.videocarousel.lunboapi.model.entity.StatusModel;
import com.mineza.fui.videocarousel.lunboapi.model.entity.TVRecommendChannel;
import com.mineza.fui.videocarousel.lunboapi.model.executor.JobExecutor;
import com.mineza.fui.videocarousel.lunboapi.model.executor.UIThread;
import com.mineza.fui.videocarousel.lunboapi.model.repository.LunboDataRepository;
import com.mineza.fui.videocarousel.lunboapi.presentation.adapter.ProgramListAdapter;
import com.mineza.fui.videocarousel.lunboapi.presentation.adapter.SubandChannelAdapter;
import com.mineza.fui.videocarousel.lunboapi.presentation.interfaces.ILunboInfoListView;
import com.mineza.fui.videocarousel.lunboapi.presentation.interfaces.IMenuView;
import com.mineza.fui.videocarousel.lunboapi.presentation.interfaces.listener.MenuEventListener;
import com.mineza.fui.videocarousel.lunboapi.presentation.presenter.MenuPresenter;
import com.mineza.fui.videocarousel.lunboapi.presentation.receiver.LoginOutSuccessReceiver;
import com.mineza.fui.videocarousel.lunboapi.presentation.receiver.LoginSuccessReceiver;
import com.mineza.fui.videocarousel.lunboapi.presentation.utils.AnimUtils;
import com.mineza.fui.videocarousel.lunboapi.presentation.utils.EntityUtils;
import com.mineza.fui.videocarousel.lunboapi.presentation.views.activities.LunboPlayerActivity;
import com.mineza.fui.videocarousel.lunboapi.presentation.views.activities.LunboSubscribeActivity;
import com.mineza.fui.videocarousel.lunboapi.presentation.views.widgets.FFocusCenterRecyclerView;
import com.mineza.lib.videoplayer.bean.ChannelProgramBean;
import com.mineza.lib.videoplayer.bean.ChannelVideoBean;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class LunboMenuDialogFragment extends DialogFragment implements ILunboInfoListView, IMenuView, ProgramListAdapter.OnRecyclerViewItemFocusListener, ProgramListAdapter.OnRecyclerViewItemClickListener, SubandChannelAdapter.OnSubRecyclerViewItemClickListener, SubandChannelAdapter.OnSubRecyclerViewItemFocusListener, LoginSuccessReceiver.CallBack, LoginOutSuccessReceiver.CallBack {
    public static final String TAG = "LunboMenuDialogFragment";
    /**
     * Message code for the auto-close; MyHandler dismisses the dialog when it receives it.
     */
    public static final int CLOSE_DIALOG = 0x30;
    /**
     * Idle time before auto-close, in milliseconds (7000); every key-down restarts it.
     */
    public static final int CLOSE_SECOND = 7 * 1000;

    private FragmentManager mFragmentManager;
    private String mTag;
    FFocusCenterRecyclerView menuChannelList;
    FFocusCenterRecyclerView menuProgramList;
    ImageView channelItemBg;
    ImageView programItemBg;
    ImageView userPicIv;
    TextView userNameTv;
    ImageView addHeaderSubIv;
    TextView addHeaderSubTv;
    TextView programTips;
    ImageView addSubTips;

    //dialog
    LunboQRLoginFragment qrLoginFragment;
    LoginOutDialogFragment loginOutDialogFragment;

    WindowManager.LayoutParams layoutParams;

    private List<TVRecommendChannel> tvRecommendChannels;
    private ArrayList<ChannelVideoBean> videoInfos;

    /**
     * Index of the playing channel within tvRecommendChannels, -1 when unset. The adapter uses it
     * as its playing marker, and plus two it is the row focused when the dialog opens.
     */
    private int indexofPlayingChannel = -1;
    /**
     * Index of the playing program in the current program list, computed by EntityUtils in
     * getPrograms; the right key moves focus to this row.
     */
    private int indexofPlayingProgram = -1;
    /**
     * Data index of the last focused channel row, or -1/-2 for the headers; the start value -100
     * means no row has had focus yet, which the left key treats as nowhere to go back to.
     */
    private int selectedChannelIndex = -100;
    /**
     * True from onCreate until the first header or channel row takes focus; it is passed to the
     * background animation so the first highlight move can be handled differently.
     */
    private boolean isFirstEnter = false;

    //presenter
    private MenuPresenter menuPresenter;

    private SubandChannelAdapter subandChannelAdapter;
    private ProgramListAdapter programListAdapter;

    private AnimUtils animUtils;

    private MyHandler myHandler;

    /**
     * Set when a channel's programs are requested and cleared after the first program highlight,
     * so the animation knows it is the first move in a new list.
     */
    private boolean isFirstShowPros;

    //receiver+

    private LoginSuccessReceiver loginSuccessReceiver;
    private LoginOutSuccessReceiver loginOutSuccessReceiver;

    //receiver-

    @Override
    public void onStart() {
        super.onStart();
        // The window is docked at the left edge with no window animation. Receivers are registered
        // here and released in onStop, so login changes update the header only while the dialog is
        // started.
        layoutParams = getDialog().getWindow().getAttributes();
        getDialog().getWindow().setWindowAnimations(0);
        layoutParams.x = 0;
        layoutParams.gravity = Gravity.LEFT;
        getDialog().getWindow().setAttributes(layoutParams);
        animUtils = new AnimUtils(getActivity());
        registerReceiver(getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The auto-close timer starts at creation, so a menu that gets no key press within
        // CLOSE_SECOND dismisses itself.
        myHandler = new MyHandler(this);
        myHandler.sendEmptyMessageDelayed(CLOSE_DIALOG, CLOSE_SECOND);
        isFirstEnter = true;
        // The presenter reports back through this view, mainly via getPrograms.
        menuPresenter = new MenuPresenter(getActivity());
        menuPresenter.setView(this);
        L.d(TAG , "LunboMenuDialogFragment ----- onCreate");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The window is stretched to the full display size on every resume; these Display getters
        // return pixels.
        int widthpix = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        int heightpix = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        getDialog().getWindow().setLayout(widthpix, heightpix);
        MobclickAgent.onPageStart("MainScreen");
        L.d(TAG , "LunboMenuDialogFragment ----- onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainScreen");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_lunbo_menu_fragment, container);
        initView(v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Window styling and the delayed first focus request both run once the view exists.
        initWindow();
        initFocus();
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the registration in onStart, so no receiver outlives the started state.
        unregisterReceiver(getActivity());
    }

    public void initFocus() {
        // Posted 100 ms later because the channel rows are not laid out when the view is created.
        // The target is the playing index plus two for the header rows; for example, playing
        // channel 3 is focused at adapter position 5. If that holder is not bound yet, the
        // exception is only logged and focus stays where the system put it.
        getView().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    menuChannelList.findViewHolderForAdapterPosition(indexofPlayingChannel + 2).itemView.requestFocus();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, 100);
    }

    private MenuEventListener menuEventListener;

    @Override
    public void setMenuEventListener(MenuEventListener menuEventListener) {
        this.menuEventListener = menuEventListener;
    }

    @Override
    public boolean isShow() {
        return isVisible();
    }

    @Override
    public void setIndexofChannels(int indexofChannels) {
        this.indexofPlayingChannel = indexofChannels;
    }

    @Override
    public void setQRLoginPage(LunboQRLoginFragment qrLoginFragment) {
        this.qrLoginFragment = qrLoginFragment;
    }

    @Override
    public void setLogoutPage(LoginOutDialogFragment loginOutDialogFragment) {
        this.loginOutDialogFragment = loginOutDialogFragment;
    }


    public void initView(View view) {
        menuChannelList = (FFocusCenterRecyclerView) view.findViewById(R.id.menu_channel_list);
        menuProgramList = (FFocusCenterRecyclerView) view.findViewById(R.id.menu_program_list);
        channelItemBg = (ImageView) view.findViewById(R.id.channel_item_bg);
        programItemBg = (ImageView) view.findViewById(R.id.program_item_bg);

        menuChannelList.setItemBg(channelItemBg);
        menuProgramList.setItemBg(programItemBg);
        programTips = (TextView) view.findViewById(R.id.progran_tips);
        addSubTips = (ImageView) view.findViewById(R.id.add_sub_tips);

        // Channel data must already be stored by renderChannelCateList, because it is handed to
        // the adapter only here; this class never passes a later list to the adapter.
        subandChannelAdapter = new SubandChannelAdapter(getActivity(), indexofPlayingChannel);
        subandChannelAdapter.setmRecyclerViewItemFocusListener(this);
        subandChannelAdapter.setmRecyclerViewItemClickListener(this);
        menuChannelList.setAdapter(subandChannelAdapter);
        subandChannelAdapter.addDatas(tvRecommendChannels);
        // 加布佛影视齐 header
        setBFTVDevicesHeader(menuChannelList, subandChannelAdapter);
        //加Login Header;
        setOtherDevicesLoginHeader(menuChannelList, subandChannelAdapter);

        // On attach the list scrolls using the plain playing index, without the two-row header
        // offset that initFocus adds.
        menuChannelList.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                //speical deal for ListView in dialog
                menuChannelList.moveToPositionAbnormal(indexofPlayingChannel);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {

            }
        });
        // The listener sits on the dialog, so it sees D-pad keys before the focused view does and
        // can consume them.
        this.getDialog().setOnKeyListener(new KeyListener());
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Lets the host react to every dismissal, whether it comes from the timeout, a header
        // click or the back key.
        if (menuEventListener != null) {
            menuEventListener.onMenuDialogDismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears per-showing state and removes any pending auto-close, so the timer of a dismissed
        // dialog cannot fire later. The playing channel resets to -1, so the host has to set it
        // again before the next show.
        resetArribute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void resetArribute() {
        indexofPlayingChannel = -1;
        indexofPlayingProgram = -1;
        selectedChannelIndex = -1;

        isFirstEnter = false;
        myHandler.removeMessages(CLOSE_DIALOG);
    }

    @Override
    public void onProgramRecyclerViewItemFocus(ProgramListAdapter.ProgramListHolder programListHolder, int position, boolean isFocused) {
        // Only gaining focus moves the program highlight; losing focus leaves it until the left
        // key hides it.
        if (isFocused) {
            programItemBg.setImageResource(R.color.menu_item_focus_bg);
            programItemBg.setVisibility(View.VISIBLE);
            animUtils.excuteBgAnm(programItemBg, position, programListAdapter.getItemCount(), isFirstShowPros);
            isFirstShowPros = false;
        }
    }

    @Override
    public void onProgramRecyclerViewItemClick(View view, ChannelVideoBean videoInfo, int position) {
        // The player gets the clicked video plus the whole current list. The list is read from the
        // adapter because the videoInfos field may already be null.
        ArrayList<ChannelVideoBean> videoInfos = (ArrayList<ChannelVideoBean>) programListAdapter.getVideoInfos();
        LunboPlayerActivity.launch(getActivity(), videoInfo, videoInfos);
        // Counts plays per video id and name for the Umeng statistics.
        Map<String, String> map = new HashMap<String, String>();
        map.put("videoid", videoInfo.id);
        map.put("videoname", videoInfo.showname);
        MobclickAgent.onEvent(getActivity(), "VideoPlayNum_30", map);
        // Separate click event carrying the video type and the clicked position as a string.
        FClickAction functionClick = FClickAction.createFunctionClick("OpenFullScreenPlay", "LunboSubscribeDialogFragment", FAConstant.ClickMode.OPEN, "左侧列表", "打开订阅界面");
        functionClick.put("ctitle", "channel_right_list");
        functionClick.put("ltype", "fmclick");
        functionClick.put("vid", videoInfo.vtype);
        functionClick.put("position_id", position + "");
        functionClick.upload();
        L.d(TAG , "----functionClick ="+functionClick);
    }

    @Override
    public void onSubChannelRecyclerViewItemClick(TVRecommendChannel tvRecommendChannel, int position) {
        // The click is passed to the host as a channel bean; without a listener, only the
        // analytics event is sent.
        if (menuEventListener != null) {
            menuEventListener.onChannelItemClick(EntityUtils.transform2ChannelBean(tvRecommendChannel));
        }
        FClickAction functionClick = FClickAction.createFunctionClick("SwitchChannel", "LunboSubscribeDialogFragment", FAConstant.ClickMode.OPEN, "左侧列表", "打开订阅界面");
        functionClick.put("ctitle", "channel_left_list");
        functionClick.put("ctitle", "channel_left_list");
        functionClick.put("aid", tvRecommendChannel.id);
        functionClick.put("position_id", position + "");
        functionClick.upload();
    }


    @Override
    public void onSubChannelRecyclerViewItemFocus(SubandChannelAdapter.MySubChannelVideoHolder mySubChannelVideoHolder, int positon, boolean isFocused) {
        // positon is a data index into tvRecommendChannels, except for the header rows, which
        // arrive as -2 (login) and -1 (subscribe).
        if (positon == -2) {
            if (isFocused) {
                // Focusing the login header hides the program list and moves the highlight to
                // adapter row 0. Unlike the other branches, it neither clears isFirstEnter nor
                // stores the holder.
                selectedChannelIndex = positon;
                menuProgramList.setVisibility(View.INVISIBLE);
                animUtils.excuteBgAnm(channelItemBg, 0, subandChannelAdapter.getItemCount(), isFirstEnter);
                userNameTv.setTextColor(getActivity().getResources().getColor(R.color.white));
            } else {
                userNameTv.setTextColor(getActivity().getResources().getColor(R.color.item_text_unfocus));
            }
        } else if (positon == -1) {
            if (isFocused) {
                // videoInfos is cleared so the right key does nothing while the subscribe header
                // has focus; the highlight goes to adapter row positon + 2 = 1.
                selectedChannelIndex = positon;
                addHeaderSubIv.setImageResource(R.drawable.add_sub_icon_focused);
                addHeaderSubTv.setTextColor(getActivity().getResources().getColor(R.color.white));
                menuProgramList.setVisibility(View.INVISIBLE);
                addSubTips.setVisibility(View.VISIBLE);
                programTips.setVisibility(View.INVISIBLE);
                videoInfos = null;
                channelItemBg.setImageResource(R.color.menu_item_focus_bg);
                channelItemBg.setVisibility(View.VISIBLE);
                animUtils.excuteBgAnm(channelItemBg, positon + 2, subandChannelAdapter.getItemCount(), isFirstEnter);
                isFirstEnter = false;
                this.mySubChannelVideoHolder = mySubChannelVideoHolder;
                if (menuPresenter != null) {
                    menuPresenter.unSubRx();
                }
            } else {
                // On losing focus the program list becomes visible again, and the next channel's
                // programs replace its contents when they arrive.
                addHeaderSubIv.setImageResource(R.drawable.add_sub_icon_unfocus);
                addHeaderSubTv.setTextColor(getActivity().getResources().getColor(R.color.item_text_unfocus));
                menuProgramList.setVisibility(View.VISIBLE);
                addSubTips.setVisibility(View.INVISIBLE);
            }
        } else {
            if (isFocused) {
                // Each channel focus fetches its program list anew, and the result arrives in
                // getPrograms. For example, channel index 4 requests tvRecommendChannels.get(4)
                // and moves the highlight to adapter row 6.
                selectedChannelIndex = positon;
                if (programTips.isShown()) {
                    programTips.setVisibility(View.INVISIBLE);
                }
                menuPresenter.getPrograms(tvRecommendChannels.get(positon));
                isFirstShowPros = true;
                channelItemBg.setImageResource(R.color.menu_item_focus_bg);
                channelItemBg.setVisibility(View.VISIBLE);
                animUtils.excuteBgAnm(channelItemBg, positon + 2, subandChannelAdapter.getItemCount(), isFirstEnter);
                isFirstEnter = false;
                // Kept so the right key can recolor this row's texts after focus moves to the
                // program list.
                this.mySubChannelVideoHolder = mySubChannelVideoHolder;
            } else {
                // Clearing videoInfos when a channel loses focus keeps the right key inert until
                // the newly focused channel's programs are delivered.
                videoInfos = null;
            }
        }

    }


    @Override
    public void renderChannelCateList(List<TVRecommendChannel> channelCateList) {
        // Only stores the list; it reaches the adapter only if it arrives before onCreateView.
        tvRecommendChannels = channelCateList;
    }


    private void setBFTVDevicesHeader(RecyclerView parent, SubandChannelAdapter subandChannelAdapter) {
        // Builds the subscribe header row and keeps its icon and text so the focus callback can
        // recolor them.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.item_menu_channel_header, parent, false);

        addHeaderSubIv = (ImageView) headerView.findViewById(R.id.header_iv);
        addHeaderSubTv = (TextView) headerView.findViewById(R.id.header_tv);

        class HeaderClickListener implements View.OnClickListener {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), LunboSubscribeActivity.class);
                // Starts the subscribe screen from the host activity with request code 16, so the
                // result goes to the activity, not to this dialog, which is dismissed right after.
                getActivity().startActivityForResult(intent, 16);
                dismiss();
                FClickAction functionClick = FClickAction.createFunctionClick("OpenSubscribeActivity", "LunboSubscribeDialogFragment", FAConstant.ClickMode.OPEN, "左侧列表", "打开订阅界面");
                functionClick.put("ctitle", "channel_left_list");
                functionClick.put("ltype", "fmclick");
                functionClick.put("position_id", "0");
                functionClick.upload();
                FPageAction.createNormal("LunboActivity", "LunboSubscribeDialogFragment", "跳转订阅页面").upload();
            }
        }
        headerView.setOnClickListener(new HeaderClickListener());
        subandChannelAdapter.setHeaderView(headerView);
    }

    private void setOtherDevicesLoginHeader(RecyclerView parent, SubandChannelAdapter subandChannelAdapter) {
        final View headerView = LayoutInflater.from(getContext()).inflate(R.layout.item_menu_channel_login_header, parent, false);

        // The header shows the account state at build time; later changes arrive through the login
        // and logout callbacks.
        userPicIv = (ImageView) headerView.findViewById(R.id.user_pic);
        userNameTv = (TextView) headerView.findViewById(R.id.user_name);
        final AccountManager_UnBFTV accountManager_unBFTV = new AccountManager_UnBFTV(getActivity());
        if (accountManager_unBFTV.isLogin()) {
            userPicIv.setImageURI(Uri.parse(accountManager_unBFTV.getUserInfo().getAvatar()));
            userNameTv.setText(accountManager_unBFTV.getUserInfo().getNickname());
        } else {
            userPicIv.setImageResource(R.drawable.default_user_pic);
            userNameTv.setText("请登录账号");
        }
        class UserLoginClickListener implements View.OnClickListener {

            @Override
            public void onClick(View v) {
                // Login state is read again at click time, because it can change after the header
                // was built.
                final AccountManager_UnBFTV accountManagerUnBFTV = new AccountManager_UnBFTV(getActivity());
                if (accountManagerUnBFTV.isLogin()) {

                    // The stored token is checked on a new thread, and the outcome is handled on
                    // the main thread because it opens dialogs and screens. Errors are only
                    // printed.
                    LunboDataRepository.getInstance(getActivity()).checkToken(accountManager_unBFTV.getLoginToken())
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe((Action1<StatusModel>) statusModel -> {
                                // With a valid token, a device whose name contains the fixed
                                // marker opens its own user center. On other devices, or if the
                                // device lookup throws, the logout dialog is shown instead.
                                if (statusModel.getStatus() == 200) {
                                    try {
                                        if (BFTVCommonManager.getInstance(getActivity().getApplicationContext())
                                                .getDeviceName()
                                                .contains("暴风")) {
                                            V1UserProviderManager.goToUserCenterV1(getActivity()
                                            );
                                            return;
                                        }
                                    } catch (Throwable e) {
                                        e.printStackTrace();
                                    }
                                    loginOutDialogFragment.show();
                                } else {
                                    // As the log line says, status 400 with error number 9115
                                    // means the token has expired. Marker devices go to their own
                                    // login screen; others broadcast the logout action and open QR
                                    // login. Any other status is ignored.
                                    if ((statusModel.getStatus() == 400 && statusModel.getError_no() == 9115)) {
                                        Log.d(TAG, "token已经失效，发送logout广播");
                                        try {
                                            if (BFTVCommonManager.getInstance(getActivity().getApplicationContext())
                                                    .getDeviceName()
                                                    .contains("暴风")) {
                                                V1UserProviderManager.goToLoginV1(getActivity()
                                                );
                                                return;
                                            }
                                        } catch (Throwable e) {
                                            e.printStackTrace();
                                        }
                                        Intent intent = new Intent();
                                        intent.setAction("lunbo_user_login_out_success");
                                        getActivity().sendBroadcast(intent);
                                        qrLoginFragment.showQRLoingDialog();
                                    }
                                }

                            }, throwable -> throwable.printStackTrace());


                } else {
                    // When not logged in, marker devices open their own login screen; otherwise,
                    // or if the device lookup throws, the QR login dialog is shown.
                    try {
                        if (BFTVCommonManager.getInstance(getActivity().getApplicationContext())
                                .getDeviceName()
                                .contains("暴风")) {
                            V1UserProviderManager.goToLoginV1(getActivity()
                            );
                            return;
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    qrLoginFragment.showQRLoingDialog();
                }

            }
        }
        headerView.setOnClickListener(new UserLoginClickListener());
        subandChannelAdapter.setLoginHeader(headerView);
    }

    @Override
    public void hideInfoList() {
        // State loss is allowed because the auto-close message can fire after the activity has
        // saved its state.
        dismissAllowingStateLoss();
    }

    @Override
    public void showMenu() {
        // isAdded keeps the same fragment from being shown twice. The manager and tag come from
        // setShowParam, which must have been called first.
        if (!isAdded()) {
            show(mFragmentManager, mTag);
        }
    }

    @Override
    public void getPrograms(ChannelProgramBean<ChannelVideoBean> infos) {
        // Each delivered list replaces the program adapter outright; the list is used as an
        // ArrayList and shared with the new adapter.
        videoInfos = (ArrayList<ChannelVideoBean>) infos.list;
        indexofPlayingProgram = EntityUtils.getIndexofPlayingProgram(infos.list);
        // A null or empty list shows the no-program tip instead. An empty list still leaves
        // videoInfos non-null, so a right key press finds no row, and the failure is only logged.
        if (videoInfos == null || videoInfos.size() == 0) {
            menuProgramList.setVisibility(View.INVISIBLE);
            programTips.setVisibility(View.VISIBLE);
            programTips.setText(getActivity().getString(R.string.menu_no_program_tips));
        } else {
            if (!menuProgramList.isShown()) {
                menuProgramList.setVisibility(View.VISIBLE);
                programTips.setVisibility(View.INVISIBLE);
            }
            // The living flag from the bean tells the adapter whether the list is a live schedule.
            if (infos.isLiving()) {
                programListAdapter = new ProgramListAdapter(getActivity(), videoInfos, indexofPlayingProgram, true);
            } else {
                programListAdapter = new ProgramListAdapter(getActivity(), videoInfos, indexofPlayingProgram, false);
            }
            programListAdapter.setmRecyclerViewItemFocusListener(this);
            programListAdapter.setRecyclerViewItemClickListener(this);
            menuProgramList.setAdapter(programListAdapter);
            // Scrolls the new list to the playing program so the right key's target row has a
            // bound holder.
            menuProgramList.moveToPositionNormal(indexofPlayingProgram);
        }
    }

    @Override
    public void loginSuccessCallBack() {
        // Account info is read fresh on each login broadcast; the null checks skip the update
        // before the header views exist.
        AccountManager_UnBFTV accountManager_unBFTV = new AccountManager_UnBFTV(getActivity());
        if (userPicIv != null && userNameTv != null) {
            userPicIv.setImageURI(Uri.parse(accountManager_unBFTV.getUserInfo().getAvatar()));
            userNameTv.setText(accountManager_unBFTV.getUserInfo().getNickname());
        }
    }

    @Override
    public void loginOutSuccessCallBack() {
        // Restores the default avatar and the login prompt after a logout broadcast, if the header
        // has been built.
        if (userPicIv != null && userNameTv != null) {
            userPicIv.setImageResource(R.drawable.default_user_pic);
            userNameTv.setText("请登录账号");
        }
    }

    private class KeyListener implements DialogInterface.OnKeyListener {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Only key-down events, including auto-repeats, restart the seven-second timer and are
            // handled here; key-up events pass through.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                myHandler.removeMessages(CLOSE_DIALOG);
                myHandler.sendEmptyMessageDelayed(CLOSE_DIALOG, CLOSE_SECOND);
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        // Left is always consumed, so the lists' own left navigation never runs.
                        // From the program list, focus returns to adapter row selectedChannelIndex
                        // + 2, and nothing happens while the index is still -100 or is -2.
                        if (menuProgramList.hasFocus() && menuChannelList.isAttachedToWindow()) {
                            if (selectedChannelIndex < -1) {
                                return true;
                            }
                            try {
                                menuChannelList.findViewHolderForAdapterPosition(selectedChannelIndex + 2).itemView.requestFocus();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            programItemBg.setVisibility(View.INVISIBLE);
                        }
                        return true;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        // Right is always consumed. It moves focus to the playing program only
                        // while the channel list has focus and programs are loaded. The channel
                        // highlight then switches to its unfocused image, and the saved row's
                        // texts are set white, except for the subscribe header (-1).
                        if (menuChannelList.hasFocus() && videoInfos != null) {
                            try {
                                menuProgramList.findViewHolderForAdapterPosition(indexofPlayingProgram).itemView.requestFocus();
                                channelItemBg.setImageResource(R.drawable.channel_item_bg_focus_unchannel);
                                if (selectedChannelIndex != -1) {
                                    mySubChannelVideoHolder.channelPlayingNameTv.setTextColor(getActivity().getResources().getColor(R.color.white));
                                    mySubChannelVideoHolder.channelNameTv.setTextColor(getActivity().getResources().getColor(R.color.white));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        return true;
                }
            }
            // All other keys fall through to normal dialog handling.
            return false;
        }
    }

    private SubandChannelAdapter.MySubChannelVideoHolder mySubChannelVideoHolder;


    private void initWindow() {
        // No title, a fully transparent background, and FLAG_DIM_BEHIND with a dim amount of zero,
        // so the content behind the menu is not darkened.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setDimAmount(0f);
    }

    public LunboMenuDialogFragment setShowParam(FragmentManager manager, String tag) {
        // Returns this so the host can chain it before showMenu.
        this.mFragmentManager = manager;
        this.mTag = tag;
        return this;
    }

    private void registerReceiver(Context context) {
        // Both receivers are registered on the activity and call back into this fragment, which
        // updates the login header.
        loginSuccessReceiver = new LoginSuccessReceiver();
        loginSuccessReceiver.setCallBack(this);
        context.registerReceiver(loginSuccessReceiver, loginSuccessReceiver.getIntentFilter());
        loginOutSuccessReceiver = new LoginOutSuccessReceiver();
        loginOutSuccessReceiver.setCallBack(this);
        context.registerReceiver(loginOutSuccessReceiver, loginOutSuccessReceiver.getIntentFilter());
    }

    private void unregisterReceiver(Context context) {
        // Unregisters each receiver against the same activity it was registered on in onStart.
        if (loginSuccessReceiver != null) {
            context.unregisterReceiver(loginSuccessReceiver);
        }
        if (loginOutSuccessReceiver != null) {
            context.unregisterReceiver(loginOutSuccessReceiver);
        }
    }

    /**
     * Holds the fragment weakly so a pending auto-close message does not keep a destroyed fragment
     * in memory. It is created in onCreate, so it uses that thread's looper.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<LunboMenuDialogFragment> weakReference;

        public MyHandler(LunboMenuDialogFragment lunboMenuDialogFragment) {
            weakReference = new WeakReference<LunboMenuDialogFragment>(lunboMenuDialogFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            LunboMenuDialogFragment lunboMenuDialogFragment = weakReference.get();
            super.handleMessage(msg);
            switch (msg.what) {
                case CLOSE_DIALOG:
                    // If the fragment has already been collected, the message is dropped.
                    if (lunboMenuDialogFragment != null) {
                        lunboMenuDialogFragment.hideInfoList();
                    }

                    break;
            }
        }
    }
}
