/*
 * Shows a full-screen, transparent dialog with a purchase QR code for the current channel and a
 * 360-second trial countdown. The countdown starts once the view is created. Every resume runs
 * getBuyChannel, which polls on a new thread every 300 ms until a current channel and a push ID
 * exist. It then builds a signed query URL, renders it as a 208x208 bitmap and delivers it on the
 * main thread. Pressing centre or enter, or the countdown reaching zero, hands control to the
 * attached QRLoginFragment, so setQRLoginFragment and setCurrentShowChannelId must be called
 * before show.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.views.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.mineza.fui.analytics.actions.FPageAction;
import com.mineza.fui.qrcode.TwoDimensionCodeFactory;
import com.mineza.fui.utils.logging.L;
import com.mineza.fui.videocarousel.lunboapi.R;
import com.mineza.fui.videocarousel.lunboapi.domain.account.AccountManager;
import com.mineza.fui.videocarousel.lunboapi.domain.rx.DefaultSubscriber;
import com.mineza.fui.videocarousel.lunboapi.model.utils.help.DataHelper;
import com.mineza.fui.videocarousel.lunboapi.presentation.utils.CustomUtils;
import com.mineza.fui.videocarousel.lunboapi.presentation.utils.DateUtils;
import com.mineza.fui.videocarousel.lunboapi.presentation.utils.DeviceUtil;
import com.mineza.fui.videocarousel.lunboapi.presentation.utils.GeTuiUtils;
import com.mineza.fui.videocarousel.lunboapi.presentation.utils.MD5Utils;
import com.mineza.fui.videocarousel.lunboapi.presentation.utils.RxUtils;
import com.mineza.lib.videoplayer.bean.ChannelBean;
import com.umeng.analytics.MobclickAgent;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

/**
 * 频道购买二维码
 */

public class ChannelBuyDialogFragment extends BaseDialogFragment
{

    private static final String TAG = "ChannelBuyDialogFragmen";

    /**
     * Channel id that is reported to analytics in show and passed on to the QRLoginFragment. show
     * throws if it is still empty.
     */
    public String getCurrentShowChannelId()
    {
        return mCurrentShowChannelId;
    }

    public void setCurrentShowChannelId(String currentIntentId)
    {
        this.mCurrentShowChannelId = currentIntentId;
    }

    /**
     * Starts as an empty string rather than null, so the TextUtils.isEmpty check in show treats a
     * never-set id and a cleared id alike.
     */
    private String mCurrentShowChannelId = "";


