/*
 * Drives a video-playback overlay dialog that shows the video name, a clock, a seek bar group, a
 * center play/seek icon and a thin pause progress bar. It works with BaseDialog's auto-dismiss
 * timer. cancelAutoDismiss replaces that timer with a 2000 ms timer that runs the pause
 * screen-saver animation, and resetAutoDismiss does the reverse. Hiding goes through show(false),
 * which animates views out; DefaultAnimatorListener then calls dismiss when the animation ends,
 * and dismiss restores every translation and scale so the next show starts from the resting
 * layout. The flags isPauseSaveState, isClickState, isDismissing and isSeekAnimatorStart carry
 * state between these calls and the animator callbacks.
 */
package com.mineza.fui.video.player.ui;

import android.animation.Animator;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mineza.fui.baseui.widget.FImageView;
import com.mineza.fui.utils.logging.L;
import com.mineza.fui.video.player.R;
import com.mineza.fui.video.player.iviews.IProgressView;
import com.mineza.fui.video.player.utils.ObjectAnimationUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.text.SimpleDateFormat;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Registered as the seek bar group's thumb listener by setSeekBarListener, so thumb events come
 * back through pause4Listener and resume4Listener.
 */
public class PlayerProgressDialog extends BaseDialog implements IProgressView,
        PlayerSeekBarViewGroup.OnSeekThumbListener {
    public static final String TAG = PlayerProgressDialog.class.getSimpleName();
    public static final String LOG_TAG = "video_player";
    /**
     * Passed to Observable.timer in milliseconds, so the pause screen saver starts 2 seconds after
     * subscribePauseScreenSaver runs unless it is unsubscribed first.
     */
    public static final long DELAY_ENTER_PAUSE_SAVER_DURATION = 2000;
    /**
     * Duration for the pause animation when the timer fires, the seek icon rotation, and the
     * zoom-out and fly-out animations run by show(false).
     */
    public static final long ANIMATION_EXECUTE_DURATION = 300;
    /**
     * Duration for the fly-in animations and the icon zoom-in in showPlayIconWithAnimator.
     */
    public static final long ANIMATION_EXECUTE_FLY_IN_DURATION = 200;

    /**
     * 拖动进度条的进度监听
     */
    private PlayerSeekBarViewGroup.OnPlayerSeekBarListener mOnPlayerSeekBarListener;
    private ImageView mDialogBackgroundImg;
    private RelativeLayout mSystemTimeLayout;
    private TextView mVideoNameTx;
    private TextView mSystemTimeTx;
    private PlayerSeekBarViewGroup mPlayerSeekBarViewGroup;
    private FImageView mPlayIconImageView;
    private SeekBar mPauseSeekBar;
    /**
     * 订阅暂停屏保动画
     */
    private Subscription mSubscribePauseScreenSaver;
    /**
     * Set by executePauseAnimation and cleared by resetPauseSaveState and resetAnimation;
     * show(false) reads it to choose the hide path.
     */
    private boolean isPauseSaveState = false;
    /**
     * 是否为点击触发，决定图标的消失动画
     */
    private boolean isClickState = false;
    /**
     * True only while an animation that uses DefaultAnimatorListener is running, and reported
     * through isDismissing().
     */
    private boolean isDismissing = false;
    /**
     * Blocks a new seek rotation while one is running; dismiss clears it so the next showing can
     * start a fresh rotation.
     */
    private boolean isSeekAnimatorStart;

    public PlayerProgressDialog(Context context) {
        super(context);
        initView(context);
    }

    public PlayerProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    protected PlayerProgressDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    /**
     * Inflates with no parent and makes the result the dialog content, so every view field is set
     * before any other method runs.
     */
    public void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);

        View view = inflater.inflate(R.layout.player_progress_root_view, null);

        mDialogBackgroundImg = (ImageView) view.findViewById(R.id.player_progress_dialog_bg_img);
        mVideoNameTx = (TextView) view.findViewById(R.id.player_video_name);
        mSystemTimeLayout = (RelativeLayout) view.findViewById(R.id.player_time_layout);
        mSystemTimeTx = (TextView) view.findViewById(R.id.player_title_time_tx);
        mPlayerSeekBarViewGroup = (PlayerSeekBarViewGroup) view.findViewById(R.id.player_seekbar_group);
        mPlayIconImageView = (FImageView) view.findViewById(R.id.player_center_play_icon);
        mPauseSeekBar = (SeekBar) view.findViewById(R.id.player_pause_seekbar);
        setContentView(view);
        // Clears the pause bar's padding so its track spans the view from edge to edge.
        mPauseSeekBar.setPadding(0, 0, 0, 0);
    }

    /**
     * 进度监听
     *
     * @param onPlayerSeekBarListener
     */
    public void setSeekBarListener(PlayerSeekBarViewGroup.OnPlayerSeekBarListener onPlayerSeekBarListener) {
        mOnPlayerSeekBarListener = onPlayerSeekBarListener;
        mPlayerSeekBarViewGroup.setOnPlayerSeekBarListener(onPlayerSeekBarListener);
        mPlayerSeekBarViewGroup.setOnSeekThumbListener(this);
    }

    /**
     * Replaces only the group's listener; mOnPlayerSeekBarListener keeps the listener given
     * earlier, so pause and resume still go to that one.
     */
    public void setProgressKeyDownListener(PlayerSeekBarViewGroup.OnPlayerSeekBarListener onPlayerSeekBarListener) {
        mPlayerSeekBarViewGroup.setOnPlayerSeekBarListener(onPlayerSeekBarListener);
    }

    /**
     * Thumb callback that forwards to the stored listener; it does nothing if setSeekBarListener
     * was never called.
     */
    @Override
    public void pause4Listener() {
        if (mOnPlayerSeekBarListener != null) {
            mOnPlayerSeekBarListener.pause();
        }
    }

    @Override
    public void resume4Listener() {
        if (mOnPlayerSeekBarListener != null) {
            mOnPlayerSeekBarListener.resume();
        }
    }

    /**
     * 更新时间
     */
    public void updateSystemTime(long millisecond) {
        // Formats in the default time zone, so a timestamp for 2:05 pm local time shows as
        // "14:05".
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
        String strStartTime = timeFormat.format(millisecond);
        if (!TextUtils.isEmpty(strStartTime) && mSystemTimeTx != null) {
            mSystemTimeTx.setText(strStartTime);
        }
    }

    /**
     * 设置视频名称
     *
     * @param videoName
     */
    public void setVideoName(boolean isDts, String videoName) {
        mVideoNameTx.setText(videoName);
        if (isDts) {
            Drawable drawable_right = mContext.getResources().getDrawable(R.drawable.video_detail_dts);
            /// 这一步必须要做,否则不会显示.
            drawable_right.setBounds(0, 0, drawable_right.getMinimumWidth(), drawable_right.getMinimumHeight());
            mVideoNameTx.setCompoundDrawables(null, null, drawable_right, null);
            // The 19 design units are scaled to the screen width by AutoUtils, which sets the gap
            // between the name and the icon.
            mVideoNameTx.setCompoundDrawablePadding(AutoUtils.getPercentWidthSize(19));
        } else {
            mVideoNameTx.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * Passes the values to the seek bar group and then copies the group's results into the pause
     * bar, so both bars stay in step even while the pause bar is hidden.
     */
    public void updateProgressTime(long currentPosition, long bufferedPercentage, long duration) {
        if (mPlayerSeekBarViewGroup != null) {
            mPlayerSeekBarViewGroup.updateCurrentPosition(currentPosition, bufferedPercentage, duration);
            mPlayerSeekBarViewGroup.updateDurationPosition(duration);
        }
        updatePauseProgress();
    }

    /**
     * 更新游标的时间和位置
     *
     * @param currentPosition
     */
    public void updateCursorLayout(long currentPosition) {
        if (mPlayerSeekBarViewGroup != null) {
            mPlayerSeekBarViewGroup.updateCursorTimeAndPosition(currentPosition);
        }
        L.e(LOG_TAG, "updateCursorLayout: mPlayerSeekBarViewGroup：" + mPlayerSeekBarViewGroup + " currentPosition:" + currentPosition);
    }

    @Override
    public void showPlayIcon(int resId) {
        // The icon is set as the background, so any earlier background is replaced and the image
        // scales to the view's bounds.
        mPlayIconImageView.setBackgroundResource(resId);
        mPlayIconImageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPlayIconWithAnimator(int resId) {
        mPlayIconImageView.setBackgroundResource(resId);
        ObjectAnimationUtils.scaleZoomIn(mPlayIconImageView, ANIMATION_EXECUTE_FLY_IN_DURATION);
        mPlayIconImageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hidePlayIcon() {
        L.e(LOG_TAG, " hidePlayIcon ");
        mPlayIconImageView.setVisibility(View.INVISIBLE);
    }

    /**
     * 重设自动消失，并且取消暂停屏保
     */
    @Override
    public void resetAutoDismiss() {
        L.e(LOG_TAG, "resetAutoDismiss");
        // The pending screen-saver timer is dropped before auto-dismiss restarts, so the saver
        // cannot start during the new countdown.
        unSubscribePauseScreenSaver();
        super.subscribeAutoDismiss();
    }

    /**
     * 取消暂停屏保
     */
    @Override
    public void cancelPauseAnimation() {
        unSubscribePauseScreenSaver();
    }

    /**
     * 重设暂停屏保
     */
    @Override
    public void resetPauseAnimation() {
        L.e(LOG_TAG, "resetPauseAnimation");
        unSubscribePauseScreenSaver();
        subscribePauseScreenSaver();
    }

    /**
     * 取消自动消失，并且设置暂停屏保
     */
    @Override
    public void cancelAutoDismiss() {
        L.e(LOG_TAG, "cancelAutoDismiss");
        // With auto-dismiss off, the dialog stays open and the screen saver starts 2000 ms later.
        super.unSubscribeAutoDismiss();
        subscribePauseScreenSaver();
    }

    @Override
    public boolean isShown() {
        return super.isShowing();
    }

    @Override
    public void executeSaveScreenAnimator() {
        L.e(LOG_TAG, "executeSaveScreenAnimation");
    }

    @Override
    public void showProtectStateImmediately() {
        // Shows the dialog and goes straight to the saver layout: a duration of 0 lets
        // executePauseAnimation reach its end state at once, with no fly-in shown.
        super.show();
        unSubscribeAutoDismiss();
        showPlayIcon(R.drawable.player_play_icon);
        executePauseAnimation(0);
    }

    @Override
    public void resetSeekBar() {
        mPlayerSeekBarViewGroup.resetSeekBar();
    }

    /**
     * @param isForward true:正向
     *                  false:负向
     */
    @Override
    public void seekForward(boolean isForward) {
        L.e(LOG_TAG, "seekForward isForward：" + isForward);
        if (isForward) {
            showPlayIcon(R.drawable.player_forward_icon);
        } else {
            showPlayIcon(R.drawable.player_backward_icon);
        }
    }

    /**
     * @param isForward true:正向
     *                  false:负向
     */
    @Override
    public void showSeekIconWithAnimation(final boolean isForward) {
        // Skipped while a rotation runs or while the group is in long press. The flag is set in
        // onAnimationStart, not here, so a call made before the animator starts still gets
        // through.
        if (!isSeekAnimatorStart && !mPlayerSeekBarViewGroup.isLongPressState()) {
            if (isForward) {
                showPlayIcon(R.drawable.player_forward_icon);
            } else {
                showPlayIcon(R.drawable.player_backward_icon);
            }
            ObjectAnimationUtils.rotationZoomOut(mPlayIconImageView, isForward, ANIMATION_EXECUTE_DURATION, new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    isSeekAnimatorStart = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    isSeekAnimatorStart = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    isSeekAnimatorStart = false;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
    }

    /**
     * 开启暂停屏保
     */
    public void subscribePauseScreenSaver() {
        // Cancelling first keeps at most one pending timer. The tick is run on the main thread
        // because the animation touches views.
        unSubscribePauseScreenSaver();
        mSubscribePauseScreenSaver = Observable.timer(DELAY_ENTER_PAUSE_SAVER_DURATION, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        executePauseAnimation(ANIMATION_EXECUTE_DURATION);
                    }
                });
    }

    /**
     * 取消暂停屏保
     */
    public void unSubscribePauseScreenSaver() {
        if (mSubscribePauseScreenSaver != null && !mSubscribePauseScreenSaver.isUnsubscribed()) {
            mSubscribePauseScreenSaver.unsubscribe();
        }
        // Cleared even after unsubscribing, so the null check above treats a cancelled timer as no
        // timer.
        mSubscribePauseScreenSaver = null;
    }

    /**
     * 暂停动画
     * 1、缩放和移动动画
     * 2、进度条下移
     * 3、背景图变淡
     * 4、系统时间和名称移出
     * 5、更新暂停进度条
     */
    public void executePauseAnimation(long duration) {
        L.fe(LOG_TAG, "executePauseAnimation");
        // The state is set before the animation starts, so a show(false) made during the animation
        // already takes the pause branch.
        isPauseSaveState = true;
        updatePauseProgress();
        // Design values are scaled to the screen: the icon shrinks to 0.75 and moves 845 width
        // units left and 421 height units down.
        int translateWidth = AutoUtils.getPercentWidthSize(-845);
        int translateHeight = AutoUtils.getPercentHeightSize(421);
        ObjectAnimationUtils.scaleMoveTo(mPlayIconImageView, 0.75f, translateWidth, translateHeight, duration);
        // The listener marks the seek bar group as running the pause animation only while its
        // slide-out lasts; end and cancel both clear the mark.
        exeFlyOutAnimation(duration, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (mPlayerSeekBarViewGroup != null) {
                    mPlayerSeekBarViewGroup.setPauseSaveAnimationRunning(true);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mPlayerSeekBarViewGroup != null) {
                    mPlayerSeekBarViewGroup.setPauseSaveAnimationRunning(false);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (mPlayerSeekBarViewGroup != null) {
                    mPlayerSeekBarViewGroup.setPauseSaveAnimationRunning(false);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // The pause bar slides on Y from a scaled offset of 80 to 0 while the background image
        // fades out.
        ObjectAnimationUtils.translationYAnimationPause(mPauseSeekBar, AutoUtils.getPercentHeightSize(80), 0, duration);
        ObjectAnimationUtils.alphaOut(mDialogBackgroundImg, duration);
    }

    @Override
    public boolean isPauseProtectState() {
        return isPauseSaveState;
    }

    @Override
    public void resetPauseSaveState() {
        L.e(LOG_TAG, " resetPauseSaveState ");
        // Makes the next show(false) use the click zoom-out for the icon.
        setClickState(true);
        isPauseSaveState = false;
        mPauseSeekBar.setVisibility(View.INVISIBLE);
        // Each view is put back with a zero duration, and the icon is hidden before show(true)
        // starts the fly-in.
        ObjectAnimationUtils.translationY(mPlayerSeekBarViewGroup, 0);
        ObjectAnimationUtils.translationYAnimation(mPauseSeekBar, 0, 0);
        ObjectAnimationUtils.scaleMoveTo(mPlayIconImageView, 1, 0, 0, 0);
        ObjectAnimationUtils.scaleZoomIn(mPlayIconImageView, 0);
        hidePlayIcon();
        show(true);
    }

    /**
     * Showing runs the fly-in before show(), and the name's selected state follows visibility. In
     * the normal hide path, the icon zooms out (a click gives a 0.8 scale, used once) and the
     * panels fly out; the dialog closes when the seek bar group's slide ends. In pause state the
     * panels are already off screen, so only the icon zooms to 0.6, and that animation closes the
     * dialog.
     */
    @Override
    public void show(boolean isShow) {
        if (isShow) {
            exeFlyInAnimation();
            show();
            mVideoNameTx.setSelected(isShow);
        } else {
            if (!isPauseSaveState) {
                L.e(LOG_TAG, " exeFlyOutAnimation isClick:" + isClickState);
                if (isClickState) {
                    ObjectAnimationUtils.scaleClickZoomOut(mPlayIconImageView, 0.8f, ANIMATION_EXECUTE_DURATION);
                    isClickState = false;
                } else {
                    ObjectAnimationUtils.scaleZoomOut(mPlayIconImageView, ANIMATION_EXECUTE_DURATION);
                }
                exeFlyOutAnimation(ANIMATION_EXECUTE_DURATION, new DefaultAnimatorListener());
                mVideoNameTx.setSelected(isShow);
            } else {
                ObjectAnimationUtils.scaleClickZoomOut(mPlayIconImageView, 0.6f, ANIMATION_EXECUTE_DURATION, new DefaultAnimatorListener());
                mVideoNameTx.setSelected(isShow);
            }
        }
    }

    /**
     * End and cancel both dismiss, so an interrupted hide still closes the dialog. The isShown
     * check skips dismissing a dialog that is already closed.
     */
    private class DefaultAnimatorListener implements Animator.AnimatorListener {
        @Override
        public void onAnimationStart(Animator animator) {
            isDismissing = true;
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            isDismissing = false;
            if (isShown()) {
                dismiss();
            }
        }

        @Override
        public void onAnimationCancel(Animator animator) {
            isDismissing = false;
            if (isShown()) {
                dismiss();
            }
        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    }

    @Override
    public void dismiss() {
        // Flags, the pause timer and the group are cleared before the window closes.
        // resetAnimation runs after super.dismiss, so the layout reset is never seen on screen.
        isSeekAnimatorStart = false;
        mVideoNameTx.setSelected(false);
        unSubscribePauseScreenSaver();
        mPlayerSeekBarViewGroup.onDismiss();
        super.dismiss();
        resetAnimation();
    }

    @Override
    public void setClickState(boolean isClick) {
        L.e(LOG_TAG, " setClickState isClick:" + isClick);
        isClickState = isClick;
    }

    /**
     * 退出
     */
    public void exeFlyOutAnimation(long duration, Animator.AnimatorListener animationListener) {
        // The top views rise 200 and the group drops 300. Only the group's animation gets the
        // listener, so the end of that animation, which has the same duration as the others,
        // stands for the whole fly-out.
        ObjectAnimationUtils.translationYAnimation(mSystemTimeLayout, -200, duration);
        ObjectAnimationUtils.translationYAnimation(mVideoNameTx, -200, duration);
        ObjectAnimationUtils.translationYAnimation(mPlayerSeekBarViewGroup, 300, duration, animationListener);
    }

    /**
     * 进入
     */
    public void exeFlyInAnimation() {
        // Each view starts from its fly-out offset and returns to 0, and the background fades back
        // in, undoing the pause animation's fade.
        ObjectAnimationUtils.translationYAnimation(mSystemTimeLayout, -200, 0, ANIMATION_EXECUTE_FLY_IN_DURATION);
        ObjectAnimationUtils.translationYAnimation(mVideoNameTx, -200, 0, ANIMATION_EXECUTE_FLY_IN_DURATION);
        ObjectAnimationUtils.translationYAnimation(mPlayerSeekBarViewGroup, 300, 0, ANIMATION_EXECUTE_FLY_IN_DURATION);
        ObjectAnimationUtils.alphaIn(mDialogBackgroundImg, ANIMATION_EXECUTE_FLY_IN_DURATION);
    }

    @Override
    protected void autoDismiss() {
        // The base class's auto-dismiss goes through the animated hide, not a direct dismiss.
        show(false);
    }

    @Override
    public void forceDismiss() {
        // Closes at once with no hide animation.
        dismiss();
    }

    public void resetAnimation() {
        L.e(LOG_TAG, "progress dialog resetAnimation");
        // Clears pause state and restores every translation, scale and visibility change that the
        // pause and fly-out animations made, with zero durations.
        isPauseSaveState = false;
        ObjectAnimationUtils.scaleMoveTo(mPlayIconImageView, 1, 0, 0, 0);
        mPauseSeekBar.setVisibility(View.INVISIBLE);
        ObjectAnimationUtils.translationY(mSystemTimeLayout, 0);
        ObjectAnimationUtils.translationY(mVideoNameTx, 0);
        ObjectAnimationUtils.translationY(mPlayerSeekBarViewGroup, 0);
        ObjectAnimationUtils.translationYAnimation(mPauseSeekBar, 0, 0);
        ObjectAnimationUtils.scaleMoveTo(mPlayIconImageView, 1, 0, 0, 0);
        ObjectAnimationUtils.scaleZoomIn(mPlayIconImageView, 0);
    }

    public void setVRLongPressStage(boolean isLongPressStage){
        mPlayerSeekBarViewGroup.setVRLongPressStage(isLongPressStage);
    }

    public void updatePauseProgress() {
        // Max is set first so the buffer and current values are not clipped against the old max.
        // For example, raising max from 100 to 500 before setting progress 300 keeps 300.
        mPauseSeekBar.setMax(mPlayerSeekBarViewGroup.getMaxProgress());
        mPauseSeekBar.setSecondaryProgress(mPlayerSeekBarViewGroup.getBufferProgress());
        mPauseSeekBar.setProgress(mPlayerSeekBarViewGroup.getCurrentProgress());
    }

    @Override
    public boolean isDismissing() {
        return isDismissing;
    }
}
