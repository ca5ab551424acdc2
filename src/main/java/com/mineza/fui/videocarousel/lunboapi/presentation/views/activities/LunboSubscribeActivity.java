/*
 * Runs a three-column TV screen for managing playlist subscriptions: the left column lists the
 * user's subscriptions, the middle column lists recommendations or search results, and the right
 * column lists the programs of the focused middle item. LunboSubscribePresenter loads the data and
 * reports back through the render callbacks. Clicking a middle item subscribes to it and clicking
 * a left item unsubscribes it. The result handler moves the item between the two adapters and
 * their backing lists. The canClick and detached-model flags block repeat clicks until the removed
 * row detaches, and then restore focus. Login and user-info broadcasts reload the data, and
 * onKeyDown steers D-pad focus between the columns.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.views.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v17.leanback.widget.ArrayObjectAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baofengtv.middleware.tv.BFTVCommonManager;
import com.mineza.fui.analytics.FAConstant;
import com.mineza.fui.analytics.actions.FClickAction;
import com.mineza.fui.baseui.util.FViewHelper;
import com.mineza.fui.baseui.widget.ext.FRoundLoadingView;
import com.mineza.fui.utils.logging.L;
import com.mineza.fui.v1userprovider.V1UserProviderManager;
import com.mineza.fui.v1userprovider.entity.ThirdUserInfo;
import com.mineza.fui.videocarousel.lunboapi.R;
import com.mineza.fui.videocarousel.lunboapi.domain.account.AccountManager_UnBFTV;
import com.mineza.fui.videocarousel.lunboapi.domain.interactor.CheckTokenUseCase;
import com.mineza.fui.videocarousel.lunboapi.domain.interactor.SubscribeOperatorUseCase;
import com.mineza.fui.videocarousel.lunboapi.model.entity.StatusModel;
import com.mineza.fui.videocarousel.lunboapi.model.entity.SubscribeChannelModel;
import com.mineza.fui.videocarousel.lunboapi.model.entity.SubscribeItemModel;
import com.mineza.fui.videocarousel.lunboapi.model.entity.SubscribeOperatorDataResult;
import com.mineza.fui.videocarousel.lunboapi.model.entity.SubscribeOperatorModel;
import com.mineza.fui.videocarousel.lunboapi.model.entity.UserInfoEntity;
import com.mineza.fui.videocarousel.lunboapi.model.entity.UserSubscribeChannelModel;
import com.mineza.fui.videocarousel.lunboapi.model.executor.JobExecutor;
import com.mineza.fui.videocarousel.lunboapi.model.executor.UIThread;
import com.mineza.fui.videocarousel.lunboapi.model.repository.LunboDataRepository;
import com.mineza.fui.videocarousel.lunboapi.model.repository.UserInfoSP;
import com.mineza.fui.videocarousel.lunboapi.presentation.adapter.SubscribeProgramsAdapter;
import com.mineza.fui.videocarousel.lunboapi.presentation.adapter.presenter.SubscribeItemPresenter;
import com.mineza.fui.videocarousel.lunboapi.presentation.adapter.presenter.SubscribeRecandSearchItemPresenter;
import com.mineza.fui.videocarousel.lunboapi.presentation.interfaces.ILunboSubscribeRevision;
import com.mineza.fui.videocarousel.lunboapi.presentation.presenter.LunboSubscribePresenter;
import com.mineza.fui.videocarousel.lunboapi.presentation.receiver.LoginSuccessReceiver;
import com.mineza.fui.videocarousel.lunboapi.presentation.receiver.UserInfoChangeReceiver;
import com.mineza.fui.videocarousel.lunboapi.presentation.utils.EntityUtils;
import com.mineza.fui.videocarousel.lunboapi.presentation.utils.SubscribeDataEnum;
import com.mineza.fui.videocarousel.lunboapi.presentation.views.dialog.LunboQRLoginFragment;
import com.mineza.fui.videocarousel.lunboapi.presentation.views.widgets.FMoveRecyclerView;
import com.mineza.fui.videocarousel.lunboapi.presentation.views.widgets.FocusChangeView;
import com.mineza.lib.player.statistics.PlayerStatisticsManager;
import com.mineza.lib.player.statistics.UserType;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class LunboSubscribeActivity extends BaseActivity implements ILunboSubscribeRevision, SubscribeRecandSearchItemPresenter
        .ResultItemClickCallback,
        SubscribeRecandSearchItemPresenter.ResultItemFocusChangeCallback,
        SubscribeItemPresenter.SubscribeChannelFocusListener,
        SubscribeItemPresenter.SelfItemClickCallback,
        SubscribeProgramsAdapter.ResultItemFocusChangeCallback, UserInfoChangeReceiver.CallBack,
        LoginSuccessReceiver.CallBack {
    /**
     * Operation codes, passed to presenter.subscribeOperator and stored in subOp so that
     * renderSubscribeOperatorResult knows which list the pending item belongs to.
     */
    public static final int UN_SUB_CHANNEL_OP = 0;
    public static final int SUB_CHANNEL_OP = 1;
    /**
     * Only RESULT_SUB is used below; onBackPressed passes it to setResult together with the
     * IS_CHANGE_KEY boolean extra.
     */
    public final static int REQUEST_SUB = 0x10;
    public final static int RESULT_SUB = 0x11;
    /**
     * Toast shown after a successful subscribe; the next constant is the toast for a successful
     * unsubscribe.
     */
    public final static String SUB_SUCCESS_TIPS = "订阅成功";
    public final static String UN_SUB_SUCCESS_TIPS = "取消订阅成功";
    /**
     * Shown in the empty middle column after a failed search while the user is typing a query,
     * while the next tip is shown when there are no recommendations left.
     */
    public final static String NO_SEARCH_OR_ALL_SUB_TIPS = "没有搜索到相关播单或已添加订阅";
    public final static String NO_MORE_UNSUB_TIPS = "没有更多未订阅的播单了哦";
    public final static String IS_CHANGE_KEY = "is_change_key";
    /**
     * Compared with the hottype of an unsubscribe result; only when they match is the unsubscribed
     * channel put back into the middle list.
     */
    private final static String HOT_TYPE_CHANNEL_SEAR_REC = "2";
    private static final String TAG = "LunboSubscribeDialog";
    /**
     * Screen width and height are read in onCreate; density is used by renderPrograms to turn its
     * fixed scroll offset into pixels.
     */
    private int screenWidth;
    private int screenHeight;
    private float density;

    /**
     * Left, middle and right columns; each is given its own highlight background ImageView and a
     * visible-item count.
     */
    private FMoveRecyclerView leftList;
    private FMoveRecyclerView middleList;
    private FMoveRecyclerView rightList;
    private ArrayObjectAdapter leftObjectAdapter;
    private ArrayObjectAdapter middleObjectAdapter;
    private SubscribeItemPresenter subscribeItemPresenter;
    private SubscribeRecandSearchItemPresenter subscribeRecandSearchItemPresenter;
    private ImageView leftItemBg;
    private ImageView middleItemBg;
    private ImageView rightItemBg;
    private LinearLayout leftDataStateView;
    private LinearLayout middleDataStateView;
    private LinearLayout rightDataStateView;
    private TextView rightViewChannelNameTv;
    private EditText searchEdit;
    private FocusChangeView clearBtn;
    private LunboSubscribePresenter presenter;
    private TextView searchTitle;
    private FRoundLoadingView middleLoading;
    private FRoundLoadingView rightLoading;
    /**
     * Backing list for leftObjectAdapter; the subscribe/unsubscribe handler changes this list and
     * the adapter in step, and setLeftFocus uses its size to choose the next row.
     */
    private List<UserSubscribeChannelModel> userSubscribeChannelModels;
    /**
     * Set to null after a failed search, which makes D-pad down from the search box stay put and
     * stops middle-item focus from loading programs.
     */
    private List<SubscribeItemModel> recAndSearchChannel;//播单推荐和搜索的结果
    private TextView middleTips;
    /**
     * Non-null only after renderPrograms succeeds; focusing a middle item resets it to null, and
     * D-pad right from the middle column is swallowed while it is null.
     */
    private SubscribeChannelModel subscribeProgramsModel; //节目列表
    private SubscribeProgramsAdapter subscribeProgramsAdapter;
    /**
     * Stays -1 until the first click, so a result arriving before any click falls into the default
     * branch and changes nothing.
     */
    private int subOp = -1; //0表示取消订阅，1表示订阅
    /**
     * Set on every successful subscribe or unsubscribe and never cleared, so the result intent on
     * back reports whether any change happened during this visit.
     */
    private boolean isSelfSubscribeChanged = false; //是否改变"我的订阅"结果
    /**
     * Shared by both listeners in initFocus: whichever list attaches a child first clears it and
     * focuses its own position 0, so the initial focus is given only once.
     */
    private boolean isFirstEnter = true;
    /**
     * The item whose request is in flight; renderSubscribeOperatorResult removes exactly this
     * object from the adapter and from the backing list.
     */
    private SubscribeItemModel subItem;
    private UserSubscribeChannelModel unSubItem;
    /**
     * -2 means nothing recorded yet. The FillViewPos fields hold the adapter position of the most
     * recently attached child, and the ClickItemPos fields hold the clicked position;
     * setMiddleFocus and setLeftFocus compare them.
     */
    private int currentFillViewPosMiddle = -2;
    private int currentClickItemPosMiddle = -2;
    private int currentFillViewPosLeft = -2;
    private int currentClickItemPosLeft = -2;

    private boolean canClickRecandSearchItem = true; //订阅请求返回前不允许再次点击
    private boolean canClickSubItem = true;
    private UserInfoChangeReceiver userInfoChangeReceiver = null;
    private LoginSuccessReceiver loginSuccessReceiver = null;
    /**
     * When true, the next recommendation render updates the middle adapter in place instead of
     * clearing it, and then resets the flag.
     */
    private boolean isUserInfoChange = false;
    private LunboQRLoginFragment qrLoginFragment;
    private boolean leftDetachedModel; //左边item取消订阅被移除后，在子view移出时重新设置左边列表的焦点
    private boolean middleDetachedModel; //中间item订阅后被移除，在子view移出时重新设置中间列表的焦点
    private boolean isSearchOp; //用户是否在搜索框内搜索

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters. Views are bound first because initNetData uses middleLoading and
        // searchEdit. The presenter must exist before initNetData sends the first requests.
        super.onCreate(savedInstanceState);
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.dialog_lunbo_subscribe_revision_fragment);
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        density = this.getResources().getDisplayMetrics().density;
        initCommonView();
        initLeftView();
        initMiddleView();
        initRightView();
        initPresenter();
        initFocus();
        initNetData();
        //注册用户信息改变和登录成功广播
        registerReceiver(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-enables clicks when the activity comes back, for example from a login screen opened
        // while a subscribe request was pending, so neither column stays locked.
        canClickSubItem = true;
        canClickRecandSearchItem = true;
    }

    /**
     * Reloads both data columns: the search query if the box has text, otherwise the
     * recommendations, and always the user's subscriptions, each as page 1 with 200 items. It is
     * called on create and again after login or a user-info change.
     */
    public void initNetData() {
        middleLoading.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(searchEdit.getText().toString())) {
            presenter.getSubscribeSearchList(searchEdit.getText().toString(), 1, 200);
        } else {
            presenter.getSubscribeRecommandList(1, 200);
        }
        presenter.getSubscribeChannelList(1, 200);
    }

    private void initFocus() {
        middleList.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener
                () {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // Runs on every attached child but acts only once;
                // findViewHolderForAdapterPosition returns null while position 0 is not laid out,
                // hence the null checks.
                if (isFirstEnter) {
                    isFirstEnter = false;
                    if (middleList != null && middleList.findViewHolderForAdapterPosition(0) != null && middleList
                            .findViewHolderForAdapterPosition(0).itemView != null) {
                        middleList.findViewHolderForAdapterPosition(0).itemView.requestFocus();

                    }
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });

        leftList.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener
                () {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // Mirror of the middle listener; since isFirstEnter is shared, only the list that
                // attaches a child first takes the initial focus.
                if (isFirstEnter) {
                    isFirstEnter = false;
                    if (leftList != null && leftList.findViewHolderForAdapterPosition(0) != null &&
                            leftList
                                    .findViewHolderForAdapterPosition(0).itemView != null) {
                        leftList.findViewHolderForAdapterPosition(0).itemView.requestFocus();

                    }
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    /**
     * 通用view初始化
     */
    private void initCommonView() {
        middleLoading = (FRoundLoadingView) findViewById(R.id.middle_data_loading);
        rightLoading = (FRoundLoadingView) findViewById(R.id.right_data_loading);
        searchCountTv = (TextView) findViewById(R.id.search_count_tv);
        subscribeCountTv = (TextView) findViewById(R.id.self_subscribe_total);
        // Created once here and shown from renderSubscribeOperatorResult when a 400 result asks
        // for login outside the matching device.
        qrLoginFragment = new LunboQRLoginFragment().setShowParam(getSupportFragmentManager(),"qr_login");

    }

    /**
     * 初始化用户订阅列表
     */
    private void initLeftView() {
        leftDataStateView = (LinearLayout) findViewById(R.id.left_data_state);
        leftItemBg = (ImageView) findViewById(R.id.left_item_bg);
        leftList = (FMoveRecyclerView) findViewById(R.id.self_subscribe_list);
        leftList.setItemBg(leftItemBg);
        leftList.setScreenShowItemNum(10);
        subscribeItemPresenter = new SubscribeItemPresenter(this);
        subscribeItemPresenter.setmIOnFocusChangeListener(this);
        subscribeItemPresenter.setSelfItemClickCallBack(this);
        leftObjectAdapter = new ArrayObjectAdapter(subscribeItemPresenter);
        leftList.setObjectAdatper(leftObjectAdapter);
        // Tracks the last attached adapter position, and on detach restores focus after an
        // unsubscribe. canClickSubItem is re-enabled only here, after the removed row leaves the
        // window, not when the response arrives.
        leftList.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                currentFillViewPosLeft = leftList.getChildAdapterPosition(view);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // leftDetachedModel is set by the click, so ordinary scrolling detaches do nothing
                // here.
                if (leftDetachedModel) {
                    setLeftFocus();
                    leftDetachedModel = false;
                    canClickSubItem = true;
                }
            }
        });
    }

    /**
     * 初始化"搜索"和"新台推荐"
     */
    private void initMiddleView() {
        middleItemBg = (ImageView) findViewById(R.id.middle_item_bg);
        middleList = (FMoveRecyclerView) findViewById(R.id.search_and_rec_list);
        searchTitle = (TextView) findViewById(R.id.middle_channel_tv);
        middleList.setItemBg(middleItemBg);
        middleList.setScreenShowItemNum(5);
        subscribeRecandSearchItemPresenter = new SubscribeRecandSearchItemPresenter(this);
        subscribeRecandSearchItemPresenter.setOnFocusChangeCallBack(this);
        subscribeRecandSearchItemPresenter.setOnClickCallBack(this);
        middleObjectAdapter = new ArrayObjectAdapter(subscribeRecandSearchItemPresenter);
        middleList.setObjectAdatper(middleObjectAdapter);
        // Same bookkeeping for the middle column: canClickRecandSearchItem stays false after a
        // successful subscribe until a child detaches and setMiddleFocus has run.
        middleList.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                currentFillViewPosMiddle = middleList.getChildAdapterPosition(view);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                if (middleDetachedModel) {
                    setMiddleFocus();
                    middleDetachedModel = false;
                    canClickRecandSearchItem = true;
                }
            }
        });
        middleDataStateView = (LinearLayout) findViewById(R.id.middle_data_state);
        middleTips = (TextView) findViewById(R.id.middle_tips);
        searchEdit = (EditText) findViewById(R.id.search_channel);
        // textWatcher is a field initializer declared at the end of the class, so it is already
        // assigned when onCreate runs.
        searchEdit.addTextChangedListener(textWatcher);
        searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Entering the search box clears the program column back to its empty-state view
                // and hides any spinner, and also calls presenter.unSubGetPrograms. Leaving the
                // box restores the hint and centers it.
                if (b) {
                    searchEdit.setHint("");
                    searchEdit.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    rightViewChannelNameTv.setText("");
                    rightList.setVisibility(View.INVISIBLE);
                    rightDataStateView.setVisibility(View.VISIBLE);
                    presenter.unSubGetPrograms();
                    if (rightLoading.isShown()) {
                        rightLoading.setVisibility(View.INVISIBLE);
                    }
                } else {
                    searchEdit.setHint(getResources().getString(R.string.lunbo_search));
                    searchEdit.setGravity(Gravity.CENTER);
                }
            }
        });
        clearBtn = (FocusChangeView) findViewById(R.id.clear_lunbo);
        clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing only a non-empty box makes the analytics event match a real change;
                // setText("") fires textWatcher, which switches back to recommendations.
                if (!searchEdit.getText().toString().equals("")) {
                    searchEdit.setText("");
                    FClickAction.createFunctionClick("OpenSubscribeActivity",
                            "LunboSubscribeDialogFragment", FAConstant.ClickMode.DEL, "中间列表", "打开订阅界面").upload();

                }

            }
        });

    }


    /**
     * Zeroes every item-animation duration and turns off change animations; the cast needs the
     * list's animator to be a SimpleItemAnimator, which RecyclerView's default animator is.
     */
    private void closeItemAnim(RecyclerView list) {
        list.getItemAnimator().setAddDuration(0);
        list.getItemAnimator().setChangeDuration(0);
        list.getItemAnimator().setMoveDuration(0);
        list.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) list.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * 初始化节目列表
     */
    private void initRightView() {
        rightItemBg = (ImageView) findViewById(R.id.right_item_bg);
        rightViewChannelNameTv = (TextView) findViewById(R.id.channel_name);
        rightList = (FMoveRecyclerView) findViewById(R.id.programs_subscribe_list);
        rightList.setItemBg(rightItemBg);
        rightList.setScreenShowItemNum(8);
        rightDataStateView = (LinearLayout) findViewById(R.id.right_data_state);
    }

    private void initPresenter() {
        // The use case wraps the repository singleton with a job executor and a UI-thread
        // executor, and this activity is passed in as the view that receives the render callbacks.
        presenter = new LunboSubscribePresenter(
                new SubscribeOperatorUseCase(LunboDataRepository.getInstance(this),
                        JobExecutor.getInstance(),
                        UIThread.getInstance(), this),
                this);
        presenter.registerSubscribe(this);
    }

    @Override
    public void renderSelfSubscribeFiled() {
        leftDataStateView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MainScreen"); // 统计页面
        // Only on devices whose name contains the given substring: if a third-party user is
        // present, its token is checked on a new thread and the answer is handled on the main
        // thread. The catch around the whole block keeps a middleware failure from breaking
        // resume.
        try {
            if (BFTVCommonManager.getInstance(getApplicationContext()).getDeviceName().contains
                    ("暴风")) {
                ThirdUserInfo thirdUserInfo = V1UserProviderManager.getUserInfo(this);
                if (thirdUserInfo != null) {
                    final String token = V1UserProviderManager.getToken(this);
                    LunboDataRepository.getInstance(this).checkToken(token).subscribeOn(Schedulers
                            .newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new
                                                                                                      Action1() {
                        @Override
                        public void call(Object o) {
                            StatusModel statusModel = (StatusModel) o;
                            // Status 200 stores token, nickname and avatar and then calls
                            // userInfoChange, which reloads both data columns in place. Status 400
                            // with error 9115 logs the account out instead.
                            if (statusModel.getStatus() == 200) {
                                UserInfoEntity userInfoEntity = new UserInfoEntity();
                                userInfoEntity.setToken(token);
                                userInfoEntity.setNickname(thirdUserInfo.getNickName());
                                userInfoEntity.setAvatar(thirdUserInfo.getAvatar());
                                Log.d(TAG, "用户信息" + userInfoEntity.toString());
                                new UserInfoSP(LunboSubscribeActivity.this).saveUserInfo
                                        (userInfoEntity);
                                userInfoChange();
                                PlayerStatisticsManager.getInstance().addUserType(UserType.LOGIN);
                            } else if (statusModel.getStatus() == 400 && statusModel
                                    .getError_no() == 9115) {
                                new AccountManager_UnBFTV(LunboSubscribeActivity.this)
                                        .logout();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
                } else {
                    // No third-party user means any stored user info is cleared.
                    new UserInfoSP(this).clearUserInfo();
                    Log.d(TAG, "用户未登录-----");
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainScreen");
    }

    @Override
    public void renderUserSubscribeList(List<UserSubscribeChannelModel> userSubscribeChannelModels) {
        Log.d(TAG, "我的订阅频道数据---------" + userSubscribeChannelModels.toString());
        this.userSubscribeChannelModels = userSubscribeChannelModels;
        subscribeCountTv.setText(userSubscribeChannelModels.size() + "");
        if (leftDataStateView.isShown()) {
            leftDataStateView.setVisibility(View.INVISIBLE);
        }
        leftObjectAdapter.clear();
        leftObjectAdapter.addAll(0, userSubscribeChannelModels);
    }

    @Override
    public void renderSubscribeRecommandList(
            List<SubscribeItemModel> subscribeItemModels) {
        Log.d(TAG, "推荐视频数据---" + subscribeItemModels);
        recAndSearchChannel = subscribeItemModels;
        middleList.setVisibility(View.VISIBLE);
        middleDataStateView.setVisibility(View.INVISIBLE);
        middleLoading.setVisibility(View.INVISIBLE);
        searchCountTv.setText(subscribeItemModels.size() + "");
        // In-place update example: the adapter holds 5 items and 3 arrive, so positions 0 to 2 are
        // replaced, then removeItems(3, 2) drops the last two. With 7 items arriving, 0 to 4 are
        // replaced, 5 and 6 are added, and removeItems(7, 0) removes nothing.
        if (isUserInfoChange) {
            isUserInfoChange = false;
            for (int i = 0; i < subscribeItemModels.size(); i++) {
                if (i < middleObjectAdapter.size()) {
                    middleObjectAdapter.replace(i,subscribeItemModels.get(i));
                } else {
                    middleObjectAdapter.add(subscribeItemModels.get(i));
                }
            }
            middleObjectAdapter.removeItems(subscribeItemModels.size(),middleObjectAdapter.size()-subscribeItemModels.size());
            Log.d(TAG,middleObjectAdapter.size()+"---个搜索推荐频道");
        } else {
            // Normal path: a full clear and refill.
            middleObjectAdapter.clear();
            middleObjectAdapter.addAll(0, subscribeItemModels);
        }
    }

    @Override
    public void renderPrograms(SubscribeChannelModel subscribeChannelModel) {
        Log.d(TAG, "节目列表------" + subscribeChannelModel.getList().toString());
        subscribeProgramsModel = subscribeChannelModel;
        rightLoading.setVisibility(View.INVISIBLE);
        rightList.setVisibility(View.VISIBLE);
        rightDataStateView.setVisibility(View.INVISIBLE);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        subscribeProgramsAdapter = new SubscribeProgramsAdapter(this, subscribeChannelModel.getList(),
                dm);
        subscribeProgramsAdapter.setOnFocusChangeCallBack(this);
        rightList.setAdapter(subscribeProgramsAdapter);
        int indexWichShouldPlaying = EntityUtils.findIndexOfPlayingPro(subscribeChannelModel
                .getList());
        Log.d(TAG, "正在播放的节目index" + indexWichShouldPlaying);
        LinearLayoutManager layoutManager = (LinearLayoutManager) rightList.getLayoutManager();
        // Brings the playing program into view: scrollToPositionWithOffset puts that item the
        // given number of pixels below the top, for example 134 * 2 * 1.5 = 402 px at density 1.5.
        layoutManager.scrollToPositionWithOffset(indexWichShouldPlaying, (int) (134 * 2 *
                density));

    }

    @Override
    public void renderProgramsFailed() {
        rightDataStateView.setVisibility(View.VISIBLE);
        rightList.setVisibility(View.INVISIBLE);
        presenter.unSubGetPrograms();
        if (rightLoading.isShown()) {
            rightLoading.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void renderSubscribeOperatorResult(
            SubscribeOperatorModel<SubscribeOperatorDataResult> operatorModel) {
        Log.d(TAG, "operatorModel-----" + operatorModel.toString());
        if (operatorModel.getStatus() == 200) {
            isSelfSubscribeChanged = true;
            switch (subOp) {
                case SUB_CHANNEL_OP:
                    FViewHelper.showToastShort(this, SUB_SUCCESS_TIPS);
                    // The subscribed item moves from the middle column to the top of the left one.
                    // If the user had no subscriptions, a fresh list is created and the adapter is
                    // re-attached.
                    middleObjectAdapter.remove(subItem);
                    recAndSearchChannel.remove(subItem);//从内存中移除相关推荐/搜索节目
                    UserSubscribeChannelModel channelModel = EntityUtils.transform2UserSubChannel(subItem);
                    if (userSubscribeChannelModels == null || userSubscribeChannelModels.size() == 0) {
                        userSubscribeChannelModels = new ArrayList<>();
                        leftObjectAdapter.clear();
                        leftList.setObjectAdatper(leftObjectAdapter);
                    }
                    leftObjectAdapter.add(0, channelModel);
                    userSubscribeChannelModels.add(channelModel); //存储用户订阅
                    searchCountTv.setText(recAndSearchChannel.size() + "");
                    subscribeCountTv.setText(userSubscribeChannelModels.size() + "");
                    // After subscribing the last middle item, the middle column switches to its
                    // empty tip and focus moves to the search box, since no row is left to focus.
                    if (recAndSearchChannel != null && recAndSearchChannel.size() == 0 && !middleDataStateView
                            .isShown()) {
                        middleDataStateView.setVisibility(View.VISIBLE);
                        searchEdit.requestFocus();
                        middleList.setVisibility(View.INVISIBLE);
                        middleTips.setText(NO_MORE_UNSUB_TIPS);
                    }
                    if (userSubscribeChannelModels != null && userSubscribeChannelModels.size() != 0
                            && leftDataStateView.isShown()) {
                        leftDataStateView.setVisibility(View.INVISIBLE);
                    }
                    break;
                case UN_SUB_CHANNEL_OP:
                    FViewHelper.showToastShort(this, UN_SUB_SUCCESS_TIPS);
                    // The unsubscribed item leaves the left column. It returns to the top of the
                    // middle column only while the recommendations are shown, not a search, and
                    // only when the result's hottype matches.
                    leftObjectAdapter.remove(unSubItem);
                    userSubscribeChannelModels.remove(unSubItem); //更新数据集
                    subscribeCountTv.setText(userSubscribeChannelModels.size() + "");
                    if (!isSearchOp) {
                        if (operatorModel.getData().hottype.equals(HOT_TYPE_CHANNEL_SEAR_REC)) {
                            SubscribeItemModel channel = EntityUtils.transform2SubItemChannel
                                    (unSubItem);
                            if (recAndSearchChannel == null || recAndSearchChannel.size() == 0) {
                                recAndSearchChannel = new ArrayList<>();
                                middleObjectAdapter.clear();
                                middleList.setObjectAdatper(middleObjectAdapter);
                            }
                            recAndSearchChannel.add(channel);
                            middleObjectAdapter.add(0, channel);
                            searchCountTv.setText(recAndSearchChannel.size() + "");
                        }
                    }
                    // Brings the middle list back if it was showing its empty state before this
                    // item was added.
                    if (recAndSearchChannel != null && recAndSearchChannel.size() != 0 && middleDataStateView
                            .isShown()) { //之前没有推荐或搜索播单
                        middleDataStateView.setVisibility(View.INVISIBLE);
                        middleList.setVisibility(View.VISIBLE);
                    }
                    // When the last subscription is gone, the left column shows its empty state
                    // and focus moves to the search box.
                    if (userSubscribeChannelModels != null && userSubscribeChannelModels.size() == 0) {
                        leftDataStateView.setVisibility(View.VISIBLE); //没有我的订阅了
                        searchEdit.requestFocus();

                    }
                    break;
                default:
                    break;
            }
        } else if (operatorModel.getStatus() == 400){
            canClickRecandSearchItem = true;
            canClickSubItem = true;
            middleDetachedModel = false;
            leftDetachedModel = false;
            // For error 9115 or 9100, the matching device opens its own login and returns early.
            // Any other device, or an exception while checking, falls through to the QR login
            // dialog.
            if (operatorModel.getError_no() == 9115 || operatorModel.getError_no() == 9100) {
                try {
                    if (BFTVCommonManager.getInstance(getApplicationContext()).getDeviceName().contains("暴风")) {
                        V1UserProviderManager.goToLoginV1(this);
                        return;
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                qrLoginFragment.showQRLoingDialog();
            }
        }
    }


    @Override
    public void renderSubscribeFiled(SubscribeDataEnum subscribeDataEnum) {
        if (subscribeDataEnum == SubscribeDataEnum.SEARCH_SUBSCRIBE) {
            recAndSearchChannel = null;
            if (middleObjectAdapter != null) {
                middleObjectAdapter.clear();
            }
            searchCountTv.setText("");
            middleLoading.setVisibility(View.INVISIBLE);
            middleList.setVisibility(View.INVISIBLE);
            middleDataStateView.setVisibility(View.VISIBLE);
            if (isSearchOp) {
                middleTips.setText(NO_SEARCH_OR_ALL_SUB_TIPS);
            } else {
                middleTips.setText(NO_MORE_UNSUB_TIPS);
            }

        }

    }

    private TextView searchCountTv;
    private TextView subscribeCountTv;

    /**
     * Picks the row to focus after the clicked middle row is removed. Example: rows 0 to 5, row 3
     * is clicked, and row 5 was the last attached. 5 >= 3, and 3 is still below the new size of 5,
     * so the row that moved up into position 3 gets focus. If row 5 was clicked, 5 is not below 5,
     * so row 4 does.
     */
    public void setMiddleFocus(){
        Log.d(TAG, "currentFillViewPosMiddle------" + currentFillViewPosMiddle + "----currentClickItemPosMiddle" +
                "------------" + currentClickItemPosMiddle);
        View needFocusChildView = null;
        if (currentFillViewPosMiddle >= currentClickItemPosMiddle) {//在窗口下边
            if (recAndSearchChannel != null && currentClickItemPosMiddle < recAndSearchChannel
                    .size()) {
                needFocusChildView = middleList
                        .getLayoutManager()
                        .findViewByPosition(currentClickItemPosMiddle);
            } else if (currentClickItemPosMiddle > 0) {
                needFocusChildView = middleList
                        .getLayoutManager()
                        .findViewByPosition(currentClickItemPosMiddle - 1);
            }
        } else { //在窗口上边
            // The last attached row lies above the clicked one, so the row just above the removed
            // position is used.
            needFocusChildView = middleList
                    .getLayoutManager()
                    .findViewByPosition(currentClickItemPosMiddle - 1);
        }
        // findViewByPosition returns null for rows not laid out, and then focus is left where it
        // is.
        if (needFocusChildView != null) {
            needFocusChildView.requestFocus();
        }
    }

    /**
     * Same choice as setMiddleFocus, bounded by the size of the user's subscription list.
     */
    public void setLeftFocus(){
        Log.d(TAG, "currentFillViewPosLeft------" + currentFillViewPosLeft + "----currentClickItemPosLeft" +
                "------------" + currentClickItemPosLeft);

        View needFocusChildView = null;
        if (currentFillViewPosLeft >= currentClickItemPosLeft) {
            if (currentClickItemPosLeft < userSubscribeChannelModels.size()) {
                needFocusChildView = leftList
                        .getLayoutManager()
                        .findViewByPosition(currentClickItemPosLeft);
            } else if (currentClickItemPosLeft > 0) {
                needFocusChildView = leftList
                        .getLayoutManager()
                        .findViewByPosition(currentClickItemPosLeft - 1);
            }
        } else {
            needFocusChildView = leftList
                    .getLayoutManager()
                    .findViewByPosition(currentClickItemPosLeft - 1);
        }
        if (needFocusChildView != null) {
            needFocusChildView.requestFocus();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter and removes the two broadcast receivers registered in onCreate.
        presenter.onDestroy();
        isFirstEnter = true;
        searchEdit.setText("");
        unregisterReceiver(this);
    }

    @Override
    public void onResultItemFocusChangeCallback(View v, boolean hasFocus, SubscribeItemModel item) {
        // Focusing a middle item starts loading its programs, shows the spinner and the channel
        // name (rendered from HTML), and nulls subscribeProgramsModel so that D-pad right is
        // blocked until renderPrograms arrives.
        if (hasFocus) {
            if (recAndSearchChannel != null && recAndSearchChannel.size() != 0 && item != null) {
                rightLoading.setVisibility(View.VISIBLE);
                subscribeProgramsModel = null;
                presenter.getPrograms(item.id);
                rightViewChannelNameTv.setVisibility(View.VISIBLE);

                rightViewChannelNameTv.setText(Html.fromHtml(item.name));

            }
            if (!middleItemBg.isShown()) {
                middleItemBg.setVisibility(View.VISIBLE);
            }
        } else {
            if (middleItemBg.isShown()) {
                middleItemBg.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus, Object Item) {
        if (hasFocus) {
            if (!leftItemBg.isShown()) {
                leftItemBg.setVisibility(View.VISIBLE);
            }
            rightList.setVisibility(View.INVISIBLE);
            rightViewChannelNameTv.setVisibility(View.INVISIBLE);
            rightDataStateView.setVisibility(View.VISIBLE);

        } else {
            if (leftItemBg.isShown()) {
                leftItemBg.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onResultItemClickeCallback(View v, SubscribeItemModel item) {
        Log.d(TAG, "" + canClickRecandSearchItem);
        if (!canClickRecandSearchItem) {
            Log.d(TAG, "服务器还没返回数据，不能点击-----");
            return;
        }
        canClickRecandSearchItem = false;
        middleDetachedModel = true;
        currentClickItemPosMiddle = middleList.getChildAdapterPosition(v);
        subOp = SUB_CHANNEL_OP;
        subItem = item;
        presenter.subscribeOperator(item.id, SUB_CHANNEL_OP);

        //统计
        FClickAction clickAction = FClickAction.createFunctionClick("OpenSubscribeActivity",
                "LunboSubscribeDialogFragment", FAConstant.ClickMode.OPEN, "左侧列表", "打开订阅界面");
        clickAction.put("ctitle", "sub_middle");
        clickAction.put("ctitle", "sub_middle");
        clickAction.put("ltype", "fmclick");
        clickAction.put("aid", item.id);
        int middlePos = middleList.getLayoutManager().getPosition(v);
        L.d(TAG, "-----------推荐内容-----position = " + middlePos);
        clickAction.put("position_id", "" + middlePos);
        clickAction.upload();
    }

    @Override
    public void onSelfItemClickeCallback(View v, UserSubscribeChannelModel item) {
        Log.d(TAG, "" + canClickSubItem);
        if (!canClickSubItem) {
            Log.d(TAG, "服务器还没返回数据，不能点击-----");
            return;
        }
        canClickSubItem = false;
        leftDetachedModel = true;
        currentClickItemPosLeft = leftList.getChildAdapterPosition(v);
        subOp = UN_SUB_CHANNEL_OP;
        unSubItem = item;
        presenter.subscribeOperator(item.id, UN_SUB_CHANNEL_OP);

        //统计
        FClickAction clickAction = FClickAction.createFunctionClick("OpenSubscribeActivity",
                "LunboSubscribeDialogFragment", FAConstant.ClickMode.OPEN, "左侧列表", "打开订阅界面");
        clickAction.put("ctitle", "sub_leftList");
        clickAction.put("ltype", "fmclick");
        clickAction.put("aid", item.id);
        int leftPos = leftList.getLayoutManager().getPosition(v);
        L.d(TAG, "-----------我的订阅-----position = " + leftPos);
        clickAction.put("position_id", "" + leftPos);
        clickAction.upload();
    }

    @Override
    public void onRightItemFocusChangeCallback(View v, boolean hasFocus, SubscribeChannelModel
            .ListBean item) {
        if (hasFocus) {
            if (!rightItemBg.isShown()) {
                rightItemBg.setVisibility(View.VISIBLE);
            }
        } else {
            if (rightItemBg.isShown()) {
                rightItemBg.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                //focus：Middle---->right
                if (middleList.hasFocus() && subscribeProgramsModel == null) {
                    return true;
                } else if (middleList.hasFocus()) {
                    return false;
                } else if (searchEdit.isFocused()) {
                    clearBtn.requestFocus();
                    return true;
                } else if (leftList.hasFocus() && leftList.getChildAt(0) != null && leftList.getChildAt(0)
                        .isFocused()) {
                    if (middleList != null && middleList.getChildAt(0) != null) {
                        middleList.getChildAt(0).requestFocus();
                        if (leftList != null) {
                            leftList.setMovement();
                        }
                        return true;
                    } else {
                        searchEdit.requestFocus();
                        if (leftList != null) {
                            leftList.setMovement();
                        }
                        return true;
                    }
                }

                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                //focus: middle---->left
                if (searchEdit.isFocused()) {
                    View leftItemView = leftList.getChildAt(0);
                    if (leftItemView != null) {
                        leftItemView.requestFocus();
                    }
                    return true;
                } else if (middleList.hasFocus() && (userSubscribeChannelModels == null ||
                        userSubscribeChannelModels.size() == 0)) {
                    return true;
                }
                return false;
            case KeyEvent.KEYCODE_DPAD_UP:
                // Up from the middle row at adapter position 0 goes to the search box.
                if (middleList.hasFocus() && middleList.findViewHolderForAdapterPosition(0) != null &&
                        middleList.findViewHolderForAdapterPosition(0).itemView != null &&
                        middleList.findViewHolderForAdapterPosition(0).itemView.isFocused()) {
                    searchEdit.requestFocus();
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                //direction key down pressed

                if (!searchEdit.isFocused() && !clearBtn.isFocused()) {
                    break;
                } else {
                    if (recAndSearchChannel == null) {
                        return true;
                    }
                    if (middleList.getChildAt(0) != null) {
                        middleList.getChildAt(0).requestFocus();
                    }
                    return true;
                }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Both receivers call back into this activity; onDestroy unregisters whichever ones were
     * created.
     */
    private void registerReceiver(Context context) {
        // 用户信息改变广播
        userInfoChangeReceiver = new UserInfoChangeReceiver(this);
        context.registerReceiver(userInfoChangeReceiver, userInfoChangeReceiver.getIntentFilter());
        // 登录成功广播
        loginSuccessReceiver = new LoginSuccessReceiver();
        loginSuccessReceiver.setCallBack(this);
        context.registerReceiver(loginSuccessReceiver, loginSuccessReceiver.getIntentFilter());
    }

    private void unregisterReceiver(Context context) {
        if (userInfoChangeReceiver != null) {
            context.unregisterReceiver(userInfoChangeReceiver);
        }
        if (loginSuccessReceiver != null) {
            context.unregisterReceiver(loginSuccessReceiver);
        }
    }

    @Override
    public void onBackPressed() {
        Log.d(TAG, "onBackPressed()");
        Log.d(TAG, "订阅数据是否变化---" + isSelfSubscribeChanged);
        Intent result = new Intent();
        result.putExtra(IS_CHANGE_KEY, isSelfSubscribeChanged);
        setResult(RESULT_SUB, result);
        super.onBackPressed();
    }

    @Override
    public void userInfoChange() {
        Log.d(TAG, "用户信息改变---");
        isUserInfoChange = true;
        initNetData();
    }

    @Override
    public void loginSuccessCallBack() {
        isUserInfoChange = true;
        initNetData();
    }

    /**
     * Every edit sends a request at once: an empty box reloads the recommendations and sets
     * isSearchOp to false, while any text sends a search and sets it to true. isSearchOp then
     * decides which empty tip is shown and whether an unsubscribed channel returns to the middle
     * column.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Log.d(TAG, "editText内容变化-----");
            middleLoading.setVisibility(View.VISIBLE);
            if (searchEdit.getText().toString().equals("")) {
                presenter.getSubscribeRecommandList(1, 200);
                searchTitle.setText(getResources().getString(R.string.recommand_lunbo));
                isSearchOp = false;
            } else {
                presenter.getSubscribeSearchList(searchEdit.getText().toString(), 1, 200);
                isSearchOp = true;
                searchTitle.setText(getResources().getString(R.string.search_lunbo));
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            Log.d(TAG, "editText内容变化前-----");
        }

        @Override
        public void afterTextChanged(Editable s) {
            Log.d(TAG, "editText内容变化后-----");
        }
    };
}
