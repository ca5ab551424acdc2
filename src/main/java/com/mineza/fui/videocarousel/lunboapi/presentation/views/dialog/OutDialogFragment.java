/*
 * A logout confirmation dialog. The OK button calls AccountManager's exitExternal and then closes
 * the dialog, while the cancel button uploads a click event and then closes it. Each button
 * changes its background and text colour as it gains or loses focus. The window is untitled and
 * centred, gets its background in initWindow, and is sized to the full display in onResume. Umeng
 * page start and end are reported in onResume and onPause, and show() uploads a page-view event.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.views.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.mineza.fui.analytics.FAConstant;
import com.mineza.fui.analytics.actions.FClickAction;
import com.mineza.fui.analytics.actions.FPageAction;
import com.mineza.fui.videocarousel.lunboapi.R;
import com.mineza.fui.videocarousel.lunboapi.domain.account.AccountManager;
import com.umeng.analytics.MobclickAgent;

/**
 * Description 退出登录的对话框
 */
public class OutDialogFragment extends BaseDialogFragment {

    public static final String TAG = "NetErrorDialogFragment";


    @Override
    public void onStart() {
        super.onStart();
        // Runs once the dialog window exists; the centring is applied again on every start.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        getDialog().getWindow().setAttributes(params);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.dialog_loginout_fragment, container, false);
        initView(view);
        return view;
    }

    public void initView(View view){
        final TextView okBtn = (TextView) view.findViewById(R.id.ok_btn);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //退出账号
                AccountManager.getInstance().exitExternal();
                //退出成功恢复页面布局
                dismiss();
            }
        });
        // The focused button gets the focus drawable and black text; losing focus restores the
        // unfocused drawable and the tip colour, so the selected button can be seen.
        okBtn.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
               if (hasFocus){
                   okBtn.setBackgroundResource(R.drawable.dialog_btn_focus);
                   okBtn.setTextColor(getActivity().getResources().getColor(R.color.black));
               }else {
                   okBtn.setBackgroundResource(R.drawable.dialog_btn_unfocus);
                   okBtn.setTextColor(getActivity().getResources().getColor(R.color.dialog_unfocus_tip_color));
               }

            }
        });

        final TextView cancleBtn = (TextView) view.findViewById(R.id.cancle_btn);
        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //取消退出账号触发事件
                FClickAction.createFunctionClick("取消退出账号", "", FAConstant.ClickMode.LOGOUT, "", "")
                        .upload();
                //dismiss dialog
                OutDialogFragment.this.dismiss();
            }
        });
        cancleBtn.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    cancleBtn.setBackgroundResource(R.drawable.dialog_btn_focus);
                    cancleBtn.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.black));
                }else {
                    cancleBtn.setBackgroundResource(R.drawable.dialog_btn_unfocus);
                    cancleBtn.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.dialog_unfocus_tip_color));
                }

            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // requestWindowFeature inside initWindow must run before the dialog's content view is set,
        // which DialogFragment does after onViewCreated; calling it later would throw.
        initWindow();

    }

    @Override
    public void onResume() {
        super.onResume();

        // The default display's width and height are the full screen size, so the dialog covers
        // the screen. The size is read again on each resume, which picks up a rotated display.
        int measuredWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        int measuredHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();

        //设置全屏显示
        getDialog().getWindow().setLayout(
                measuredWidth,
                measuredHeight
                );

        //友盟统计退出登录页面
        MobclickAgent.onPageStart("退出登录Dialog");
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟统计 退出登录页面
        MobclickAgent.onPageEnd("退出登录Dialog");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void show(FragmentManager manager, String tag) {
        // The page-view event is uploaded after the base show, on every call of this overload.
        super.show(manager, tag);
        //退出登录页面统计
        FPageAction.createNormal("头像点击", "退出登录Dialog", "").upload();
    }

    private void initWindow() {
        //这里配置了背景 Android会默认配置默认的背景颜色 从而让当前布局无法获取焦点导致无法接受keydown事件
        //这里将背景设置为透明色所以会影响alpha动画的正常效果
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window dialogWindow = getDialog().getWindow();
        // Replacing the default window background, with FLAG_DIM_BEHIND and a dim amount of 0,
        // leaves the content behind the dialog undimmed.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(getActivity().getResources().getColor(R.color.transparent_3)));
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialogWindow.setDimAmount(0.0f);
    }



}
