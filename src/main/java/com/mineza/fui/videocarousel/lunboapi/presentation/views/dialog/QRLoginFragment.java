/*
 * Shows a full-screen dialog with a QR code whose content depends on the type set through
 * setShowType: sign-in, paying for a channel, or viewing past purchases. After the view is
 * created, and again on every resume, generateTwoCode asks getQRBitmap for the matching Rx
 * Observable. That Observable builds the code's URL and bitmap on a new thread and delivers it on
 * the main thread, where it replaces the image and hides the loading view. The type and channel id
 * survive recreation through the saved-state Bundle. The buy-channel type alone gets its own key
 * handling, dimming, resizing on player screen changes and an EventBus notice when it is backed
 * out.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.views.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mineza.fui.analytics.FAConstant;
import com.mineza.fui.analytics.actions.FClickAction;
import com.mineza.fui.analytics.actions.FPageAction;
import com.mineza.fui.baseui.widget.ext.FRoundLoadingView;
import com.mineza.fui.qrcode.TwoDimensionCodeFactory;
import com.mineza.fui.utils.logging.L;
import com.mineza.fui.videocarousel.lunboapi.R;
import com.mineza.fui.videocarousel.lunboapi.domain.account.AccountManager;
import com.mineza.fui.videocarousel.lunboapi.domain.rx.DefaultSubscriber;
import com.mineza.fui.videocarousel.lunboapi.model.entity.event.BuyChannelEvent;
import com.mineza.fui.videocarousel.lunboapi.model.repository.QRTimeInfoSP;
import com.mineza.fui.videocarousel.lunboapi.model.utils.help.DataHelper;
import com.mineza.fui.videocarousel.lunboapi.presentation.utils.CustomUtils;
import com.mineza.fui.videocarousel.lunboapi.presentation.utils.DeviceUtil;
import com.mineza.fui.videocarousel.lunboapi.presentation.utils.GeTuiUtils;
import com.mineza.fui.videocarousel.lunboapi.presentation.utils.MD5Utils;
import com.mineza.fui.videocarousel.lunboapi.presentation.views.fragment.PlayerFragment;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

/**
 * 类功能：二维码扫描的弹窗Fragment
 */

public class QRLoginFragment extends BaseDialogFragment {
    public static final String TAG = "QRLoginFragment";
    private ImageView mImageView;
    private TextView mTextView;
    private Bitmap mQRCodeBitmap;
    /**
     * -1 means no type chosen; getQRBitmap throws for it, so setShowType must run before the view
     * is created, and onDestroy puts the value back to -1.
     */
    private int mType = -1;
    private AccountManager mAccountManager;
    private FrameLayout mFrameLayout;
    private FRoundLoadingView mFRoundLoadingView;
    /**
     * Only read by sendBroadCastDismiss; the channel id inside the buy QR code comes from
     * DataHelper instead.
     */
    private String mCurrentShowChannelId;
    /**
     * In buy-channel mode, decides whether Back closes the dialog and whether Up/Down are
     * consumed; onDestroy restores it to true.
     */
    private boolean isCancel = true;  //默认可以点击取消
    /**
     * Only chooses the source-page label uploaded by show for the buy-channel type; onDestroy
     * resets it.
     */
    public boolean isAutoJump = false;  //是否自动跳转Fragment，默认false
    /**
     * 1.扫码登录
     */
    public static final int TYPE_LOGIN = 0;
    /**
     * 2.扫码购买频道
     */
    public static final int TYPE_BUY_CHANNEL = 1;
    /**
     * 3.扫码查看购买
     */
    public static final int TYPE_CHECK_BUY = 2;

    /**
     * Bundle keys written in onSaveInstanceState and read back in onCreate.
     */
    private static final String STATE_TYPE = "type";
    private static final String STATE_CHANNEL_ID = "channel_id";




