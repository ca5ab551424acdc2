/*
 * Shows the programs of one channel and lets the user subscribe to it or unsubscribe. onCreate
 * reads the channel from the launching intent, derives the subscription flag, builds the views and
 * asks ChannelInfoPresenter to load programs. The presenter answers through getPrograms, which
 * fills a horizontal list scrolled to the playing item. The subscribe button sends a request
 * through SubscribeOperatorUseCase, and the shared success and error actions update isSub, the
 * icon and the button's clickability. On back, the current isSub goes to the caller with result
 * code SUB.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.views.activities;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.baofengtv.middleware.tv.BFTVCommonManager;
import com.mineza.fui.analytics.FAConstant;
import com.mineza.fui.analytics.actions.FClickAction;
import com.mineza.fui.baseui.util.FViewHelper;
import com.mineza.fui.baseui.view.IFView;
import com.mineza.fui.baseui.widget.ext.FLInearLayoutManager;
import com.mineza.fui.baseui.widget.ext.FRecycleRowsView;
import com.mineza.fui.baseui.widget.ext.FRoundLoadingView;
import com.mineza.fui.utils.logging.L;
import com.mineza.fui.v1userprovider.V1UserProviderManager;
import com.mineza.fui.videocarousel.lunboapi.R;
import com.mineza.fui.videocarousel.lunboapi.domain.account.AccountManager_UnBFTV;
import com.mineza.fui.videocarousel.lunboapi.domain.interactor.SubscribeOperatorUseCase;
import com.mineza.fui.videocarousel.lunboapi.model.entity.SubscribeOperatorModel;
import com.mineza.fui.videocarousel.lunboapi.model.entity.TVRecommendChannel;
import com.mineza.fui.videocarousel.lunboapi.model.executor.JobExecutor;
import com.mineza.fui.videocarousel.lunboapi.model.executor.UIThread;
import com.mineza.fui.videocarousel.lunboapi.model.repository.LunboDataRepository;
import com.mineza.fui.videocarousel.lunboapi.presentation.adapter.UserLunboAdapter;
import com.mineza.fui.videocarousel.lunboapi.presentation.interfaces.IChannelInfoView;
import com.mineza.fui.videocarousel.lunboapi.presentation.presenter.ChannelInfoPresenter;
import com.mineza.fui.videocarousel.lunboapi.presentation.utils.EntityUtils;
import com.mineza.fui.videocarousel.lunboapi.presentation.views.dialog.LunboQRLoginFragment;
import com.mineza.lib.videoplayer.bean.ChannelProgramBean;
import com.mineza.lib.videoplayer.bean.ChannelVideoBean;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 用户点击EPG菜单中接目后弹出的当前频道的一些子节目列表
 *  控制流程：频道试图弹出，去拉取子目列表内容并构建列表
 */

