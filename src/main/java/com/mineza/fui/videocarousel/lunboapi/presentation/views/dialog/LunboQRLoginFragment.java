/*
 * Shows a full-screen login dialog with a QR code, then closes it when a login-success broadcast
 * arrives. The code encodes a URL built from the ID returned by GeTuiUtils.getGeTuiID and the
 * creation time in seconds, and that time is also stored through QRTimeInfoSP. The code is built
 * each time the view is created. A LoginSuccessReceiver with this fragment as its callback is
 * registered in onResume and unregistered in onPause, so success is only noticed while the dialog
 * is in the foreground. Callers call setShowParam before showQRLoingDialog.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.views.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.mineza.fui.qrcode.TwoDimensionCodeFactory;
import com.mineza.fui.videocarousel.lunboapi.R;
import com.mineza.fui.videocarousel.lunboapi.model.repository.QRTimeInfoSP;
import com.mineza.fui.videocarousel.lunboapi.presentation.interfaces.IQRLoginDialogView;
import com.mineza.fui.videocarousel.lunboapi.presentation.presenter.QRLoginPresenter;
import com.mineza.fui.videocarousel.lunboapi.presentation.receiver.LoginSuccessReceiver;
import com.mineza.fui.videocarousel.lunboapi.presentation.utils.CustomUtils;
import com.mineza.fui.videocarousel.lunboapi.presentation.utils.GeTuiUtils;
import com.umeng.analytics.MobclickAgent;

public class LunboQRLoginFragment extends DialogFragment implements IQRLoginDialogView,LoginSuccessReceiver.CallBack
{
    public static final String TAG = "LunboQRLoginFragment";

    /**
     * setQRCode joins QR_LINK, the ID, QR_CODE_VERSION, SOURCE and "&ts=" plus the time, in that
     * order.
     */
    public static final String SOURCE = "&source=bftvm_android";

    public static final String QR_CODE_VERSION = "&version=2.0";

    public static final String QR_LINK="http://pay.vendor.example/tv/tvlogin?getuiid=";

    private FragmentManager mFragmentManager;

    private WindowManager.LayoutParams layoutParams;
    private String mTag;

    private LoginSuccessReceiver loginSuccessReceiver;
    private Bitmap mQRCodeBitmap;

    private ImageView qrImg;
    private QRLoginPresenter qrLoginPresenter;
    /**
     * Stays -1 until setQRCode builds a code; after that it holds the value from
     * CustomUtils.getSecondTime.
     */
    private long currentTime = -1;

    @Override
    public void onStart() {
        super.onStart();
        // Writes the attributes back unchanged; the one change is window animations set to 0,
        // which turns off enter and exit animations.
        layoutParams = getDialog().getWindow().getAttributes();
        getDialog().getWindow().setWindowAnimations(0);
        getDialog().getWindow().setAttributes(layoutParams);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        qrLoginPresenter = new QRLoginPresenter(getActivity());
        qrLoginPresenter.setView(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_lunbo_qr_login_fragment, container, false);
        initView(view);
        // Has to follow initView, because setQRCode writes into qrImg.
        setQRCode();
        return view;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        initWindow();
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // These sizes come from the default display as reported to the app, unlike the real
        // metrics the chat dialog uses.
        int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        int height = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        getDialog().getWindow().setLayout(width, height);
        // Paired with the unregister in onPause, so each resume registers exactly one receiver.
        registerReceiver(getActivity());
        MobclickAgent.onPageStart("MainScreen"); //统计页面("MainScreen"为页面名称，可自定义)
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(getActivity());
        MobclickAgent.onPageEnd("MainScreen");
    }

    public void initView(View view) {
        qrImg = (ImageView) view.findViewById(R.id.login_qr_code_iv);
    }


    public LunboQRLoginFragment setShowParam(FragmentManager manager, String tag) {
        mFragmentManager = manager;
        mTag = tag;
        return this;
    }


    public void showQRLoingDialog() {
        if (!this.isAdded()) {
            try {
                // show can throw after the host has saved its state; the exception is printed and
                // the dialog simply does not appear.
                show(mFragmentManager, mTag);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }


    private void initWindow() {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        //透明
        window.setBackgroundDrawable(new ColorDrawable(0));
        //背景变暗
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setDimAmount(0f);

    }



    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The bitmap is rebuilt by setQRCode the next time the view is created.
        if (mQRCodeBitmap != null && !mQRCodeBitmap.isRecycled()) {
            mQRCodeBitmap.recycle();
        }
    }

    private void setQRCode() {
        String getuiId = GeTuiUtils.getGeTuiID(getActivity());//个推ID
        // With no ID, no code is drawn, a toast is shown, and neither currentTime nor the stored
        // creation time changes.
        if (TextUtils.isEmpty(getuiId)) {
            Log.d(TAG, "个推ID为空---------------不显示二维码");
            Toast.makeText(getContext(), "二维码获取失败", Toast.LENGTH_LONG).show();
        } else {
            if (mQRCodeBitmap != null && !mQRCodeBitmap.isRecycled()) {
                mQRCodeBitmap.recycle();
            }
            // For example, ID "abc" with a time of 1000 gives QR_LINK followed by
            // "abc&version=2.0&source=bftvm_android&ts=1000".
            currentTime = CustomUtils.getSecondTime(System.currentTimeMillis());
            String lQRCodeUrl = QR_LINK + getuiId + QR_CODE_VERSION + SOURCE + "&ts=" + currentTime;
            QRTimeInfoSP qrTimeInfoSP = new QRTimeInfoSP(getActivity());
            qrTimeInfoSP.setQRCreateTime(currentTime);
            Log.d(TAG, "扫描地址---url----" + lQRCodeUrl);

            // Draws the URL as a 520x520 bitmap.
            mQRCodeBitmap = TwoDimensionCodeFactory.createQRImage(getActivity(), lQRCodeUrl, 520, 520, 0, 0);
            qrImg.setImageBitmap(mQRCodeBitmap);
        }

    }

    public boolean isShow() {

        // True only while the fragment is added, not hidden and its view is attached to a window.
        return this.isVisible();
    }

    private void registerReceiver(Context context) {
        loginSuccessReceiver = new LoginSuccessReceiver();
        loginSuccessReceiver.setCallBack(this);
        context.registerReceiver(loginSuccessReceiver, loginSuccessReceiver.getIntentFilter());
    }

    private void unregisterReceiver(Context context) {
        // The null check covers a pause that comes before any resume has created a receiver.
        if (loginSuccessReceiver != null) {
            context.unregisterReceiver(loginSuccessReceiver);
        }
    }

    @Override
    public void loginSuccessCallBack() {
        // Closing the dialog triggers onDismiss, which recycles the bitmap, and onPause then
        // unregisters the receiver.
        dismiss();
    }
}