    /**
     * URL pieces joined by the three QR builders: a base ending in an id parameter, then the "&"
     * parameters appended after it. The buy and history bases hold the same text; the builders
     * tell them apart by the "&a=" value each appends.
     */
    private class InnerConstant {
        /**
         * 登录二维码url
         */
        public static final String QR_LOGIN = "http://pay.vendor.example/tv/tvlogin?getuiid=";
        /**
         * 购买频道二维码
         */
        public static final String QR_BUY_CHANNEL = "http://pay.vendor.example/tv/tc?getuiid=";
        /**
         * 查看购买的二维码
         */
        public static final String QR_MY_BUYED = "http://pay.vendor.example/tv/tc?getuiid=";

        public static final String PUSH_GETUI_ID = "&p=";
        public static final String TV_SN = "&t=";

        public static final String QR_CODE_VERSION = "&version=2.0";
        /**
         * Filled with the six-character value from generateMD5.
         */
        public static final String SIGN = "&s=";
        /**
         * Filled with currentTime, a seconds value, which is also part of the signed string.
         */
        public static final String TIME_STAMP = "&ts=";
        public static final String TOKEN = "&u=";
        public static final String SOURCE = "&source=bftvm_android";
        public static final String CHANNEL_ID = "&carid=";
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog restored with its recreated activity gets back what it was shown for.
        if (savedInstanceState != null) {
            mType = savedInstanceState.getInt(STATE_TYPE, mType);
            mCurrentShowChannelId = savedInstanceState.getString(STATE_CHANNEL_ID);
        }
        // Full-screen, title-less theme; initWindow then makes the background transparent and sets
        // the dim for the type.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        mAccountManager = AccountManager.getInstance();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_TYPE, mType);
        outState.putString(STATE_CHANNEL_ID, mCurrentShowChannelId);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_lunbo_qr_login_fragment, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // Registration comes before the first QR build, so a purchase event that arrives while the
        // code is loading still closes the dialog.
        isNeedRegister(mType);
        generateTwoCode();
    }