public class LunboChannelInfoActivity extends BaseActivity
        implements IChannelInfoView {

    /**
     * SUB is the result code given to setResult on back, and SUB_KEY is the extra that carries the
     * boolean isSub.
     */
    public static final String TAG = "LunboChannelInfo";
    public static final int SUB = 2;
    public static final String SUB_KEY = "sub";

    private TVRecommendChannel curChannelInfo;          //当前频道的信息
    private LunboQRLoginFragment qrLoginFragment;
    private TextView userName;
    private TextView errorTips;
    private FRoundLoadingView loadingView;
    private ImageView subIm;

    private List<ChannelVideoBean> programs;

    private FLInearLayoutManager linearLayoutManager;       //普通横向竖向线性布局
    private FRecycleRowsView prosList;                      //自定义recycLeview控件
    private UserLunboAdapter userLunboAdapter;              //自定义的适配器
    private ChannelInfoPresenter channelInfoPresenter;
    private SubscribeOperatorModel subscribeOperatorModel;
    /**
     * Starts from the channel's issub field and flips only after a reply with status 200; the
     * focus listener, the click handler and the back result all read it.
     */
    private boolean isSub;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_lunbo_channel_info);
        
        //获得当前的频道对象
        curChannelInfo = getIntent().getParcelableExtra("curChannelInfo");
        Log.d(TAG,"\u5f53\u524d\u7684\u9891\u9053\u4fe1\u606f----------"+curChannelInfo.toString());
        // isSub is derived before initView because the focus and click listeners set up there read
        // it.
        isSub = getIsSub(curChannelInfo);
        Log.d(TAG,"\u662f\u5426\u8ba2\u9605\uff01\uff01\uff01"+isSub);

        // initView must run before getPrograms is requested, because the presenter callback uses
        // loadingView, errorTips and prosList; it also needs curChannelInfo for the owner name.
        initView();
        channelInfoPresenter = new ChannelInfoPresenter(this);
        channelInfoPresenter.setView(this);
        channelInfoPresenter.getPrograms(curChannelInfo);
        // The loading spinner stays visible until getPrograms hides it.
        loadingView.setVisibility(View.VISIBLE);

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to this screen after it was stopped closes it instead of showing it again.
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    public void initView(){
        // The QR login dialog is created once here and shown by the click handler whenever no
        // account is logged in.
        qrLoginFragment = new LunboQRLoginFragment().setShowParam(getSupportFragmentManager(),"qr_login");
        errorTips = (TextView) findViewById(R.id.error_tips_tv);
        loadingView = (FRoundLoadingView) findViewById(R.id.loading);
        userName = (TextView) findViewById(R.id.dialog_channel_owner_name);
        prosList = (FRecycleRowsView) findViewById(R.id.channel_info_pros_list);
        prosList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // With 25 px on both sides of every item, neighbouring items end up 50 px apart.
                outRect.left = 25;
                outRect.right = 25;
            }
        });
        subIm = (ImageView) findViewById(R.id.dialog_channel_owner_sub_im);

        userName.setText(curChannelInfo.name);

        subIm.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Focus is requested when the button is attached, so D-pad navigation starts on
                // the subscribe button.
                subIm.requestFocus();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {

            }
        });

        subIm.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // One of four icons is chosen from focus and isSub; for example, a focused button
                // with isSub true gets the sub-success focus icon.
                if(hasFocus){
                    if(isSub){
                        subIm.setImageResource(R.drawable.dialog_channgl_info_sub_success_focus_icon);
                    }else {
                        subIm.setImageResource(R.drawable.dialog_channgl_info_sub_focus_icon);
                    }
                }else {
                    if(isSub){
                        subIm.setImageResource(R.drawable.dialog_channgl_info_sub_success_unfocus_icon);
                    }else {
                        subIm.setImageResource(R.drawable.dialog_channgl_info_sub_unfocus_icon);
                    }
                }
            }
        });
        subIm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG,"subLl-onClick:"+isSub);

                // The login state is checked again on every click rather than cached, so a login
                // made in between takes effect.
                AccountManager_UnBFTV accountManager_unBFTV = new AccountManager_UnBFTV(LunboChannelInfoActivity.this);
                if(!accountManager_unBFTV.isLogin()){
                    // 如果没有登录
                    // 判断当前设备是否是暴风私有化暴风电视


                    try{

                        // If the device name contains the fixed literal, the V1 login is opened
                        // and the QR dialog is skipped. Any Throwable from the device manager
                        // falls through to the QR dialog.
                        String deviceName = BFTVCommonManager.getInstance(getApplicationContext()).getDeviceName();
                        if(deviceName.contains("\u66b4\u98ce")){
                            V1UserProviderManager.goToLoginV1(LunboChannelInfoActivity.this);
                            return;
                        }
                    }catch (Throwable e){
                        e.printStackTrace();
                    }


                    qrLoginFragment.showQRLoingDialog();
                }else {
                    // Clicks stay disabled until the success or error action turns them back on,
                    // so one request cannot be sent twice.
                    subIm.setClickable(false);
                    if(isSub){
                        // When already subscribed, operation 0 is sent, and otherwise operation 1;
                        // the request runs on a new thread and its result is delivered on the main
                        // thread.
                        new SubscribeOperatorUseCase(
                                LunboDataRepository.getInstance(LunboChannelInfoActivity.this),
                                JobExecutor.getInstance(),
                                UIThread.getInstance(),
                                LunboChannelInfoActivity.this)
                                .subscribeOperator(curChannelInfo.id,0)
                                .subscribeOn(Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(action1Success,action1Error);
                        // The analytics click is uploaded right after the request starts, whatever
                        // the server later answers.
                        FClickAction.createContentClick("cancleSubBtn","LunboActivity",FAConstant.ClickMode.FOLL,curChannelInfo.id,"","channelInfoActivity","\u53d6\u6d88\u8ba2\u9605\u9891\u9053\uff0caid\u4e3a\u9891\u9053ID")
                                .upload();
                    }else {
                        new SubscribeOperatorUseCase(
                                LunboDataRepository.getInstance(LunboChannelInfoActivity.this),
                                JobExecutor.getInstance(),
                                UIThread.getInstance(),
                                LunboChannelInfoActivity.this)
                                .subscribeOperator(curChannelInfo.id,1)
                                .subscribeOn(Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(action1Success,action1Error);
                        FClickAction.createContentClick("subBtn","LunboActivity",FAConstant.ClickMode.FOLL,curChannelInfo.id,"","channelInfoActivity","\u8ba2\u9605\u9891\u9053\uff0caid\u4e3a\u9891\u9053ID")
                                .upload();
                    }
                }
            }
        });

    }

    private Action1 action1Success = new Action1<SubscribeOperatorModel>() {
        @Override
        public void call(SubscribeOperatorModel subscribeOperatorModel) {
            // Only status 200 changes isSub. Any other status shows the server's error message and
            // leaves the state as it was. Both paths make the button clickable again.
            if (subscribeOperatorModel.getStatus() == 200) {
                isSub = !isSub;
                setSubStatus();
                if (isSub) {
                    FViewHelper.showToastShort(LunboChannelInfoActivity.this, getResources().getString(R.string.sub_success));
                } else {
                    FViewHelper.showToastShort(LunboChannelInfoActivity.this, getResources().getString(R.string.cancle_sub_success));
                }
            }else {
                FViewHelper.showToastShort(LunboChannelInfoActivity.this, subscribeOperatorModel.getError_msg());
            }
            subIm.setClickable(true);
        }
    };
    /**
     * On a thrown error, isSub is not changed; the button is made clickable again and a failure
     * toast is picked from the unchanged flag.
     */
    private Action1 action1Error = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            subIm.setClickable(true);
            if (isSub) {
                FViewHelper.showToastShort(LunboChannelInfoActivity.this, getResources().getString(R.string.sub_fail));
            } else {
                FViewHelper.showToastShort(LunboChannelInfoActivity.this, getResources().getString(R.string.cancle_sub_fail));
            }
        }
    };

    /**
     * Always uses the focus variants of the icons; the sub-success icon needs both isSub and a
     * logged-in account, and otherwise the plain sub icon is shown.
     */
    private void setSubStatus() {
        if(isSub && new AccountManager_UnBFTV(this).isLogin()){
            subIm.setImageResource(R.drawable.dialog_channgl_info_sub_success_focus_icon);
        }else{
            subIm.setImageResource(R.drawable.dialog_channgl_info_sub_focus_icon);
        }
    }

    @Override
    public void onBackPressed() {
        L.i(TAG,"onBackPressed()");
        Intent i = new Intent();
        // The result is set before super.onBackPressed finishes the activity, so the caller
        // receives the latest subscription state.
        i.putExtra(SUB_KEY, isSub);
        setResult(SUB, i);
        super.onBackPressed();
    }

    /**
     * "1" gives true, "0" gives false, and any other value also gives false. issub must not be
     * null, or equals throws.
     */
    public boolean getIsSub(TVRecommendChannel curChannelInfo){
        boolean state = false;
        if(curChannelInfo.issub.equals("1") ){
            state = true;
        }else if(curChannelInfo.issub.equals("0")){
            state = false;
        }
        return state;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // D-pad down is consumed, and does nothing, while programs is still null (not loaded yet)
        // or empty, so focus does not move toward an empty list. Every other key, and down once
        // programs exist, goes to the default handling.
        if((programs != null && programs.size() != 0) || keyCode != KeyEvent.KEYCODE_DPAD_DOWN)
            return super.onKeyDown(keyCode, event);
        else
            return true;
    }

    @Override
    public void getPrograms(ChannelProgramBean<ChannelVideoBean> channelProgramBean) {
        // programs is stored before the empty check so that onKeyDown sees the loaded result, even
        // when it is empty.
        programs = channelProgramBean.list;
        loadingView.setVisibility(View.INVISIBLE);

        // An empty or missing list shows the no-program tip and returns without setting an
        // adapter, so the list stays blank.
        if(channelProgramBean.list == null || channelProgramBean.list.size() == 0){
            errorTips.setVisibility(View.VISIBLE);
            errorTips.setText(this.getString(R.string.menu_no_program_tips));
            return;
        }else{
            errorTips.setVisibility(View.INVISIBLE);
        }
        //正在播放的节目位置
        indexofPlayingVideo= EntityUtils.getIndexofPlayingProgram(channelProgramBean.list);
        userLunboAdapter = new UserLunboAdapter(this,channelProgramBean.list,indexofPlayingVideo);
        linearLayoutManager = new FLInearLayoutManager(this, IFView.FOrientation.HORIZONTAL,false);
        prosList.setLayoutManager(linearLayoutManager);
        prosList.setAdapter(userLunboAdapter);
        prosList.scrollToPosition(indexofPlayingVideo);
    }
    /**
     * Set only in getPrograms and stays 0 until programs load.
     */
    int indexofPlayingVideo;


}
