package com.mineza.fui.baseui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Two-button TV confirm dialog: a hint line over a left and a right button. The focused button's
 * text takes the focus colour, the other the unfocused colour.
 */
public class FDialogView extends Dialog {

    final TextView mHintView;
    final TextView mLeftBtn;
    final TextView mRightBtn;

    int mFocusContentKeyColor = Color.BLACK;
    int mUnFocusContentKeyColor = Color.WHITE;

    FDialogView(Builder builder) {
        super(builder.mContext);
        Context context = builder.mContext;
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = dp(context, 24);
        root.setPadding(pad, pad, pad, pad);
        if (builder.mStyle != 0) {
            root.setBackgroundResource(builder.mStyle);
        } else {
            root.setBackgroundColor(0xee202020);
        }

        mHintView = new TextView(context);
        mHintView.setText(builder.mHint);
        mHintView.setTextColor(Color.WHITE);
        mHintView.setGravity(Gravity.CENTER);
        root.addView(mHintView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams buttonsParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonsParams.topMargin = pad;
        root.addView(buttons, buttonsParams);

        mLeftBtn = createButton(context);
        mRightBtn = createButton(context);
        LinearLayout.LayoutParams gap = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        gap.leftMargin = pad;
        buttons.addView(mLeftBtn);
        buttons.addView(mRightBtn, gap);
        mLeftBtn.setVisibility(View.GONE);
        mRightBtn.setVisibility(View.GONE);

        setContentView(root);
    }

    static int dp(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    TextView createButton(Context context) {
        final TextView button = new TextView(context);
        int padH = dp(context, 24);
        int padV = dp(context, 8);
        button.setPadding(padH, padV, padH, padV);
        button.setGravity(Gravity.CENTER);
        button.setFocusable(true);
        button.setClickable(true);
        button.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                updateButtonColor((TextView) v);
            }
        });
        updateButtonColor(button);
        return button;
    }

    void updateButtonColor(TextView button) {
        boolean focused = button.isFocused();
        button.setTextColor(focused ? mFocusContentKeyColor : mUnFocusContentKeyColor);
        button.setBackgroundColor(focused ? Color.WHITE : Color.TRANSPARENT);
    }

    public void setLeftBtn(String text, View.OnClickListener listener) {
        setButton(mLeftBtn, text, listener);
        mLeftBtn.requestFocus();
    }

    public void setRightBtn(String text, View.OnClickListener listener) {
        setButton(mRightBtn, text, listener);
        if (mLeftBtn.getVisibility() != View.VISIBLE) {
            mRightBtn.requestFocus();
        }
    }

    void setButton(TextView button, String text, View.OnClickListener listener) {
        button.setText(text);
        button.setOnClickListener(listener);
        button.setVisibility(View.VISIBLE);
    }

    public void setFocusContentKeyColor(int color) {
        mFocusContentKeyColor = color;
        updateButtonColor(mLeftBtn);
        updateButtonColor(mRightBtn);
    }

    public void setUnFocusContentKeyColor(int color) {
        mUnFocusContentKeyColor = color;
        updateButtonColor(mLeftBtn);
        updateButtonColor(mRightBtn);
    }

    public static class Builder {

        final Context mContext;
        String mHint;
        int mStyle;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setHint(String hint) {
            mHint = hint;
            return this;
        }

        /**
         * Background drawable of the dialog; 0 keeps a dark panel.
         */
        public Builder setStyle(int backgroundRes) {
            mStyle = backgroundRes;
            return this;
        }

        public FDialogView builder() {
            return new FDialogView(this);
        }
    }
}
