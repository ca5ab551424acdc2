/*
 * Draws a pulsing ripple: three copies of an empty-point image are stacked at the center under a
 * slightly larger center point, and each one repeatedly grows to twice its size while fading. The
 * attribute reader must run before initView, because setLayout and initAnimationSet read the size
 * and space_time it sets. startWaveAnimation starts the first wave at once and posts delayed
 * handler messages for the other two. stopWaveAnimation removes the pending messages and clears
 * every wave.
 */
package com.mineza.fui.baseui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mineza.fui.baseui.R;

public class FRippleImageView extends RelativeLayout {
    // 声波的数量
    private static int ROTATION_WAVE = 3;

    /**
     * Delay between wave starts in ms; each wave's cycle is three times this, so the three waves
     * stay evenly spaced.
     */
    private int space_time = 700;     //间距时间
    private static final int SHOW_SPACING_TIME = 700;  //间距时间 start
    /**
     * Both arrays are sized by ROTATION_WAVE; the handler starts only waves 1 and 2, and wave 0 is
     * started directly.
     */
    private AnimationSet[] mAnimationSet = new AnimationSet[ROTATION_WAVE];
    private ImageView[] mWaveImag = new ImageView[ROTATION_WAVE];
    private ImageView mCenterImg; //中心点
    private static final int RIPPLE_WAVE1_ANIMATOR = 1;
    private static final int RIPPLE_WAVE2_ANIMATOR = 2;
    private float mCenterImgWidth = 80f;
    private float mCenterImgHeight = 80f;
    private static final int CONTER_IMAGE_SIZE = 80;
    /**
     * Message codes equal array indexes, so each message starts the wave with the same index.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case RIPPLE_WAVE1_ANIMATOR:
                    mWaveImag[RIPPLE_WAVE1_ANIMATOR].startAnimation(mAnimationSet[RIPPLE_WAVE1_ANIMATOR]);
                    break;
                case RIPPLE_WAVE2_ANIMATOR:
                    mWaveImag[RIPPLE_WAVE2_ANIMATOR].startAnimation(mAnimationSet[RIPPLE_WAVE2_ANIMATOR]);
                    break;
            }
        }


    };

    public FRippleImageView(Context context) {
        super(context);
        initView(context);
    }

    public FRippleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        onInitializeFromAttributes(attrs);
        initView(context);
    }

    public FRippleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        onInitializeFromAttributes(attrs);
        initView(context);
    }

    public FRippleImageView(Context context, AttributeSet attrs,
                            int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        onInitializeFromAttributes(attrs);
        initView(context);
    }

    private void onInitializeFromAttributes(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray a = getContext().obtainStyledAttributes(attrs,
                R.styleable.FRippleImageView);
        space_time = a.getInt(R.styleable.FRippleImageView_space_time, SHOW_SPACING_TIME);
        // getDimension returns pixels; the int casts in setLayout drop any fraction.
        mCenterImgWidth = a.getDimension(R.styleable.FRippleImageView_ripple_width, 80);
        mCenterImgHeight = a.getDimension(R.styleable.FRippleImageView_ripple_height, 80);
        a.recycle();
    }

    /**
     * 初始化动画
     *
     * @param context
     */
    private void initView(Context context) {
        //设置布局
        setLayout(context);
        for (int i = 0; i < ROTATION_WAVE; i++) {
            mAnimationSet[i] = initAnimationSet();
        }
    }

    private void setLayout(Context context) {
        // One params object serves all three waves, so they share the same size and center
        // position.
        LayoutParams params = new LayoutParams((int) mCenterImgWidth,
                (int) mCenterImgHeight);
        params.addRule(CENTER_IN_PARENT, -1);
        for (int i = 0; i < ROTATION_WAVE; i++) {
            mWaveImag[i] = new ImageView(context);
            mWaveImag[i].setImageResource(R.drawable.point_empty);
            addView(mWaveImag[i], params);
        }

        // The center point is 10 px larger each way, e.g. 80 by 80 becomes 90 by 90, so it covers
        // the waves at their starting size.
        LayoutParams params_center = new LayoutParams((int) mCenterImgWidth + 10,
                (int) mCenterImgHeight + 10);
        params_center.addRule(CENTER_IN_PARENT, -1);
        mCenterImg = new ImageView(context);
        mCenterImg.setImageResource(R.drawable.point_org);
        addView(mCenterImg, params_center);
    }

    private AnimationSet initAnimationSet() {
        AnimationSet set = new AnimationSet(true);
        //放大为原来的2倍
        ScaleAnimation sa = new ScaleAnimation(1, 2f, 1, 2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        // Each wave grows from 1x to 2x around its own center while fading; with the default 700
        // ms a cycle lasts 2100 ms.
        sa.setDuration(space_time * 3);  //扩散持续时间
        sa.setRepeatCount(Animation.INFINITE); //无限循环
        //透明度变化:从1到0.1
        AlphaAnimation aa = new AlphaAnimation(1f, 0.1f);
        aa.setDuration(space_time * 3);
        aa.setRepeatCount(Animation.INFINITE);
        set.addAnimation(sa);
        set.addAnimation(aa);

        return set;
    }

    /**
     * 开始扩散
     */
    public void startWaveAnimation() {
        mWaveImag[0].startAnimation(mAnimationSet[0]);

        // With 700 ms the waves start at 0, 700 and 1400 ms, one third of a 2100 ms cycle apart.
        mHandler.sendEmptyMessageDelayed(RIPPLE_WAVE1_ANIMATOR, space_time);
        mHandler.sendEmptyMessageDelayed(RIPPLE_WAVE2_ANIMATOR, space_time * 2);
    }

    /**
     * 停止动画
     */
    public void stopWaveAnimation() {
        // Pending starts are removed first, so a delayed message can't restart a wave after it is
        // cleared.
        mHandler.removeMessages(RIPPLE_WAVE1_ANIMATOR);
        mHandler.removeMessages(RIPPLE_WAVE2_ANIMATOR);
        for (int i = 0; i < ROTATION_WAVE; i++) {
            mWaveImag[i].clearAnimation();
        }
    }

}
