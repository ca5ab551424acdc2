/*
 * Renders a remote-controlled seek bar with current and total time labels and a movable cursor
 * label, and turns arrow-key presses into seeks. The player pushes position, duration and buffer
 * in through updateCurrentPosition and updateDurationPosition. A left or right key-down passes
 * through dispatchKeyEvent, handleKeyDownEvent, onSingleTap and onSeekThumb, and only moves the
 * cursor value currentCursorProgress. Key-up then starts an 80 ms timer that hands that value to
 * seekTo, and a 700 ms timer that reports the key-up. The step size grows with the time a key has
 * been held, and onDismiss cancels every timer and clears the key-tracking fields.
 */
package com.mineza.fui.video.player.ui;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;

import com.mineza.fui.baseui.widget.FFrameLayout;
import com.mineza.fui.baseui.widget.FRelativeLayout;
import com.mineza.fui.baseui.widget.FTextView;
import com.mineza.fui.utils.logging.L;
import com.mineza.fui.video.player.R;
import com.mineza.fui.video.player.iviews.IPlayerSeekBarView;
import com.mineza.fui.video.player.utils.ObjectAnimationUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class PlayerSeekBarViewGroup extends FFrameLayout implements IPlayerSeekBarView, SeekBar.OnSeekBarChangeListener {

    public static final String LOG_TAG = "video_player";

    public static final String TAG = "video_player";
    /**
     * puppet seek bar 的初始宽度
     */
    public static final int INIT_SEEK_BAR_WIDTH = 1576;
    /**
     * A zero-length animation, so every cursor move in this class is an immediate jump.
     */
    public static final long PLAYER_CURSOR_MOVE_DURATION = 0;
    /**
     * Upper and lower bounds, in milliseconds, for one seek step (90 s and 1 s); onSeekThumb
     * clamps the computed step into this range.
     */
    public static final long PLAYER_BASE_SEEK_PEAK_TIME = 90000;
    public static final long PLAYER_BASE_SEEK_LOW_TIME = 1000;
    /**
     * Base step as a fraction of the seek bar max: 0.3%, so a 10-minute video (600000 ms) steps
     * 1800 ms per press.
     */
    public static final float PLAYER_BASE_SEEK_FORWARD_PERCENT = 0.003f;
    public static final float PLAYER_BASE_SEEK_FORWARD_TIME = 5000.0f;

    /*
    * 长按键的初始个数
    * */
    private static final int LONG_KEY_BASE_COUNT = 3;
    /**
     * Delay in milliseconds before a pending seek or Enter click fires; rescheduling within this
     * window replaces the pending one.
     */
    private static final long delay4Seek = 80L;
    public OnPlayerSeekBarListener mOnPlayerSeekBarListener;
    /**
     * 主要的SeekBar UI 容器
     */
    private SeekBar mPlayerSeekBar;
    /**
     * 当前播放时间
     */
    private FTextView mCurrentTimeTexView;
    /**
     * 当前视频总长时间
     */
    private FTextView mDurationTimeTextView;
    private FTextView mCursorTime;
    private FRelativeLayout mCursorLayout;
    private OnSeekThumbListener mOnSeekThumbListener;
    /**
     * -1 means no arrow key-down since creation or the last onDismiss; dispatchKeyEvent uses it to
     * decide whether arrow key-ups are acted on.
     */
    private int lastKeyCode = -1;
    private long lastKeyDownTime = 0;
    /**
     * Cursor target in milliseconds; -1 is a sentinel that makes the next onSeekThumb start from
     * the seek bar's current progress.
     */
    private long currentCursorProgress = -1;
    private Subscription mSubscription;
    private Subscription mHideSeekIconSubscribe;
    private Subscription mEnterKeyDelaySubscription;
    /**
     * While set, dispatchKeyEvent swallows every key event and clears the flag on the first
     * key-up.
     */
    private boolean isVRLongPressStage;
    private boolean isPauseSaveAnimationRunning = false;

    /**
     * 连续长按事件计数器，同一方向连续累计三次及以上则开始累积长按时长
     */
    private int currentLongKeyCount = 0;
    /**
     * 长按总时长，根据长按累积时间进行加速度计算
     */
    private long longKeyDuration = 0;

    /**
     * Each constructor inflates the child views through initView, so the view fields are set
     * before any update call.
     */
    public PlayerSeekBarViewGroup(Context context) {
        super(context);
        initView(context);
    }

    public PlayerSeekBarViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PlayerSeekBarViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 初始化xml中属性
     *
     * @param attrs 属性集合
     */
    @Override
    protected void onInitializeFromAttributes(AttributeSet attrs) {
        super.onInitializeFromAttributes(attrs);
    }

    /**
     * Inflates with attachToRoot true, so the returned view is this group and the lookups search
     * its own children.
     */
    public void initView(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.player_seekbar_layout, this, true);
        mPlayerSeekBar = (SeekBar) view.findViewById(R.id.player_seekbar);
        mCurrentTimeTexView = (FTextView) view.findViewById(R.id.player_current_time_tx);
        mDurationTimeTextView = (FTextView) view.findViewById(R.id.player_duration_time_tx);
        mCursorTime = (FTextView) view.findViewById(R.id.player_cursor_time_tx);
        mCursorLayout = (FRelativeLayout) view.findViewById(R.id.player_cursor_group);
        mPlayerSeekBar.setPadding(0, 0, 0, 0);
        mPlayerSeekBar.setOnSeekBarChangeListener(this);

        // Drag events on the bar are only logged and declined by returning false.
        mPlayerSeekBar.setOnDragListener(new OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                L.d(LOG_TAG, "mPlayerSeekBar onDrag----");
                return false;
            }
        });
    }

    /**
     * The touch callbacks are empty; progress is set only from the update methods and key
     * handling.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Negative positions show as 00:00:00. The max is reset to the duration before progress and
     * buffer are set, so the buffer is scaled against the new max.
     */
    @Override
    public void updateCurrentPosition(long currentPosition, long bufferPercentage, long allDuration) {
        if (currentPosition < 0) {
            currentPosition = 0;
        }
        mCurrentTimeTexView.setText(formatTime(currentPosition));
        updateCurrentPercent(currentPosition, allDuration);
        updateBufferPercent(bufferPercentage);
    }

    @Override
    public void updateDurationPosition(long duration) {
        if (duration < 0) {
            duration = 0;
        }
        mDurationTimeTextView.setText(formatTime(duration));
    }

    /**
     * With max 0, the cursor offset becomes 0/0 = NaN in float, and casting NaN to int gives 0, so
     * the cursor returns to the start.
     */
    public void resetSeekBar() {
        mPlayerSeekBar.setProgress(0);
        mPlayerSeekBar.setSecondaryProgress(0);
        mPlayerSeekBar.setMax(0);
        updateCursorTimeAndPosition(0);
    }

    public void updateCurrentPercent(long currentPosition, long allDuration) {
        mPlayerSeekBar.setMax((int) allDuration);
        mPlayerSeekBar.setProgress((int) currentPosition);
    }


    @Override
    public void updateCursorTimeAndPosition(long currentPosition) {
        updateCursorTimeAndPositionWithAnimation(currentPosition, PLAYER_CURSOR_MOVE_DURATION);
    }

    /**
     * 根据播放进度更新光标时间与位置UI
     *
     * @param currentPosition 当前播放进度
     * @param duration        光标移动动画时长
     */
    public void updateCursorTimeAndPositionWithAnimation(long currentPosition, long duration) {
        // Clamps the position into [0, max] before formatting, so the label never shows a time
        // beyond the duration.
        if (currentPosition < 0) {
            currentPosition = 0;
        }

        if (currentPosition > mPlayerSeekBar.getMax()) {
            currentPosition = mPlayerSeekBar.getMax();
        }
        mCursorTime.setText(formatTime(currentPosition));
        int offset = calculateCursorOffsetDistance(currentPosition);
        L.d(TAG, "animator offset:" + offset);
        Animator animator = ObjectAnimationUtils.translationXAnimation(mCursorLayout, offset, duration);
        animator.start();
    }

    /**
     * bufferPercentage is taken as 0–100 and scaled to the max; for example, 50 with max 600000
     * gives a secondary progress of 300000.
     */
    public void updateBufferPercent(long bufferPercentage) {
        mPlayerSeekBar.setSecondaryProgress((int) (bufferPercentage * mPlayerSeekBar.getMax() / 100));
    }

    /**
     * 毫秒单位 <br/>
     * 返回：00:00:00
     */
    public static String formatTime(long millisecond) {
        // Hours are not wrapped into days; for example, 3725000 ms gives s=3725, m=62, h=1, then
        // s=5, m=2, which formats as "01:02:05".
        long s = millisecond / 1000;
        long m = s / 60;
        long h = m / 60;
        s %= 60;
        m %= 60;
        return String.format("%02d:%02d:%02d", h, m, s);
    }


    public int calculateCursorOffsetDistance(long currentPosition) {
        // The fraction of the max is multiplied by the 1576-unit design width after AutoUtils
        // scales it to the screen; for example, position 300000 of 600000 gives half that width.
        double percent = ((float) currentPosition / (float) mPlayerSeekBar.getMax());
        int offset = (int) (percent * AutoUtils.getPercentWidthSize(INIT_SEEK_BAR_WIDTH));
        L.d(LOG_TAG, "calculateCursorOffsetDistance offset----:" + offset);
        return offset;
    }


    /**
     * 在SeekBar中分发KeyEvent:
     * <ol>
     * <li>KeyDown：先通知OnPlayerSeekBarListener，再处理左右seek、确认键和菜单键</li>
     * <li>KeyUp：在有过方向键按下或为下方向键时处理KeyUp事件</li>
     * </ol>
     *
     * @param event KeyCode event
     * @return 是否消耗该event
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Events are consumed by default; the key-down branch sets this to false, and only the
        // arrow and menu cases set it back.
        boolean handler = true;

        L.d(TAG, "SeekGroup receiver key event:" + event);

        if (isVRLongPressStage) {           //VR长按方向键的动作时，不处理其他的DPAD键
            if (event.getAction() == KeyEvent.ACTION_UP) {
                isVRLongPressStage = false;
            }
        } else {
            //根据按键事件不同进行处理
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // The listener, if it opts in, sees every key-down before local handling.
                if (mOnPlayerSeekBarListener != null && mOnPlayerSeekBarListener.isHandleKeyDown()) {
                    mOnPlayerSeekBarListener.onSeekBarKeyDown(event.getKeyCode());
                }
                handler = false;
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_DPAD_LEFT://左右seek
                        handler = handleKeyDownEvent(event);
                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT://左右seek
                        handler = handleKeyDownEvent(event);
                        break;
                    case KeyEvent.KEYCODE_ENTER:
                    case KeyEvent.KEYCODE_DPAD_CENTER://播放暂停
                        // Pending hide and click timers are cancelled first, so Enter presses
                        // within 80 ms of each other produce one onSeekBarClick on the main
                        // thread. The Enter event itself is not consumed.
                        if (mOnPlayerSeekBarListener != null) {
                            unSubscribeHide();
                            unSubscribeEnterKey();
                            // 延迟后回调点击事件
                            mEnterKeyDelaySubscription = Observable.timer(delay4Seek, TimeUnit.MILLISECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(aLong -> mOnPlayerSeekBarListener.onSeekBarClick());
                        }
                        break;
                    case KeyEvent.KEYCODE_MENU://菜单键
                        handler = true;
                        break;
                    default:
                        break;
                }
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                L.d(LOG_TAG, "SeekGroup key up is keycode:" + event.getKeyCode() + " lastKeyCode：" + lastKeyCode);
                // 长按状态结束后，重置开始时间
                longKeyDuration = 0;
                // lastKeyCode is not cleared on key-up, so after the first arrow press every later
                // key-up reaches handleKeyUpEvent until onDismiss runs.
                if (lastKeyCode != -1 || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                    handleKeyUpEvent(event);
                }
            }
        }

        return handler;
    }

    /**
     * PlayerSeekBarViewGroup SeekBar事件监听器
     *
     * @param onPlayerSeekBarListener 事件监听器
     */
    public void setOnPlayerSeekBarListener(OnPlayerSeekBarListener onPlayerSeekBarListener) {
        this.mOnPlayerSeekBarListener = onPlayerSeekBarListener;
    }

    public void setOnSeekThumbListener(OnSeekThumbListener onSeekThumbListener) {
        this.mOnSeekThumbListener = onSeekThumbListener;
    }

    /**
     * 处理左右方向键的KeyDown事件
     *
     * @param keyEvent ArrowKey KeyEvent
     * @return 是否消耗该 key
     */
    public boolean handleKeyDownEvent(KeyEvent keyEvent) {
        L.fd(LOG_TAG, "handleKeyDownEvent keyEvent:" + keyEvent);
        // In the pause-save protect state, an arrow press resumes playback, reloads progress and
        // resets the protect state instead of moving the cursor. While the save animation runs,
        // the press is only swallowed.
        if (isProtectState()) {//pause save protect state
            if (!isPauseSaveAnimationRunning) {
                if (mOnPlayerSeekBarListener != null) {
                    mOnPlayerSeekBarListener.resume();
                    mOnPlayerSeekBarListener.reloadProgress();
                }

                if (mOnSeekThumbListener != null) {
                    mOnSeekThumbListener.resetPauseSaveState();
                }
            }
            return true;
        }
        int keyCode = keyEvent.getKeyCode();
        long downTime = keyEvent.getEventTime();
        // Cancelling the hide timer keeps the seek icon reported as active while keys keep
        // arriving.
        unSubscribeHide();
        // A direction change counts as a fresh tap: the repeat count resets, and the step uses
        // whatever long-press time is left (normally 0 after a key-up).
        if (keyCode != lastKeyCode) {
            lastKeyDownTime = downTime;
            lastKeyCode = keyEvent.getKeyCode();
            currentLongKeyCount = 0;
            return onSingleTap(keyEvent);

        } else {

            // Repeats of the same key closer than 510 ms count as a hold. From the third repeat
            // on, each gap is added; for example, ten auto-repeats 50 ms apart accumulate 8 × 50 =
            // 400 ms.
            long deltaTime = downTime - lastKeyDownTime;
            L.d(LOG_TAG, "deltaTime is " + deltaTime);
            // long press 500ms.
            if (deltaTime < 510) {
                currentLongKeyCount++;
                // 当同一方向长按次数大于等于3时，开始计算累积时间长度，用于长按时根据累积时间长度进行快进时间累加
                // 即开始长按seek操作
                if (currentLongKeyCount >= LONG_KEY_BASE_COUNT) {
                    longKeyDuration += deltaTime;
                    L.d(LOG_TAG, "longKeyDuration is " + longKeyDuration);
                }
                lastKeyDownTime = downTime;
                lastKeyCode = keyEvent.getKeyCode();
                return onSingleTap(keyEvent);
            } else {
                //长按状态中断，均重置longKeyDuration和currentLongKeyCount值为0
                currentLongKeyCount = 0;
                longKeyDuration = 0;
                lastKeyDownTime = downTime;
                lastKeyCode = keyEvent.getKeyCode();
                return onSingleTap(keyEvent);
            }
        }
    }

    /**
     * True after a single quick repeat of the same key. It is cleared by a fired seek, a direction
     * change or a slow press.
     */
    @Override
    public boolean isLongPressState() {
        return currentLongKeyCount >= 1;
    }

    /**
     * 处理方向键的KeyUp事件
     *
     * @param keyEvent ArrowKey KeyEvent
     */
    private void handleKeyUpEvent(KeyEvent keyEvent) {
        L.d(LOG_TAG, "----handleKeyUpEvent----KeyCode:" + keyEvent.getKeyCode());
        switch (keyEvent.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (!isProtectState()) {
                    subscribeToSeek();
                    subscribeToHideSeekIcon(keyEvent.getKeyCode());
                }
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (mOnPlayerSeekBarListener != null) {
                    mOnPlayerSeekBarListener.onSeekBarKeyUp(keyEvent.getKeyCode());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Each call cancels the previous timer, so several key-ups within 80 ms produce one seekTo
     * with the latest cursor value. currentCursorProgress is kept, so later presses continue from
     * the cursor until onDismiss.
     */
    public void subscribeToSeek() {
        unSubscribe();
        L.d(LOG_TAG, "---- subscribeToSeek ----");
        mSubscription = Observable.timer(delay4Seek, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        L.fd(LOG_TAG, "subscribeToSeek currentCursorProgress:" + currentCursorProgress);
                        if (mOnPlayerSeekBarListener != null) {
                            mOnPlayerSeekBarListener.seekTo(currentCursorProgress);
                        }
                        currentLongKeyCount = 0;
                        longKeyDuration = 0;
                    }
                });
    }

    /**
     * 700 ms after the last arrow key-up, the key code is reported through onSeekBarKeyUp; any
     * arrow key-down in between cancels this.
     */
    public void subscribeToHideSeekIcon(final int code) {
        unSubscribeHide();
        L.d(LOG_TAG, "---- subscribeToHideSeekIcon ----code:" + code + " systemTime:" + (System.currentTimeMillis() - lastTime));
        // lastTime is used only to log the interval between hide requests.
        lastTime = System.currentTimeMillis();
        mHideSeekIconSubscribe = Observable.timer(700, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        if (mOnPlayerSeekBarListener != null) {
                            mOnPlayerSeekBarListener.onSeekBarKeyUp(code);
                        }
                    }
                });
    }

    private long lastTime;

    /**
     * Clears the field after unsubscribing, so repeated calls and calls with nothing pending are
     * harmless.
     */
    public void unSubscribe() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        mSubscription = null;
    }

    public void unSubscribeHide() {
        if (mHideSeekIconSubscribe != null && !mHideSeekIconSubscribe.isUnsubscribed()) {
            mHideSeekIconSubscribe.unsubscribe();
        }
        mHideSeekIconSubscribe = null;
    }

    public void unSubscribeEnterKey() {
        if (mEnterKeyDelaySubscription != null && !mEnterKeyDelaySubscription.isUnsubscribed()) {
            mEnterKeyDelaySubscription.unsubscribe();
        }
        mEnterKeyDelaySubscription = null;
    }

    /**
     * @param event ArrowKey KeyEvent
     * @return 是否消耗该 ArrowKey key
     */
    public boolean onSingleTap(KeyEvent event) {
        L.d(TAG, "onSingleTap");
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
            onSeekThumb(false);
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
            onSeekThumb(true);
        }
        return true;
    }

    /**
     * 接受onSingle&&Long Tap事件结果，首先显示前进后退动画显示，然后更新SeekBar当前进度显示
     *
     * @param forward 是否前进
     */

    public void onSeekThumb(final boolean forward) {
        // For example, with max 7200000 ms (2 hours) and no hold, the step is 21600 ms. With max
        // 120000 ms, the step of 360 is raised to the 1000 ms floor.
        if (mOnSeekThumbListener != null) {
            mOnSeekThumbListener.showSeekIconWithAnimation(forward);
        }

        long unitProgress = calculateUnitProgress();

        //seek步进
        if (unitProgress > PLAYER_BASE_SEEK_PEAK_TIME)
            unitProgress = PLAYER_BASE_SEEK_PEAK_TIME;
        else if (unitProgress < PLAYER_BASE_SEEK_LOW_TIME) {
            unitProgress = PLAYER_BASE_SEEK_LOW_TIME;
        }

        // Starting from the seek bar's real progress only when the sentinel is set lets repeated
        // presses build on the cursor rather than the playing position.
        if(currentCursorProgress == -1) {
            currentCursorProgress = mPlayerSeekBar.getProgress();
        }

        if (forward) {
            currentCursorProgress += unitProgress;
        } else {
            currentCursorProgress -= unitProgress;
        }
        // The upper clamp applies only when a max is known; with max 0, the cursor may grow past
        // it, but the display clamp in updateCursorTimeAndPositionWithAnimation still holds.
        if (currentCursorProgress < 0) {
            currentCursorProgress = 0;
        } else if (getMaxProgress() > 0 && currentCursorProgress > getMaxProgress()) {
            currentCursorProgress = getMaxProgress();
        }

        // 这里只移动光标，真正的seek在按键抬起之后进行
        L.d(LOG_TAG, "onSeekThumb unitProgress：" + unitProgress + " currentProgress:" + currentCursorProgress);
        updateCursorTimeAndPositionWithAnimation(currentCursorProgress, PLAYER_CURSOR_MOVE_DURATION);
    }

    public long calculateUnitProgress() {
        // 根据longKeyDuration计算步进，longKeyDuration是已经统计了多次小于510ms按键的累积。
        float longKeyDuration = this.longKeyDuration;
        float basePercent = PLAYER_BASE_SEEK_FORWARD_PERCENT;
        // The percent grows linearly with hold time: after 400 ms it is 0.003 × 1.4 = 0.0042, and
        // after 10 s it is 0.033, which for a 2-hour video gives 237600 ms before the 90 s cap.
        basePercent = basePercent * (1 + longKeyDuration / 1000);
        L.d(LOG_TAG, "SEEK_FORWARD_BY_PERCENT calculateUnitProgress basePercent：" + basePercent);
        return (long) (mPlayerSeekBar.getMax() * basePercent);
    }

    /**
     * Cancels all three timers and resets key tracking and the cursor sentinel;
     * currentLongKeyCount is left unchanged.
     */
    public void onDismiss() {
        unSubscribe();
        unSubscribeHide();
        unSubscribeEnterKey();
        lastKeyCode = -1;
        lastKeyDownTime = 0;
        currentCursorProgress = -1;
        longKeyDuration = 0;
    }

    /**
     * With no thumb listener set, the view is never in the protect state.
     */
    public boolean isProtectState() {

        if (mOnSeekThumbListener != null) {
            boolean isPauseSave = mOnSeekThumbListener.isPauseProtectState();
            if (isPauseSave) {
                return true;
            }
        }

        return false;
    }

    @Override
    public int getMaxProgress() {
        return mPlayerSeekBar.getMax();
    }

    @Override
    public int getCurrentProgress() {
        return mPlayerSeekBar.getProgress();
    }

    @Override
    public int getBufferProgress() {
        return mPlayerSeekBar.getSecondaryProgress();
    }

    /**
     * Set from outside; while true, dispatchKeyEvent ignores all keys until a key-up arrives.
     */
    public void setVRLongPressStage(boolean VRLongPressStage) {
        L.d(LOG_TAG, " setVRLongPressStage isVRLongPressStage：" + VRLongPressStage);
        this.isVRLongPressStage = VRLongPressStage;
    }

    public void setPauseSaveAnimationRunning(boolean running) {
        L.fd(LOG_TAG, "setPauseSaveAnimationRunning:" + running);
        this.isPauseSaveAnimationRunning = running;
    }

    /**
     * seek 光标 UI 交互接口
     */
    public interface OnSeekThumbListener {
        void seekForward(boolean forward);

        /**
         * Queried on every arrow key-down and key-up to decide whether seeking is suppressed.
         */
        boolean isPauseProtectState();

        void resetPauseSaveState();

        /**
         * Called on every arrow press, including presses during a hold, with the direction as the
         * flag.
         */
        void showSeekIconWithAnimation(boolean forward);
    }

    /**
     * PlayerSeekBarViewGroup seek bar事件监听接口
     */
    public interface OnPlayerSeekBarListener {
        /**
         * Gates whether onSeekBarKeyDown is called for every key-down.
         */
        boolean isHandleKeyDown();

        /**
         * The returned value is ignored by this view.
         */
        boolean onSeekBarKeyDown(int keyCode);

        boolean onSeekBarKeyUp(int keyCode);

        /**
         * Receives the cursor position in milliseconds, clamped to [0, max] when the max is
         * positive.
         */
        void seekTo(long progress);

        void onSeekBarClick();

        void pause();

        void resume();

        void reloadProgress();
    }
}