    /**
     * Only the check-purchases type listens for events. The isRegistered guard matters because
     * EventBus refuses a second registration of the same subscriber.
     */
    private void isNeedRegister(int type) {
        if (type == TYPE_CHECK_BUY) { //扫码查看更多需要注册eventbus
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
    }


    @Subscribe
    public void onEventMainThread(BuyChannelEvent buyChannelEvent) {
        // Type 0 reports a purchase. sendBroadCastDismiss posts type 1, so this handler ignores
        // this dialog's own back-out notice.
        if (buyChannelEvent.type == 0) { //当前用户购买了频道
            L.fd(TAG, "-------用户已经购买频道--关闭弹窗 ");
            dismiss();
        }
    }

    /**
     * 生成二维码图片
     */
    private void generateTwoCode() {
        // Cancels the previous build before starting a new one, so resumes and screen changes
        // never leave two six-minute buy timers running. The field starts as
        // Subscriptions.empty(), so the first call never sees null.
        mSubscribe.unsubscribe();
        mSubscribe = getQRBitmap(mType)
                .subscribe(new DefaultSubscriber<Bitmap>() {
                    @Override
                    public void onCompleted() {
                        // The buy-channel stream never completes, which is why onNext hides the
                        // loader as well.
                        mFRoundLoadingView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) { //弹出提示
                        L.fw(TAG, "------生成二维码错误-----" + e.toString());
                        e.printStackTrace();
                        // The error can arrive after the fragment has detached, when no context is
                        // left for the toast.
                        if (getContext() != null) {
                            Toast.makeText(getContext(), "二维码获取失败", Toast.LENGTH_LONG).show();
                        }

                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        // The new bitmap is shown before the old one is recycled, and only then
                        // does the field move to the new one, so the bitmap on screen is never
                        // recycled.
                        mImageView.setImageBitmap(bitmap);
                        recyclerBitmap();
                        mQRCodeBitmap = bitmap;
                        mFRoundLoadingView.setVisibility(View.GONE);
                        mTextView.setText(getTwoCodeHint(mType));
                    }
                });
    }




    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // mType must already be set here, because initWindow reads it to choose the dim level.
        initWindow();
        getDialog().isThroughKey = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding on each resume puts a fresh timestamp, and for paid types a fresh signature,
        // into the code.
        generateTwoCode();
        // Page names match those closed in onPause; for any other type neither side reports
        // anything.
        if (mType == TYPE_BUY_CHANNEL) {
            MobclickAgent.onPageStart("购买频道Dialog");
        } else if (mType == TYPE_CHECK_BUY) {
            MobclickAgent.onPageStart("查看更多Dialog");
        } else if (mType == TYPE_LOGIN) {
            MobclickAgent.onPageStart("登录Dialog");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mType == TYPE_BUY_CHANNEL) {
            MobclickAgent.onPageEnd("购买频道Dialog");
        } else if (mType == TYPE_CHECK_BUY) {
            MobclickAgent.onPageEnd("查看更多Dialog");
        } else if (mType == TYPE_LOGIN) {
            MobclickAgent.onPageEnd("登录Dialog");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters for every type, although only the check-purchases type registered.
        EventBus.getDefault().unregister(this);
        //还原设置默认值
        isCancel = true;
        isAutoJump = false;
        mType = -1;
    }

    /**
     * 初始化二维码图片以及ProgressBar
     */
    public void initView(View view) {
        mImageView = (ImageView) view.findViewById(R.id.login_qr_code_iv);
        mFrameLayout = (FrameLayout) view.findViewById(R.id.login_qr_code_layout);
        mTextView = (TextView) view.findViewById(R.id.login_qr_code_showing_tip);
        //在textView post中设置bottom的位置,因为要获取到他的LayoutParams
        mTextView.post(() -> {
            ViewGroup.MarginLayoutParams textParams = (ViewGroup.MarginLayoutParams) mTextView.getLayoutParams();
            // The hint sits 60 height units above the bottom in full screen and 40 otherwise, as
            // read from the player when the post runs.
            textParams.bottomMargin = PlayerFragment.isFull() ? AutoUtils.getPercentHeightSize(60) : AutoUtils.getPercentHeightSize(40);
            mTextView.setLayoutParams(textParams);
        });
        mFRoundLoadingView = (FRoundLoadingView) view.findViewById(R.id.login_qr_code_loading);
        // Stays visible until the first bitmap arrives or the stream completes.
        mFRoundLoadingView.setVisibility(View.VISIBLE);
    }

    /**
     * The analytics below read mType and isAutoJump, so both must be set before show is called.
     * The switch has no default branch, so an unknown type uploads nothing.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
        /**
         * 打点逻辑
         * 1.FPageAction 当前页面--比如 视频播放页面 那个频道 扫码购买频道Dialog 或者 扫码登录Dialog 或者扫码查看更多Dialog
         * 2.FPageAction 上一个页面--比如视频播放页面
         * 3.FClickAction 用户操作--比如用户点击头像，用户点击了购买Item两个
         */
        switch (mType) {
            case TYPE_LOGIN://点击头像
                FPageAction.createNormal("头像点击","登录Dialog","").upload();
                FClickAction.createFunctionClick("购买频道Dialog","登录Dialog", FAConstant.ClickMode.OPEN,"","").upload();
                break;
            case TYPE_BUY_CHANNEL://1.点击了收费入口 2.自动跳转
                // The source label tells an automatic jump after the trial apart from a user
                // pressing OK.
                FPageAction.createNormal(isAutoJump ?"试看频道Dialog 结束跳转":"用户点击OK跳转","购买频道Dialog","").upload();
                FClickAction.createFunctionClick("购买频道Dialog","试看频道Dialog",FAConstant.ClickMode.OPEN,"","").upload();
                break;
            case TYPE_CHECK_BUY:
                FPageAction.createNormal("频道列表Dialog","查看更多Dialog","").upload();
                FClickAction.createFunctionClick("购买频道Dialog","我的购买",FAConstant.ClickMode.OPEN,"","").upload();
                break;
        }


    }

