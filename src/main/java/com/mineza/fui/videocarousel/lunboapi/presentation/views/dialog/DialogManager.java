/*
 * Creates and keeps one reusable instance of each player dialog for a FragmentActivity. It links
 * the dialogs that depend on each other: the buy dialog gets the QR login dialog, and the menu
 * list gets the setting dialog. It then exposes show and dismiss calls to the player screen. The
 * constructor registers this object on the default EventBus to receive BuyChannelEvent, and
 * release must be called to unregister and to cancel any pending buy-dialog timer. Screen-size
 * changes go to every dialog collected in mIPlayerScreenSizeChangeList, and setChannelLoading must
 * be called before any definition change fires, because the definition listener uses
 * mChanneLoading.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.views.dialog;

import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.Toast;

import com.cyveto.houyi.ad.entity.AdEntity;
import com.mineza.fui.utils.logging.L;
import com.mineza.fui.videocarousel.lunboapi.domain.account.AccountManager;
import com.mineza.fui.videocarousel.lunboapi.domain.rx.DefaultSubscriber;
import com.mineza.fui.videocarousel.lunboapi.model.entity.event.BuyChannelEvent;
import com.mineza.fui.videocarousel.lunboapi.presentation.views.widgets.FChannelLoadingLayout;
import com.mineza.lib.videoplayer.VideoPlayerPresenter;
import com.mineza.lib.videoplayer.bean.ChannelBean;
import com.mineza.lib.videoplayer.bean.ChannelVideoBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.Subscriptions;

public class DialogManager {
    private static final String TAG = "DialogManager";
    /**
     * Only forwarded to the channel menu and the buffer loading dialog; this class does not read
     * it otherwise.
     */
    private boolean is338;
    private FragmentActivity mAppCompatActivity;
    private ChannelMenuDialogFragment mChannelMenuDialog;
    private NetErrorDialogFragment mNetErrorDialogFragment;
    private OutDialogFragment mOutDialogFragment;
    private MenuListDialogFragment mMenuListDialog;
    private ChannelBuyDialogFragment mBuyChannelDialogFragment;
    private QRLoginFragment mQRLoginFragment;
    private AdDialogFragment mAdDialog;
    /**
     * Holds the pending 7-second buy-dialog timer; it starts as an empty subscription so that
     * release and delayShowBuyChannelDialog can unsubscribe before any timer has been scheduled.
     */
    private Subscription mSubscribe = Subscriptions.empty();
    private UpdateDialogFragment mUpdateDialogFragment;
    private BufferLoadingDialog mBufferLoadingDialog;
    /**
     * notifyScreenChange walks this list in the order initDialog fills it; the ad pause dialog is
     * never added, so it receives no screen changes.
     */
    private List<IPlayerScreenSizeChange> mIPlayerScreenSizeChangeList;
    private AdPauseDialog mAdPauseDialog;
    /**
     * Set only by setChannelLoading and null until then; the definition listener in initDialog
     * calls dissmiss on it.
     */
    private FChannelLoadingLayout mChanneLoading;

    public DialogManager(FragmentActivity appCompatActivity, boolean is338) {
        super();
        this.is338 = is338;
        this.mAppCompatActivity = appCompatActivity;
        //创建一个接口的集合 用于向所有的dialog发送消息
        mIPlayerScreenSizeChangeList = new ArrayList<>();
        // initDialog runs before EventBus registration so that the buy and QR dialogs exist by the
        // time the first BuyChannelEvent arrives.
        initDialog(appCompatActivity);
        // EventBus throws if the same subscriber is registered twice, so registration is skipped
        // when this instance is already on the bus.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            L.d(TAG, "---------onEventMainThread-----onCreate --" + this);
        }
    }

    //初始化所有Dialog
    private void initDialog(FragmentActivity appCompatActivity) {
        // The setting dialog is kept only as a local variable: it is reached later through the
        // menu list dialog and through the screen-change list.
        SettingDialogFragment mSettingDialogFragment = (SettingDialogFragment) new SettingDialogFragment().setShowParam(appCompatActivity.getSupportFragmentManager(), "setting");
        mIPlayerScreenSizeChangeList.add(mSettingDialogFragment);

        mQRLoginFragment = (QRLoginFragment) new QRLoginFragment().setShowParam(appCompatActivity.getSupportFragmentManager(), "qr_login");
        mIPlayerScreenSizeChangeList.add(mQRLoginFragment);

        mBuyChannelDialogFragment = (ChannelBuyDialogFragment) new ChannelBuyDialogFragment().setShowParam(appCompatActivity.getSupportFragmentManager(), "channel_buy");
        // The buy dialog is handed the QR login dialog, so mQRLoginFragment must be created first.
        mBuyChannelDialogFragment.setQRLoginFragment(mQRLoginFragment);
        mIPlayerScreenSizeChangeList.add(mBuyChannelDialogFragment);

        mChannelMenuDialog = new ChannelMenuDialogFragment();
        // Unlike the other fragments, the channel menu also receives the is338 flag through
        // setShowParam.
        mChannelMenuDialog.setShowParam(appCompatActivity.getSupportFragmentManager(), "channel_menu", is338);
        mIPlayerScreenSizeChangeList.add(mChannelMenuDialog);

        // Built with the application context rather than the activity.
        mMenuListDialog = new MenuListDialogFragment(appCompatActivity.getApplicationContext());
        mMenuListDialog.setShowParam(appCompatActivity.getSupportFragmentManager(), "menu_list");
        mMenuListDialog.setSettingDialogFragment(mSettingDialogFragment);
        mIPlayerScreenSizeChangeList.add(mMenuListDialog);

        mNetErrorDialogFragment = new NetErrorDialogFragment().setShowParam(appCompatActivity.getSupportFragmentManager(), "net_error");
        mIPlayerScreenSizeChangeList.add(mNetErrorDialogFragment);

        mOutDialogFragment = (OutDialogFragment) new OutDialogFragment().setShowParam(appCompatActivity.getSupportFragmentManager(), "login_out");
        mIPlayerScreenSizeChangeList.add(mOutDialogFragment);

        mUpdateDialogFragment = new UpdateDialogFragment().setShowParam(appCompatActivity.getSupportFragmentManager(), "update");
        mIPlayerScreenSizeChangeList.add(mUpdateDialogFragment);

        mAdDialog = (AdDialogFragment) new AdDialogFragment().setShowParam(appCompatActivity.getSupportFragmentManager(), "ad");
        mIPlayerScreenSizeChangeList.add(mAdDialog);

        mBufferLoadingDialog = new BufferLoadingDialog(appCompatActivity, false, null);
        mBufferLoadingDialog.setIs338(is338);
        mIPlayerScreenSizeChangeList.add(mBufferLoadingDialog);

        // Created here but not added to mIPlayerScreenSizeChangeList.
        mAdPauseDialog = new AdPauseDialog(appCompatActivity, false, null);

        // On a definition change the channel loading view is hidden and the buffer loading dialog
        // is shown in its place; the definition value itself is not used.
        mSettingDialogFragment.setDefinitionChangeListener(definition -> {

            //切换清晰度 将之前的loding消除
            mChanneLoading.dissmiss();
            //并且显示bufferloing
            showBufferLoading();

        });
    }

    /**
     * Cancels the pending buy-dialog timer and unregisters from EventBus, which otherwise keeps
     * delivering events to this manager and holds it and its activity.
     */
    public void release() {
        mSubscribe.unsubscribe();
        EventBus.getDefault().unregister(this);
    }

    //响应购买对话框的消息处理
    @Subscribe
    public void onEventMainThread(final BuyChannelEvent buyChannelEvent) {
        // Type 0 reports bought channels and type 1 asks for the buy dialog; any other type is
        // ignored.
        switch (buyChannelEvent.type) {
            case 0:
                // A null or empty list means nothing was bought, so no dialog is touched.
                if (buyChannelEvent.mBuyChannelList == null || buyChannelEvent.mBuyChannelList.isEmpty()) {
                    return;
                }

                // Only a purchase of the channel the buy dialog is showing, the id stored by
                // delayShowBuyChannelDialog, changes the UI; a purchase of any other channel only
                // logs.
                if (buyChannelEvent.mBuyChannelList.contains(mBuyChannelDialogFragment.getCurrentShowChannelId())) {
                    L.d(TAG, "----------onEventMainThread-----BuyChannelEvent.BUYED_CHANNEL----  购买和当前观看是同一个频道 ");
                    //如果登录了 就将登录对话框消除
                    if (AccountManager.getInstance().isLogin()) {
                        L.d(TAG, "----------onEventMainThread-----BuyChannelEvent.BUYED_CHANNEL----  用户已经登录  关闭付费二维码  ");
                        mBuyChannelDialogFragment.dismiss();
                        mQRLoginFragment.dismiss();
                        // @Subscribe without a thread mode delivers on the posting thread, so the
                        // toast is posted through runOnUiThread.
                        mAppCompatActivity.runOnUiThread(
                                () -> Toast.makeText(mAppCompatActivity, "购买频道成功", Toast.LENGTH_SHORT).show()
                        );

                    } else {
                        // When not logged in, the buy and QR dialogs stay open and only the login
                        // hint is shown.
                        mAppCompatActivity.runOnUiThread(
                                () -> Toast.makeText(mAppCompatActivity, "购买频道成功!请登录后观看", Toast.LENGTH_SHORT).show()
                        );
                    }
                } else {
                    L.d(TAG, "----------onEventMainThread-----BuyChannelEvent.BUYED_CHANNEL----  购买和当前观看not同一个频道 ");
                }
                break;
            case 1:
                mBuyChannelDialogFragment.show();
                break;
        }
    }

    /**
     * The channel data is updated in both branches; the channel menu is shown only while the menu
     * list dialog is not showing, so it does not open on top of it.
     */
    public void showChannelMenu(ChannelBean channelInfo, List<ChannelVideoBean> channelVideoBeanList) {
        if (mMenuListDialog.isShow()) {
            mChannelMenuDialog.setChannelBean(channelInfo, channelVideoBeanList);
        } else {
            mChannelMenuDialog.setChannelBean(channelInfo, channelVideoBeanList);
            mChannelMenuDialog.show();
        }
    }

    public void showMenuList() {
        mMenuListDialog.show();
    }

    /**
     * The menu list and the ad dialog receive the same presenter.
     */
    public void setPlayerPresenter(VideoPlayerPresenter mPlayerPresenter) {
        mMenuListDialog.setPlayerPresenter(mPlayerPresenter);
        mAdDialog.setPlayerPresenter(mPlayerPresenter);
    }

    /**
     * Replaces the buy dialog with the QR login dialog in show type 1; the QR dialog is shown
     * before the buy dialog is dismissed.
     */
    public void showBuyChannel() {
        mQRLoginFragment.setShowType(1);
        mQRLoginFragment.show();
        mBuyChannelDialogFragment.dismiss();
    }

    /**
     * 显示 是否购买频道对话框
     */

    public void delayShowBuyChannelDialog(ChannelBean currentChannel) {


        // Cancelling the previous timer first means only the latest channel is acted on: switching
        // channels twice within 7 seconds drops the first check and restarts the wait.
        mSubscribe.unsubscribe();
        // The timer emits once after 7 seconds and is observed on the main thread, so the dialogs
        // below are touched on the UI thread.
        mSubscribe = Observable
                .timer(7, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Long>() {
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }


                    @Override
                    public void onNext(Long aLong) {
                        L.d(TAG, "--------------onPlayingVideoChanged " + String.valueOf(currentChannel));
                        // currentChannel is captured when the timer is scheduled, so the isCanShow
                        // value read here belongs to that channel, not to any channel selected
                        // during the wait.
                        if (currentChannel.isCanShow()) {
                            L.d(TAG, "----------onPlayingVideoChanged---免费");
                            //如果是可以观看的就消除购买对话框
                            mBuyChannelDialogFragment.dismiss();
                        } else {
                            L.d(TAG, "----------onPlayingVideoChanged--- 收费  " + currentChannel.id);
                            // The menu list is closed so the buy dialog is not shown behind or
                            // alongside it.
                            if (mMenuListDialog.isShow()) {
                                mMenuListDialog.dismiss();
                            }
                            // The id is stored before show so that a later type-0 BuyChannelEvent
                            // can match it in onEventMainThread.
                            mBuyChannelDialogFragment.setCurrentShowChannelId(currentChannel.id);
                            mBuyChannelDialogFragment.show();
                        }
                    }
                });
    }

    /**
     * Uses isResumed rather than isShow, so it is true only while the QR fragment is in the
     * resumed state.
     */
    public boolean isShowQRDialog() {
        return mQRLoginFragment.isResumed();
    }

    /**
     * Closes each of these dialogs that is showing; the channel menu, menu list, setting and ad
     * pause dialogs are left as they are.
     */
    public void dismissAll() {
        if (mQRLoginFragment.isShow()) {
            mQRLoginFragment.dismiss();
        }
        if (mBuyChannelDialogFragment.isShow()) {
            mBuyChannelDialogFragment.dismiss();
        }
        if (mNetErrorDialogFragment.isShow()) {
            mNetErrorDialogFragment.dismiss();
        }
        if (mOutDialogFragment.isShow()) {
            mOutDialogFragment.dismiss();
        }
        if (mUpdateDialogFragment.isShow()) {
            mUpdateDialogFragment.dismiss();
        }
        if (mAdDialog.isShow()) {
            mAdDialog.dismiss();
        }
        if (mBufferLoadingDialog.isShowing()) {
            mBufferLoadingDialog.dismiss();
        }
    }

    /**
     * Callers get the same instance that this manager updates and dismisses.
     */
    public ChannelBuyDialogFragment getBuyChannelDialogFragment() {
        return mBuyChannelDialogFragment;
    }

    //广告播放ui需要使用到的
    public void showAdDialog(List<AdEntity> adEntityList) {
        // A null or empty list is rejected with IllegalStateException before anything is passed to
        // the ad dialog.
        if (null == adEntityList || adEntityList.isEmpty()) {
            throw new IllegalStateException("adEntityList 必须不能是null ");
        }
        //将属性传递给 弹框
        mAdDialog.setAdEntityList(adEntityList);
        //把弹框显示出来
        mAdDialog.show();
    }

    public void dismissAdDialog() {
        mAdDialog.dismiss();
    }

    public void dismissChannelMenu() {
        mChannelMenuDialog.dismiss();
    }

    /**
     * ==================================bufferloading dialog操作===========================
     */

    public void showBufferLoading() {
        L.d(TAG, "-----------bufferloading------true");
        // The isShowing guard keeps repeated calls, for example from the definition listener, from
        // showing the dialog a second time.
        if (!mBufferLoadingDialog.isShowing()) {
            mBufferLoadingDialog.show();
        }
    }

    public void dismissBufferLoading() {
        L.d(TAG, "-----------bufferloading------false");
        // Dismisses without an isShowing check, unlike dismissAll and dismissOther.
        mBufferLoadingDialog.dismiss();
    }


    /**
     * Does the same as dismissAll but leaves the ad dialog open.
     */
    public void dismissOther() {
        if (mQRLoginFragment.isShow()) {
            mQRLoginFragment.dismiss();
        }
        if (mBuyChannelDialogFragment.isShow()) {
            mBuyChannelDialogFragment.dismiss();
        }
        if (mNetErrorDialogFragment.isShow()) {
            mNetErrorDialogFragment.dismiss();
        }
        if (mOutDialogFragment.isShow()) {
            mOutDialogFragment.dismiss();
        }
        if (mUpdateDialogFragment.isShow()) {
            mUpdateDialogFragment.dismiss();
        }
        if (mBufferLoadingDialog.isShowing()) {
            L.d(TAG, "-----------bufferloading------没有显示");
            mBufferLoadingDialog.dismiss();
        }
    }

    public void setChannelLoading(FChannelLoadingLayout mChanneLoading) {
        this.mChanneLoading = mChanneLoading;
    }

    /**
     * 屏幕大小改变 传递消息到所有dialog位置自适应
     *
     * @param targetScreenFull 当前目标屏幕状态
     * @param param            相关位置设置参数
     */
    public void notifyScreenChange(boolean targetScreenFull, ViewGroup.MarginLayoutParams param) {
        //向所有的dialog发送屏幕大小改变的消息
        for (IPlayerScreenSizeChange mIPlayerScreenSizeChange : mIPlayerScreenSizeChangeList) {
            // Each dialog receives the same target full-screen flag and margin params and
            // repositions itself.
            mIPlayerScreenSizeChange.onScreenChange(targetScreenFull, param);
        }
    }

    public void showAdPauseDialog(List<AdEntity> list) {
        // Only the first ad entity is used; an empty list makes get(0) throw
        // IndexOutOfBoundsException.
        mAdPauseDialog.setAdEntity(list.get(0));
        mAdPauseDialog.show();
    }

    //消除广告暂停
    public void dismissAdPause() {
        mAdPauseDialog.dismiss();
    }

    /**
     * Closes only the QR login and buy dialogs, the two that belong to the channel purchase flow.
     */
    public void dismissCorrelation() {
        if (mQRLoginFragment.isShow()) {
            mQRLoginFragment.dismiss();
        }
        if (mBuyChannelDialogFragment.isShow()) {
            mBuyChannelDialogFragment.dismiss();
        }
    }
}
