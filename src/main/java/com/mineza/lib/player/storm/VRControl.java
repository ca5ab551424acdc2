/*
 * Turns d-pad presses into animated view rotations. Left and right step yaw by 60 and wrap it into
 * 0 to 360, while up and down step pitch by 60 within -90 to 90. Each accepted press starts a 500
 * ms ValueAnimator whose frames call the manager's setRotation. Each frame sends the moving value
 * on one axis and the stored target of the other. Flags set by the animator listeners block a new
 * press on the same axis while an animation on that axis runs, and the two axes are gated
 * separately.
 */
package com.mineza.lib.player.storm;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.util.Log;
import android.view.KeyEvent;

import com.mineza.lib.common.BasePlayerManger;
import com.mineza.lib.common.L;

import java.util.concurrent.atomic.AtomicBoolean;

public class VRControl {

    private static final String TAG = "VRControl";

    /**
     * 最大坐标-X
     */
    private float maxCoordinateX = 360;

    /**
     * 最小坐标-X
     */
    private float minCoordinateX = -360;

    /**
     * 最小坐标-Y
     */
    private float minCoordinateY = -90;
    /**
     * 最大坐标-Y
     */
    private float maxCoordinateY = 90;
    /**
     * These hold the target of the last accepted press, not the value being drawn, because they
     * change before the animation starts.
     */
    private float coordinateY = 0;
    private float coordinateX = 0;
    /**
     * These record the value before a press. Only the pitch handlers use this as the animation's
     * start value.
     */
    float originCorrdinateY;
    float originCorrdinateX;
    /**
     * This is the step per key press. The literal 60 in the yaw animators matches changeX.
     */
    private final float changeY = 60;
    private final float changeX = 60;

    /**
     * Unlike the atomic flags, this is a plain boolean, raised and cleared only by the UP
     * handler's animator.
     */
    private boolean downAnimStart;

    /**
     * It is set at the right animator's start and cleared at its end. Together with leftAnimStart,
     * it blocks both yaw keys.
     */
    private AtomicBoolean rightAnimStart = new AtomicBoolean(false);

    private AtomicBoolean leftAnimStart = new AtomicBoolean(false);

    /**
     * Despite its name, this flag is raised by the DOWN handler's animator.
     */
    AtomicBoolean upAnimStart = new AtomicBoolean(false);

    private BasePlayerManger mBasePlayerManger;

    /**
     * Every animation frame reaches the manager through setRotation(x, y, z), with z always 0.
     */
    public VRControl(BasePlayerManger basePlayerManger){
        mBasePlayerManger = basePlayerManger;
    }