    private void initWindow() {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Only the buy-channel dialog darkens what lies behind it, at 0.72; the other types keep
        // the background fully visible.
        if (TYPE_BUY_CHANNEL == mType) {
            window.setDimAmount(0.72f);
        } else {
            window.setDimAmount(0.f);
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT; //设置宽为可随变
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT; //同上
        window.setAttributes(lp);
        MobclickAgent.onPageStart("MainScreen");
        // Zero turns off the window's enter and exit animations.
        getDialog().getWindow().setWindowAnimations(0);
        // Only ACTION_DOWN is examined, and every key except volume ends up returning true, so the
        // window behind receives nothing. For example, Left in login mode breaks out of the switch
        // and still returns true at the end.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> {
            L.d(TAG, "---------setOnKeyListener------keyCode = " + keyCode);
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                    case KeyEvent.KEYCODE_ESCAPE:
                        if (mType == TYPE_BUY_CHANNEL) {
                            return handlerBuyChannelBack();
                        } else {
                            dismiss();
                            return true;
                        }
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        if (mType == TYPE_BUY_CHANNEL) {
                            return handlerBuyChannelLeftAndRight();
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_UP:
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        if (mType == TYPE_BUY_CHANNEL) {
                            L.d(TAG, "-----setOnKeyListener----KEYCODE_PAGE_DOWN || KEYCODE_DPAD_UP   isCancel = " + isCancel);
                            // With setCancel(false) Up/Down are reported as not handled; otherwise
                            // they are consumed.
                            return isCancel; //用于判断当前是否可以取消
                        }
                        break;
                    case KeyEvent.KEYCODE_VOLUME_DOWN:
                    case KeyEvent.KEYCODE_VOLUME_UP:
                        // Returning false lets volume changes reach the system.
                        return false; //音量键不拦截
                }
            }
            if (PlayerFragment.isFull()) {
                L.d(TAG, "----QR--dispatchKeyEvent---vent.dispatch---return " );
            }
            return true; //默认返回都是true
        });
    }

    /**
     * In buy-channel mode Left and Right are always swallowed.
     */
    private boolean handlerBuyChannelLeftAndRight() {
        return true;
    }

    /**
     * When cancelling is allowed it posts the back-out event, dismisses and consumes the key. When
     * it is not, the dialog stays open and the key is reported as not handled.
     */
    private boolean handlerBuyChannelBack() {
        L.d(TAG, "-----handlerBuyChannelBack------isCancel = " + isCancel);
        if (isCancel) {
            if (mType == TYPE_BUY_CHANNEL) {
                sendBroadCastDismiss();
            }
            dismiss();
        }
        return isCancel;
    }

    private void sendBroadCastDismiss() {
        // Type 1 carries the channel id that was shown, for listeners that react to a declined
        // purchase.
        BuyChannelEvent buyChannelEvent = new BuyChannelEvent(1);
        buyChannelEvent.mNeedBuyChannelId = mCurrentShowChannelId;
        EventBus.getDefault().post(buyChannelEvent);
    }


    /**
     * The build currently in progress. generateTwoCode replaces it and onDismiss cancels it, which
     * also ends the repeating buy-channel timer.
     */
    private Subscription mSubscribe = Subscriptions.empty();

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        mSubscribe.unsubscribe();
    }

    /**
     * Passing false keeps the buy-channel dialog open on Back and lets Up/Down through, as the key
     * listener shows.
     */
    public void setCancel(boolean cancel) {
        isCancel = cancel;
    }

    /**
     * @param type 不同type生成不用的Observable
     */
    private Observable getQRBitmap(int type) {
        // The throw happens right away on the caller's thread, not through onError, because no
        // Observable exists yet.
        Observable qrbitmap = null;
        if (type == TYPE_LOGIN) {
            qrbitmap = getQRLoading();
        } else if (TYPE_BUY_CHANNEL == type) {
            qrbitmap = getBuyChannel();
        } else if (TYPE_CHECK_BUY == type) {
            qrbitmap = getCheckMyBuy();
        } else {
            throw new RuntimeException("type 值无效");
        }
        return qrbitmap;
    }

    /**
     * 获取的登录二维码Observable
     */
    private Observable getQRLoading() {
        // Emits one bitmap and completes. If the id from GeTuiUtils is empty, it reports an error
        // instead.
        return Observable.create(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(Subscriber<? super Bitmap> subscriber) {
                String getuiID = GeTuiUtils.getGeTuiID(getActivity());
                if (!TextUtils.isEmpty(getuiID)) {
                    // Seconds from CustomUtils, stored in the shared currentTime field.
                    currentTime = CustomUtils.getSecondTime(System.currentTimeMillis());
                    String lQRCodeUrl = InnerConstant.QR_LOGIN +
                            getuiID + InnerConstant.QR_CODE_VERSION + InnerConstant.SOURCE
                            + InnerConstant.TIME_STAMP + currentTime + "&entry=carouse";
                    L.d(TAG, "----------getQRLoading------lQRCodeUrl =  " + lQRCodeUrl);
                    // A square of 520 width units by 520 height units, drawn on the worker thread.
                    Bitmap qrCodeBitmap = TwoDimensionCodeFactory.createQRImage(getActivity(), lQRCodeUrl, AutoUtils.getPercentWidthSize(520), AutoUtils.getPercentHeightSize(520), 0, 0);
                    // Only the sign-in code records its creation time, through QRTimeInfoSP.
                    QRTimeInfoSP infoSP = new QRTimeInfoSP(getActivity());
                    infoSP.setQRCreateTime(currentTime);
                    subscriber.onNext(qrCodeBitmap);
                } else {
                    Throwable throwable = new Throwable("个推id为null");
                    subscriber.onError(throwable);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private void recyclerBitmap() {
        // Skips the first build, when nothing is held yet, and bitmaps that were already recycled.
        if (mQRCodeBitmap != null && !mQRCodeBitmap.isRecycled()) {
            mQRCodeBitmap.recycle();
        }
    }

    /**
     * Each builder writes this just before generateMD5 reads it, on the same worker thread, so the
     * ts parameter and the signature use the same seconds value. It stays -1 until the first
     * build.
     */
    private long currentTime = -1;

    /**
     * 获取的购买频道二维码Observable
     */
    public Observable<Bitmap> getBuyChannel() {
        //每6分钟刷新二维码
        return Observable.timer(0, 6, TimeUnit.MINUTES).map(aLong -> {
            String getuiID = GeTuiUtils.getGeTuiID(getActivity());
            if (!TextUtils.isEmpty(getuiID)) {
                // The timestamp must be set before generateMD5, because the signature is computed
                // over it.
                currentTime = CustomUtils.getSecondTime(System.currentTimeMillis());
                L.d(TAG, "-------currentTime = " + currentTime);
                String s = generateMD5(getuiID);
                L.d(TAG, "------MD5 " + s);
                //现成的url
                String lQRCodeUrl = InnerConstant.QR_BUY_CHANNEL + getuiID +
                        InnerConstant.TOKEN + mAccountManager.getLoginToken() +
                        InnerConstant.QR_CODE_VERSION + InnerConstant.SOURCE +
                        InnerConstant.TIME_STAMP + currentTime + "&a=shop/carousel" + InnerConstant.PUSH_GETUI_ID + getuiID +
                        InnerConstant.TV_SN + DeviceUtil.getInstance().getUUId() + InnerConstant.SIGN + s + InnerConstant.CHANNEL_ID + DataHelper.getInstance().getCurrentChannel().id + "&entry=carouse";
                L.d(TAG, "------getBuyChannel----lQRCodeUrl = " + lQRCodeUrl);
                // Full screen gives 520 width units per side; the small player gives 350 height
                // units per side.
                return TwoDimensionCodeFactory.createQRImage(getActivity(), lQRCodeUrl,
                        PlayerFragment.isFull() ? AutoUtils.getPercentWidthSize(520) : AutoUtils.getPercentHeightSize(350),
                        PlayerFragment.isFull() ? AutoUtils.getPercentWidthSize(520) : AutoUtils.getPercentHeightSize(350),
                        0, 0);
            } else {
                // map turns this into onError, which also ends the timer, so no later refresh is
                // attempted.
                throw new RuntimeException("个推id为null");
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取的查看更多Observable
     */
    public Observable getCheckMyBuy() {
        // Builds the same signed parameters as the buy code, minus the channel id and with a
        // different "&a=" value. It emits one bitmap and then completes.
        return Observable.create(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(Subscriber<? super Bitmap> subscriber) {
                String getuiID = GeTuiUtils.getGeTuiID(getActivity());
                // The timestamp is taken before signing so that the sign and ts agree.
                currentTime = CustomUtils.getSecondTime(System.currentTimeMillis());
                String s = generateMD5(getuiID);
                L.d(TAG, "------MD5 " + s);
                if (!TextUtils.isEmpty(getuiID)) {
                    String lQRCodeUrl = InnerConstant.QR_MY_BUYED + getuiID +
                            InnerConstant.TOKEN + mAccountManager.getLoginToken() +
                            InnerConstant.QR_CODE_VERSION + InnerConstant.SOURCE +
                            InnerConstant.TIME_STAMP + currentTime + "&a=shop/history" + InnerConstant.PUSH_GETUI_ID + getuiID +
                            InnerConstant.TV_SN + DeviceUtil.getInstance().getUUId() + InnerConstant.SIGN + s + "&entry=carouse";
                    L.d(TAG, "------getCheckMyBuy----lQRCodeUrl = " + lQRCodeUrl);
                    Bitmap qrCodeBitmap = TwoDimensionCodeFactory.createQRImage(getActivity(), lQRCodeUrl,
                            AutoUtils.getPercentWidthSize(520), AutoUtils.getPercentHeightSize(520), 0, 0 );
                    subscriber.onNext(qrCodeBitmap);
                } else {
                    Throwable throwable = new Throwable("个推id为null");
                    subscriber.onError(throwable);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取提示文字
     */
    public String getTwoCodeHint(int mType) {
        // The parameter hides the field of the same name; any value other than the three types
        // gets a generic hint.
        return mType == TYPE_LOGIN ? "使用手机扫描二维码登录" :
                mType == TYPE_BUY_CHANNEL ? "手机扫码付费后继续观看" :
                        mType == TYPE_CHECK_BUY ? "手机扫码查看所有订单和续费" : "暂无提示";
    }

    /**
     * @return MD5值前6位
     */
    private String generateMD5(String getuiID) {
        // The fixed prefix, id, device id, currentTime and login token are joined in that order,
        // and that order is part of the sign. For example, currentTime 1000 and token "u" sign a
        // string ending in "1000u".
        String signMD5Sourse = "SIGN_SALT_PLACEHOLDER" + getuiID + DeviceUtil.getInstance().getUUId() + currentTime + mAccountManager.getLoginToken();
        L.d(TAG,"-------enerate 生成后  MD5-----"+MD5Utils.getMD5String(signMD5Sourse));
        // Keeps the first six characters; a digest starting "a1b2c3d4" gives "a1b2c3".
        String sign = MD5Utils.getMD5String(signMD5Sourse).substring(0, 6);
        L.d(TAG,"-------enerate 截取后  MD5-----"+sign);
        return sign;
    }

    /**
     * 设置购买频道Id,用来切换频道时发送key
     *
     * @param currentShowChanneId
     */
    public void setCurrentShowChannelId(String currentShowChanneId) {
        mCurrentShowChannelId = currentShowChanneId;
    }

    /**
     * 是否为登录类型
     */
    public boolean isLoginType() {
        return mType == TYPE_LOGIN;
    }

    /**
     * 设置展示类型
     *
     * @param type
     */
    public void setShowType(int type) {
        // Call before show and before the dialog is set up: show's analytics, initWindow's dim and
        // getQRBitmap all read this value.
        mType = type;
    }

    @Override
    public void onScreenChange(boolean isFull, ViewGroup.MarginLayoutParams playerLayoutParams) {
        super.onScreenChange(isFull, playerLayoutParams);
        L.d(TAG, "------onScreenChange-----dialog is " + getDialog() + "  isFull = " + isFull);
        // Acts only for a buy-channel dialog that still exists; every other case keeps its
        // full-screen layout.
        if (getDialog() != null && TYPE_BUY_CHANNEL == mType) {
            L.d(TAG, "--------onScreenChange---dialog 非null ");
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            ViewGroup.LayoutParams layoutParams;
            if (!isFull) { //小屏
                L.d(TAG, "------onScreenChange----小屏幕-----");
                // For the small player the window is offset 412 width units right and 54 height
                // units up, and takes the player's size.
                lp.x = AutoUtils.getPercentWidthSize(412);
                lp.y = AutoUtils.getPercentHeightSize(-54);
                lp.width = playerLayoutParams.width; //设置宽为可随变
                lp.height = playerLayoutParams.height; //同上
                // Without clearing the gravity, the x and y offsets would be measured from a
                // centered window.
                lp.gravity = Gravity.NO_GRAVITY; //一定要设置none,否则window 默认居中
                lp.dimAmount = 0.f;
                // Assigning the flags replaces them all, dropping the earlier FLAG_DIM_BEHIND.
                // Being not focusable, the window stops taking key input, so keys go to the window
                // behind it.
                lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                layoutParams = mFrameLayout.getLayoutParams();
                layoutParams.width = AutoUtils.getPercentWidthSize(450);
                layoutParams.height = AutoUtils.getPercentHeightSize(495);
                ViewGroup.MarginLayoutParams textParams = (ViewGroup.MarginLayoutParams) mTextView.getLayoutParams();
                textParams.bottomMargin = AutoUtils.getPercentHeightSize(40);
                mTextView.setLayoutParams(textParams);
            } else { //大屏
                L.d(TAG, "------onScreenChange----大屏幕-----" + " lp.width = " + lp.width + "   lp.height = " + lp.height);
                lp.x = 0;
                lp.y = 0;
                lp.width = playerLayoutParams.width; //设置宽为可随变
                lp.height = playerLayoutParams.height; //同上
                // Full screen puts the window back in the center with the 0.72 dim used by
                // initWindow for this type.
                lp.gravity = Gravity.CENTER;
                lp.dimAmount = 0.72f;
                lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                layoutParams = mFrameLayout.getLayoutParams();
                // The QR frame grows from 450×495 to 676×748 units.
                layoutParams.width = AutoUtils.getPercentWidthSize(676);
                layoutParams.height = AutoUtils.getPercentHeightSize(748);
                ViewGroup.MarginLayoutParams textParams = (ViewGroup.MarginLayoutParams) mTextView.getLayoutParams();
                textParams.bottomMargin = AutoUtils.getPercentHeightSize(40);
                mTextView.setLayoutParams(textParams);
            }
            // getBuyChannel reads PlayerFragment.isFull() to size the bitmap, so the code is
            // rebuilt to match the new frame.
            generateTwoCode();
            L.d(TAG, "----------------onScreenChange---------  layoutParams.width = " + layoutParams.width);
            // The window and frame sizes are applied only after both branches have filled them in.
            window.setAttributes(lp);
            mFrameLayout.setLayoutParams(layoutParams);

            mFrameLayout.post(() -> L.d(TAG, "-------onScreenChange --" + isFull + "--  width = " + mFrameLayout.getWidth()));
        }
    }
}
