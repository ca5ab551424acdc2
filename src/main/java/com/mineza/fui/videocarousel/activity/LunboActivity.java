/*
 * Main playback screen that hosts a channel list fragment and a player fragment and relays events
 * between them: channel and program clicks go to the player, and player changes go back to the
 * list. A LunBoPresneter created in onCreate receives the activity's start, resume, pause and
 * restart callbacks, and renderUpgrade shows an upgrade dialog through the contract. Key presses
 * go to the player while it is full screen; otherwise Back needs two presses within two seconds to
 * exit. Destroying the activity kills the whole process.
 */
package com.mineza.fui.videocarousel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.os.Process;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.mineza.fui.baseui.util.FViewHelper;
import com.mineza.fui.utils.logging.L;
import com.mineza.fui.videocarousel.R;
import com.mineza.fui.videocarousel.lunboapi.presentation.contrack.LunBoContract;
import com.mineza.fui.videocarousel.lunboapi.presentation.presenter.LunBoPresneter;
import com.mineza.fui.videocarousel.lunboapi.presentation.utils.DeviceUtil;
import com.mineza.fui.videocarousel.lunboapi.presentation.views.activities.BaseActivity;
import com.mineza.fui.videocarousel.lunboapi.presentation.views.dialog.LeftListFragment;
import com.mineza.fui.videocarousel.lunboapi.presentation.views.dialog.MenuListDialogFragment;
import com.mineza.fui.videocarousel.lunboapi.presentation.views.dialog.UpGradeDialog;
import com.mineza.fui.videocarousel.lunboapi.presentation.views.fragment.PlayerFragment;
import com.mineza.fui.videocarousel.services.GeTuiIntentService;
import com.mineza.fui.videocarousel.services.LoginPushService;
import com.mineza.lib.videoplayer.bean.ChannelBean;
import com.mineza.lib.videoplayer.bean.ChannelVideoBean;
import com.igexin.sdk.PushManager;
import com.tencent.bugly.beta.UpgradeInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LunboActivity extends BaseActivity implements MenuListDialogFragment.OnItemClickListener,
        PlayerFragment.OnPlayerChangeListener, LunBoContract.View {

    /**
     * Both fragments are looked up from the inflated layout in initView, so they are set only
     * after setContentView in onCreate.
     */
    private PlayerFragment mPlayerFragment;
    private static final String TAG = "LunboActivity";
    private LeftListFragment mListFragment;
    private LunBoPresneter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window background and the keep-screen-on flag are applied before setContentView
        // inflates the layout.
        initWindow();
        setContentView(R.layout.activity_main);
        initView();
        initGeTui();

        // Created last in onCreate; onStart, onResume, onPause and onRestart forward to it, but
        // onStop and onDestroy do not.
        mPresenter = new LunBoPresneter(this, this);
        mPresenter.onCreate();
        L.d(TAG,"--------LUNBO_LIFECYCLE ---- onCreate");
    }

    private void initView() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        mListFragment = (LeftListFragment) fragmentManager.findFragmentById(R.id.menu_list_fragment);
        mPlayerFragment = (PlayerFragment) fragmentManager.findFragmentById(R.id.menu_player_fragment);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the player fragment receives the new intent; the activity does not store it with
        // setIntent.
        mPlayerFragment.onNewIntent(intent);
        L.d(TAG,"--------LUNBO_LIFECYCLE ---- onNewIntent");
    }

    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("Screen");
        MobclickAgent.onResume(this);
        L.d(TAG,"--------LUNBO_LIFECYCLE ---- onResume");
        mPresenter.onResume();
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Screen");
        MobclickAgent.onPause(this);
        L.d(TAG,"--------LUNBO_LIFECYCLE ---- onPause");
        mPresenter.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        L.d(TAG,"--------LUNBO_LIFECYCLE ---- onStart");
        mPresenter.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        L.d(TAG,"--------LUNBO_LIFECYCLE ---- onRestart");
        mPresenter.onRestart();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean dispatchKeyEvent = false;
        // Only ACTION_DOWN events are intercepted; key-up and other actions take the default
        // dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // In full screen the player fragment gets every down key, Back included, and its
            // return value becomes the result.
            if (mPlayerFragment.isFullScreen()) {
                L.d(TAG, "-------AdDialogFragment-----mPlayerFragment is Full");
                dispatchKeyEvent = mPlayerFragment.onKeyDown(event.getKeyCode(), event);
            } else {
                // Outside full screen, Back is always consumed by doubleClickExit, and other keys
                // go to the normal dispatch.
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    dispatchKeyEvent = doubleClickExit();
                } else {
                    dispatchKeyEvent = super.dispatchKeyEvent(event);
                }
            }
        } else {
            dispatchKeyEvent = super.dispatchKeyEvent(event);
        }
        return dispatchKeyEvent;
    }

    /**
     * 初始化主页面
     */
    private void initWindow() {
        // The background drawable is skipped on devices where is338 is true, leaving the window's
        // default background.
        if (!DeviceUtil.getInstance().is338()) {
            getWindow().setBackgroundDrawableResource(R.drawable.activity_bg);
        }
        getSupportActionBar().hide();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void initGeTui() {
        // SDK初始化，第三方程序启动时，都要进行SDK初始化工作
        PushManager.getInstance().initialize(this.getApplicationContext(), LoginPushService.class);
        // 注册个推消息接收服务
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), GeTuiIntentService.class);
    }


    /**
     * Empty override of the persistable-bundle variant that does not call super, so this overload
     * saves no state.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
    }

    protected void onStop() {
        super.onStop();
        L.d(TAG,"--------LUNBO_LIFECYCLE ---- onStop");
    }

    protected void onDestroy() {
        super.onDestroy();
        L.d(TAG,"--------LUNBO_LIFECYCLE ---- onDestroy");
        // The process ends right after destroy, so static state and any still-running threads do
        // not outlive the screen.
        Process.killProcess(Process.myPid());
    }



    /**
     * Click callbacks are forwarded unchanged to the player fragment.
     */
    public void onChannelClick(ChannelBean selectChannel, int pos, boolean isShowChannelBar) {
        mPlayerFragment.onChannelClick(selectChannel, pos, isShowChannelBar);
    }

    public void onProgramClick(ChannelBean mBelongChannelBean, View view, List<ChannelVideoBean> mProgramList, ChannelVideoBean videoBean, int position){
        mPlayerFragment.onProgramClick(mBelongChannelBean,view,mProgramList,videoBean,position);
    }

    /**
     * Player-side changes flow back to the list fragment with the same channel and video beans.
     */
    public void onPlayerChange(ChannelBean channelBean, ChannelVideoBean channelVideoBean) {
        mListFragment.onPlayerChange(channelBean, channelVideoBean);
    }

    /**
     * True during the two-second window after the first Back press; the timer thread clears it.
     */
    private boolean isExit;

    /**
     * Example: a first Back at 0 ms sets isExit and shows a toast, and a second Back at 1500 ms
     * finishes the activity. A second Back at 2500 ms only restarts the cycle, because the timer
     * cleared the flag at 2000 ms. The method always returns true, so Back never reaches default
     * handling from here.
     */
    private boolean doubleClickExit() {
        if (!isExit) {
            isExit = true;
            FViewHelper.showToastShort(this, "再按一次退出");
            final Timer tExit;
            tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                    // Cancelling after its single run lets the Timer's own thread end.
                    tExit.cancel();
                }
            }, 2000);// 2秒后重置退出标记
        } else {
            finish();
        }
        return true;
    }


    @Override
    public void renderUpgrade(UpgradeInfo upgradeInfo) {
        // Implements the contract's upgrade callback; each call builds and shows a new dialog.
        UpGradeDialog upGradeDialog = new UpGradeDialog(LunboActivity.this);
        upGradeDialog.setUpgradeInfo(upgradeInfo);
        upGradeDialog.show();
    }
}