        /**
         * Returns true only when a handler accepted the key and started an animation. Other key
         * codes and blocked presses return false.
         */
        public boolean onKeyDown(KeyEvent event) {
        boolean isConsume = false;
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                isConsume = handleFullSlightKeyLeft();
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                isConsume = handleFullSlightKeyRight();
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                isConsume = handleFullSlightKeyUp();
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                isConsume = handleFullSlightKeyDown();
                break;
        }
        return isConsume;
    }

    /**
     * 处理VR键盘右键
     */
    private boolean handleFullSlightKeyRight() {
        boolean isConsume = false;
        L.d(TAG,"------VR----handleFullSlightKeyRight-------->>>>>>" + "coordinateX:" + coordinateX);
        // While a right or left animation is running, right presses are ignored and return false.
        if (!rightAnimStart.get() && !leftAnimStart.get()) {
            originCorrdinateX = coordinateX;
            // Worked example: from 300, adding 60 gives 360, and % 360 gives 0. The animator then
            // runs from -60 to 0, so the view keeps turning past 300 instead of sweeping back.
            coordinateX += changeX;
            coordinateX = coordinateX % maxCoordinateX;
            if (coordinateX > maxCoordinateX) {
                coordinateX -= maxCoordinateX;
            } else if (coordinateX < 0) {
                coordinateX += maxCoordinateX;
            }
            Log.d(TAG,"------VR----handleFullSlightKeyRight next-------->>>>>>" + "coordinateX:" + coordinateX);
            // Starting 60 below the new target keeps the sweep in one direction even when the
            // target has wrapped to 0.
            ValueAnimator fullSlightAnim = ValueAnimator.ofFloat(coordinateX - 60, coordinateX);
            fullSlightAnim.setDuration(500);
            fullSlightAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (Float) animation.getAnimatedValue();
                    // coordinateY is read at each frame, so a pitch press during this animation
                    // puts its target straight into the yaw frames.
                    mBasePlayerManger.setRotation(value, coordinateY, 0f);
                }
            });
            fullSlightAnim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    rightAnimStart.compareAndSet(false, true);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    rightAnimStart.compareAndSet(true, false);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            fullSlightAnim.start();
            isConsume = true;
        }
        return isConsume;
    }

    /**
     * 处理VR键盘左键
     */
    private boolean handleFullSlightKeyLeft() {
        boolean isConsume = false;
        Log.d(TAG,"------VR----handleFullSlightKeyLeft-------->>>>>>" + "coordinateX:" + coordinateX);
        // Either yaw animation blocks a left press, which then returns false.
        if (leftAnimStart.get() || rightAnimStart.get()) {
            Log.e(TAG,"VRPlayerViewControllerImpl-------VR-----handleFullSlightKeyLeft-------return-------->>>>>>");
        } else {
            originCorrdinateX = coordinateX;
            // Java's % keeps the sign of the dividend. From 0, subtracting 60 gives -60, % 360
            // leaves -60, and adding 360 yields 300. The animator then runs from 360 down to 300.
            coordinateX -= changeX;
            coordinateX = coordinateX % maxCoordinateX;
            if (coordinateX > maxCoordinateX) {
                coordinateX -= maxCoordinateX;
            } else if (coordinateX < 0) {
                coordinateX += maxCoordinateX;
            }
            Log.d(TAG,"------VR----handleFullSlightKeyLeft next-------->>>>>>" + "coordinateX:" + coordinateX);
            ValueAnimator fullSlightAnim = ValueAnimator.ofFloat(coordinateX + 60, coordinateX);
            fullSlightAnim.setDuration(500);
            fullSlightAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (Float) animation.getAnimatedValue();
                    mBasePlayerManger.setRotation( value, coordinateY, 0f);
                }
            });
            fullSlightAnim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    leftAnimStart.compareAndSet(false, true);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    leftAnimStart.compareAndSet(true, false);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            fullSlightAnim.start();

            isConsume = true;
        }
        return isConsume;
    }

    /**
     * 处理VR键盘下键
     */
    private boolean handleFullSlightKeyDown() {
        boolean isConsume = false;
        Log.d(TAG,"------VR----handleFullSlightKeyDown -------->>>>>>" + "coordinateY:" + coordinateY);
        // A DOWN press raises Y and is refused while either pitch animation runs (upAnimStart or
        // downAnimStart). The check happens before the step, and the step is capped at 90. Worked
        // example: 0 → 60 → 90, after which further presses are refused.
        if (!(coordinateY >= maxCoordinateY) && !upAnimStart.get() && !downAnimStart) {
            isConsume = true;
            originCorrdinateY = coordinateY;
            coordinateY = Math.min(coordinateY + changeY, maxCoordinateY);
            Log.d(TAG,"------VR----handleFullSlightKeyDown next -------->>>>>>" + "coordinateY:" + coordinateY);
            // Unlike yaw, which starts 60 away from its target, the pitch animation starts from
            // the value before the press.
            ValueAnimator fullSlightAnim = ValueAnimator.ofFloat(originCorrdinateY, coordinateY);

            fullSlightAnim.setDuration(500);
            fullSlightAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (Float) animation.getAnimatedValue();
                    // Yaw is held at its stored target during pitch frames.
                    mBasePlayerManger.setRotation(coordinateX, value, 0f);
                }
            });
            fullSlightAnim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    upAnimStart.compareAndSet(false, true);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    upAnimStart.compareAndSet(true, false);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            fullSlightAnim.start();
        }
        return isConsume;
    }

    /**
     * 处理VR键盘上键
     */
    private boolean handleFullSlightKeyUp() {
        boolean isConsume = false;
        Log.d(TAG,"------VR----handleFullSlightKeyUp  -------->>>>>>" + "coordinateY:" + coordinateY);
        // An UP press lowers Y and is refused while either pitch animation runs (downAnimStart or
        // upAnimStart). Worked example: 0 → -60 → -90,
        // after which further presses are refused.
        if (!(coordinateY <= minCoordinateY) && !downAnimStart && !upAnimStart.get()) {
            isConsume = true;
            originCorrdinateY = coordinateY;
            // Clamp example: from -60, one more press gives max(-120, -90) = -90, a step of only
            // 30.
            coordinateY = Math.max(coordinateY - changeY, minCoordinateY);
            Log.d(TAG,"------VR----handleFullSlightKeyUp next  -------->>>>>>" + "coordinateY:" + coordinateY);
            ValueAnimator fullSlightAnim = ValueAnimator.ofFloat(originCorrdinateY, coordinateY);

            fullSlightAnim.setDuration(500);
            fullSlightAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (Float) animation.getAnimatedValue();
                    mBasePlayerManger.setRotation(coordinateX, value, 0f);
                }
            });
            fullSlightAnim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Of all four handlers, only this one's listener also clears its flag on
                    // cancel.
                    downAnimStart = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    downAnimStart = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    downAnimStart = false;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            fullSlightAnim.start();
        }
        return isConsume;
    }
}