    private TextView mTimeView;
    private ImageView mCodeView;
    /**
     * Starts as an empty subscription so startCountdown and onDetach can unsubscribe before any
     * countdown has run.
     */
    private Subscription mCountDownSubscribe = Subscriptions.empty();
    private AccountManager mAccountManager;
    /**
     * Holds the last QR bitmap so recyclerBitmap can free it when the view is destroyed.
     */
    private Bitmap mSmallBitmap;
    private QRLoginFragment mQRLoginFragment;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Full-screen, no-title theme. initWindow then makes the window transparent and sizes it
        // to fill the screen.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        mAccountManager = AccountManager.getInstance();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.dialog_buy_channel, container, false);
        initView(view);
        return view;
    }

    @Override
    public void setupDialog(Dialog dialog, int style)
    {
        super.setupDialog(dialog, style);
        // Called here because getDialog() must already exist. It also installs the key listener
        // that drives the hand-over.
        initWindow();
        ((BaseDialog) dialog).isThroughKey = true;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // The countdown starts once per created view, not once per resume. It is not stopped in
        // onPause, so trial time keeps running while the fragment is paused.
        startCountdown();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The QR code is rebuilt on every resume, so the timestamp and signature in the URL are
        // fresh each time.
        generateTwoCode();
        MobclickAgent.onPageStart("购买频道倒计时Dialog");
    }


    @Override
    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd("购买频道倒计时Dialog");
    }

    /**
     * 生成二维码 加入个推ID
     */
    private void generateTwoCode()
    {
        // Cancels any earlier generation that is still polling, so only the newest request can set
        // the image on mCodeView.
        mSubscribe.unsubscribe();
        mSubscribe = getBuyChannel(208, 208)
                .subscribe(new DefaultSubscriber<Bitmap>()
                {
                    @Override
                    public void onError(Throwable e)
                    {
                        e.printStackTrace();
                        L.fw(TAG, "---------getBuyChannel------error" + e.toString());
                    }

                    @Override
                    public void onNext(Bitmap bitmap)
                    {
                        // Kept in mSmallBitmap so recyclerBitmap can free it when the view goes
                        // away.
                        mSmallBitmap = bitmap;
                        mCodeView.setImageBitmap(bitmap);
                    }
                });
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        // Both streams end here, so neither callback touches views after the fragment leaves its
        // activity.
        mCountDownSubscribe.unsubscribe();
        mSubscribe.unsubscribe();
    }

    @Override
    public void dismiss()
    {
        // Stops QR polling before dismissing. The countdown subscription is only ended in
        // onDetach.
        mSubscribe.unsubscribe();
        super.dismiss();
    }

    private void initView(View view)
    {
        mCodeView = (ImageView) view.findViewById(R.id.buy_qr_code_iv);
        mTimeView = (TextView) view.findViewById(R.id.buy_qr_code_time);
    }

    public void setQRLoginFragment(QRLoginFragment QRLoginFragment)
    {
        this.mQRLoginFragment = QRLoginFragment;
    }

    protected void initWindow()
    {

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = getDialog().getWindow();
        // ColorDrawable(0) is fully transparent. Because the dim amount is set to 0, the dim flag
        // darkens nothing, and only the layout appears over the player.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setDimAmount(0.0f);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        lp.height = WindowManager.LayoutParams.FILL_PARENT;
        window.setAttributes(lp);
        // Not cancelable, so Back does not close the dialog. All key handling goes through the
        // listener below.
        getDialog().setCancelable(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener()
        {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
            {

                // Only key-down events are handled. Key-up events fall through to return false.
                if (event.getAction() == KeyEvent.ACTION_DOWN)
                {

                    if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)
                    {

                        // Opens the login fragment in show type 1 for this channel, cancelable and
                        // without auto jump. This dialog is only hidden, not dismissed, so a later
                        // show() can reveal it again.
                        mQRLoginFragment.setShowType(1);
                        mQRLoginFragment.setCurrentShowChannelId(mCurrentShowChannelId);
                        mQRLoginFragment.setCancel(true);
                        mQRLoginFragment.isAutoJump = false;
                        mQRLoginFragment.show();
                        hide();
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)
                    {
                        return true;
                    }
                }
                // All other keys are not consumed and go on to default handling.
                return false;

            }
        });
    }

    @Override
    public void show(FragmentManager manager, String tag)
    {
        // isFull is an inherited field. When a dialog already exists in full-screen mode, the
        // hidden window is shown again without a new fragment transaction or analytics event.
        if (getDialog() != null && isFull)
        {
            getDialog().show();
        } else
        {
            super.show(manager, tag);
            // An empty channel id raises IllegalStateException before the page event is uploaded.
            if (TextUtils.isEmpty(mCurrentShowChannelId))
            {
                throw new IllegalStateException(" 必须设置 mCurrentShowChannelId");
            }
            FPageAction.createWithID("", "试看频道Dialog",  mCurrentShowChannelId, "", "").upload();
        }
    }

    private void hide()
    {
        // Hides the window but keeps the fragment and both subscriptions alive, unlike dismiss.
        getDialog().hide();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // The QR bitmap is freed together with the view that displayed it.
        recyclerBitmap();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        L.d(TAG, "-----onDestroy-------");
        mSubscribe.unsubscribe();
    }

    private void recyclerBitmap()
    {
        // The field is set to null after recycle, so a second call does nothing.
        if (mSmallBitmap != null)
        {
            mSmallBitmap.recycle();
            mSmallBitmap = null;
        }
    }

    /**
     * Query-string pieces that getBuyChannel joins into the QR URL.
     */
    private class InnerConstant
    {
        public static final String QR_CODE_VERSION = "&version=2.0";
        public static final String SOURCE = "&source=bftvm_android";

        public static final String QR_BUY_CHANNEL = "http://pay.vendor.example/tv/tc?getuiid=";
        public static final String TOKEN = "&u=";
        public static final String TIME_STAMP = "&ts=";
        public static final String TV_SN = "&t=";
        public static final String PUSH_GETUI_ID = "&p=";
        public static final String SIGN = "&s=";
        public final static String CHANNEL_ID = "&carid=";

    }


    /**
     * Cold Observable: nothing runs until it is subscribed. The work runs on a new thread and
     * results are observed on the main thread. It ends after one attempt with a bitmap and
     * completion, or with an error, or emits nothing if it is unsubscribed while still waiting.
     */
    public Observable<Bitmap> getBuyChannel(final int width, final int height)
    {
        return Observable.create(new Observable.OnSubscribe<Bitmap>()
        {
            @Override
            public void call(Subscriber<? super Bitmap> subscriber)
            {

                // 轮询等待当前频道和个推ID就绪
                while (!subscriber.isUnsubscribed())
                {
                    ChannelBean currentChannel = DataHelper.getInstance().getCurrentChannel();
                    // Both the channel and the push ID must be ready. Otherwise the else branch
                    // sleeps and the loop retries.
                    if (currentChannel != null && !TextUtils.isEmpty(GeTuiUtils.getGeTuiID(getActivity())))
                    {
                        String geTuiID = GeTuiUtils.getGeTuiID(getActivity());
                        if (TextUtils.isEmpty(geTuiID))
                        {
                            Throwable throwable = new RuntimeException("个推id为null");
                            subscriber.onError(throwable);
                        } else
                        {
                            // currentTime is a shared field that generateMD5 reads, so it must be
                            // set before the signature is made. This keeps the ts parameter and
                            // the signature in agreement.
                            currentTime = CustomUtils.getSecondTime(System.currentTimeMillis());
                            L.d(TAG, "-------过期时间 --- " + currentTime);
                            String s = generateMD5(geTuiID);
                            L.d(TAG, "------MD5 " + s);

                            // The channel id is read from DataHelper again here rather than from
                            // currentChannel, and the push ID appears twice in the URL.
                            String lQRCodeUrl = InnerConstant.QR_BUY_CHANNEL + geTuiID + InnerConstant.TOKEN + mAccountManager.getLoginToken()
                                    + InnerConstant.QR_CODE_VERSION + InnerConstant.SOURCE + InnerConstant.TIME_STAMP + currentTime
                                    + "&a=shop/carousel" + InnerConstant.PUSH_GETUI_ID + geTuiID +
                                    InnerConstant.TV_SN + DeviceUtil.getInstance().getUUId() +
                                    InnerConstant.SIGN + s + InnerConstant.CHANNEL_ID + DataHelper.getInstance().getCurrentChannel().id + "&entry=carouse";

                            L.d(TAG, "------getBuyChannel----lQRCodeUrl created");
                            // Renders the URL at the requested width and height. For example,
                            // generateTwoCode asks for 208 by 208.
                            Bitmap mQRCodeBitmap = TwoDimensionCodeFactory.createQRImage(getActivity(), lQRCodeUrl, width, height, 0, 0);
                            subscriber.onNext(mQRCodeBitmap);

                        }

                        subscriber.onCompleted();
                        // Leaves the polling loop after the single attempt.
                        break;
                    } else
                    {
                        try
                        {
                            // Waits 300 ms between polls. An interrupt is only printed, and
                            // polling continues while the subscriber is subscribed.
                            Thread.sleep(300);
                        } catch (InterruptedException e)
                        {
                            e.printStackTrace();
                        }

                    }
                }

            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }

    private String generateMD5(String geTuiID)
    {
        // Joins a fixed prefix, push ID, device UUID, currentTime and login token. The string is
        // hashed with MD5 and only its first six characters are kept as the signature.
        String sign = "SIGN_SALT_PLACEHOLDER" + geTuiID + DeviceUtil.getInstance().getUUId() + currentTime + mAccountManager.getLoginToken();
        L.d(TAG, "-------enerateMD5-----");
        return MD5Utils.getMD5String(sign).substring(0, 6);
    }



    private Subscription mSubscribe = Subscriptions.empty();
    /**
     * Stays -1 until the first URL is built. It is shared between getBuyChannel and generateMD5.
     */
    private long currentTime = -1;


    public void startCountdown()
    {
        mCountDownSubscribe.unsubscribe();
        // Trial length in the units that RxUtils.countdown emits. Each emitted value is shown as
        // the remaining time.
        final int COUNT_DOWN = 360;
        mCountDownSubscribe = RxUtils.countdown(COUNT_DOWN).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Integer>()
                {
                    @Override
                    public void onError(Throwable e)
                    {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Integer integer)
                    {
                        // At zero: if the login fragment is already resumed, it is only made
                        // non-cancelable. Otherwise it is shown with auto jump and this dialog is
                        // dismissed. In both cases the countdown is unsubscribed.
                        if (integer == 0)
                        {
                            if (mQRLoginFragment.isResumed())
                            {
                                mQRLoginFragment.setCancel(false);
                            } else
                            {
                                mQRLoginFragment.setShowType(1);
                                mQRLoginFragment.setCurrentShowChannelId(mCurrentShowChannelId);
                                mQRLoginFragment.setCancel(false);
                                mQRLoginFragment.isAutoJump = true;
                                mQRLoginFragment.show();
                                ChannelBuyDialogFragment.this.dismiss();
                            }
                            mCountDownSubscribe.unsubscribe();
                        }
                        // Also runs after the zero branch, so the final text shows zero time left.
                        mTimeView.setText("你还可以试看 " + DateUtils.formatTime(integer));
                    }
                });
    }

    @Override
    public void onScreenChange(boolean isFull, ViewGroup.MarginLayoutParams playerLayoutParams)
    {
        super.onScreenChange(isFull, playerLayoutParams);
        // Visibility follows full-screen state. Before the dialog is created there is nothing to
        // toggle.
        if (getDialog() != null)
        {
            if (isFull)
            {
                getDialog().show();
            } else
            {
                getDialog().hide();
            }
        }
    }

}
