package com.mineza.fui.baseui.widget;

import android.content.Context;

/**
 * What an FGifAnimUtilView shows: the GIF (a Fresco URI such as "res:///" + id), its size in
 * design pixels, its alpha and the backgrounds for the normal and the focused state.
 */
public class FGifController {

    final Context mContext;
    final String mGifUrl;
    final int mFocusBg;
    final int mNormalBg;
    final int mGifWidth;
    final int mGifHeight;
    final float mAlpha;

    FGifController(Builder builder) {
        mContext = builder.mContext;
        mGifUrl = builder.mGifUrl;
        mFocusBg = builder.mFocusBg;
        mNormalBg = builder.mNormalBg;
        mGifWidth = builder.mGifWidth;
        mGifHeight = builder.mGifHeight;
        mAlpha = builder.mAlpha;
    }

    public static class Builder {

        final Context mContext;
        String mGifUrl;
        int mFocusBg;
        int mNormalBg;
        /**
         * 0 lets the GIF fill the view.
         */
        int mGifWidth;
        int mGifHeight;
        float mAlpha = 1f;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setGifUrl(String gifUrl) {
            mGifUrl = gifUrl;
            return this;
        }

        public Builder setFocusBg(int focusBg) {
            mFocusBg = focusBg;
            return this;
        }

        public Builder setNormalBg(int normalBg) {
            mNormalBg = normalBg;
            return this;
        }

        public Builder setGifSize(int width, int height) {
            mGifWidth = width;
            mGifHeight = height;
            return this;
        }

        public Builder setAlpha(float alpha) {
            mAlpha = alpha;
            return this;
        }

        public FGifController builder() {
            return new FGifController(this);
        }
    }
}
