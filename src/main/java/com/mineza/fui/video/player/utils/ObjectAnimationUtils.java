/*
 * Static helpers that build and start Android property animations on views, and on one drawable,
 * by naming properties such as translationX/Y, rotation, alpha and scaleX/Y. Each call creates new
 * ObjectAnimator or AnimatorSet objects, sets duration and interpolator, and starts them at once;
 * one translationX variant returns its animator unstarted instead. Many methods first call
 * clearAnimation, which removes only a legacy view Animation such as the ones alphaIn and alphaOut
 * attach. It does not stop property animators already running. No state is shared between calls,
 * except that breath attaches listeners to the view so its set keeps looping and follows attach
 * and detach.
 */
package com.mineza.fui.video.player.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

public class ObjectAnimationUtils {
    /**
     * ObjectAnimator resolves these names by reflection to setter methods, for example
     * "translationY" to setTranslationY(float), so they must match the target's setter names
     * exactly.
     */
    public static final String TRANSLATION_X = "translationX";
    public static final String TRANSLATION_Y = "translationY";
    public static final String ROTATION = "rotation";
    public static final String ALPHA = "alpha";
    public static final String SCALE_X = "scaleX";
    public static final String SCALE_Y = "scaleY";
    /**
     * Used only by translationYAnimationDown; the other methods take their duration as an argument
     * or hard-code it.
     */
    public static final long DURATION = 300;
    /**
     * Passed to the Accelerate and Decelerate interpolators, where factor f gives a curve of power
     * 2f. With 2, AccelerateInterpolator yields t^4, so at half time only 0.0625 of the change is
     * done. DecelerateInterpolator yields 1-(1-t)^4, which is 0.9375 at half time.
     */
    public static final float DEFAULT_FACTOR = 2.0f;

    public static void translationYAnimationDown(View v, float translationY) {

        // With a single value the animator reads the view's current translationY when it starts
        // and animates from there to the target.
        ObjectAnimator animator = ObjectAnimator.ofFloat(v, TRANSLATION_Y, translationY);
        animator.setDuration(DURATION);
        // A factor of 1 gives the plain ease-out curve 1-(1-t)^2.
        DecelerateInterpolator interpolator = new DecelerateInterpolator(1f);
        animator.setInterpolator(interpolator);
        animator.start();
    }

    public static void translationYAnimationUp(View v) {
        // Animates back to 0 over zero duration, so the view snaps to its untranslated position
        // instead of moving over time.
        ObjectAnimator animator = ObjectAnimator.ofFloat(v, TRANSLATION_Y, 0f);
        animator.setDuration(0);
        animator.start();
    }

    /**
     * Unlike the other helpers this one does not start the animator; the caller must start it or
     * add it to a set.
     */
    public static Animator translationXAnimation(View v, float translationX, long time) {
        v.clearAnimation();
        ObjectAnimator animator = ObjectAnimator.ofFloat(v, TRANSLATION_X, translationX);
        animator.setDuration(time);
        LinearInterpolator interpolator = new LinearInterpolator();
        animator.setInterpolator(interpolator);
        return animator;
    }

    public static void translationYAnimation(View v, float translationY, long time) {
        v.clearAnimation();
        ObjectAnimator animator = ObjectAnimator.ofFloat(v, TRANSLATION_Y, translationY);
        animator.setDuration(time);
        AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
        animator.setInterpolator(interpolator);
        animator.start();
    }

    public static void translationYAnimation(View v, float translationY, long time, Animator.AnimatorListener animationListener) {
        v.clearAnimation();
        ObjectAnimator animator = ObjectAnimator.ofFloat(v, TRANSLATION_Y, translationY);
        animator.setDuration(time);
        // A null listener is skipped, so callers may pass null when they do not need end or cancel
        // callbacks.
        if (animationListener != null) {
            animator.addListener(animationListener);
        }
        AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
        animator.setInterpolator(interpolator);
        animator.start();
    }

    public static void translationYAnimation(View v, float fromY, float toY, long time) {
        v.clearAnimation();
        // Because both ends are given, the view jumps to fromY on start whatever its current
        // offset is.
        ObjectAnimator animator = ObjectAnimator.ofFloat(v, TRANSLATION_Y, fromY, toY);
        animator.setDuration(time);
        AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
        animator.setInterpolator(interpolator);
        animator.start();
    }

    /**
     * @param v            target view, made visible before animating
     * @param translationY start translationY
     * @param toY          end translationY
     * @param duration     animation duration time
     */
    public static void translationYAnimationPause(View v, float translationY, float toY, long duration) {
        v.clearAnimation();
        ObjectAnimator animatorTilePlay = ObjectAnimator.ofFloat(v, TRANSLATION_Y, translationY, toY);
        // Visibility is set before start so the view is shown for the whole slide; the animator
        // only changes translationY.
        v.setVisibility(View.VISIBLE);
        DecelerateInterpolator interpolator = new DecelerateInterpolator();
        animatorTilePlay.setInterpolator(interpolator);
        animatorTilePlay.setDuration(duration);
        animatorTilePlay.start();
    }

    public static void translationY(View v, float translationY) {
        // Zero duration makes this an immediate move to translationY that goes through the
        // animator instead of calling setTranslationY directly.
        ObjectAnimator animator = ObjectAnimator.ofFloat(v, TRANSLATION_Y, translationY);
        animator.setDuration(0);
        animator.start();
    }

    public static void translationXAnimation(View v, long time) {
        v.clearAnimation();
        // Start and end values are fixed, so the view jumps to 100 first, whatever its current
        // translationX, and the pixel distance is always 200.
        ObjectAnimator animator = ObjectAnimator.ofFloat(v, TRANSLATION_X, 100f, 300f);
        animator.setDuration(time);
        AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
        animator.setInterpolator(interpolator);
        animator.start();
    }

    public static void alphaAnimationShow(View v, long time, long delayTime) {
        // Fades from the view's current alpha up to fully opaque after delayTime; the existing
        // animation is not cleared first.
        ObjectAnimator animatorLoading = ObjectAnimator.ofFloat(v, ALPHA, 1);
        animatorLoading.setDuration(time).setStartDelay(delayTime);
        AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
        animatorLoading.setInterpolator(interpolator);
        animatorLoading.start();
    }

    public static void alphaAnimationShow(View v, float alpha, long time, long delayTime) {
        // Same as the overload above, but the target alpha is chosen by the caller, for example
        // 0.5 for half transparent.
        ObjectAnimator animatorLoading = ObjectAnimator.ofFloat(v, ALPHA, alpha);
        animatorLoading.setDuration(time).setStartDelay(delayTime);
        AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
        animatorLoading.setInterpolator(interpolator);
        animatorLoading.start();
    }

    public static void alphaAnimationHidden(View v, long time, long delayTime) {
        v.clearAnimation();
        // Fades from the current alpha to fully transparent; the view stays laid out and clickable
        // because visibility is not changed.
        ObjectAnimator animatorLoading = ObjectAnimator.ofFloat(v, ALPHA, 0f);
        animatorLoading.setDuration(time).setStartDelay(delayTime);
        AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
        animatorLoading.setInterpolator(interpolator);
        animatorLoading.start();
    }

    public static void alphaAnimation(Drawable drawable, float fromAlpha, float toAlpha, long duration) {
        // Drawable alpha goes through setAlpha(int) on a 0 to 255 scale, so the float arguments
        // are truncated by the cast. For example, 127.9 becomes 127, and a value given on the 0 to
        // 1 scale, such as 0.8, becomes 0.
        ObjectAnimator animatorLoading = ObjectAnimator.ofInt(drawable, ALPHA, (int) fromAlpha, (int) toAlpha);
        animatorLoading.setDuration(duration);
        AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
        animatorLoading.setInterpolator(interpolator);
        animatorLoading.start();
    }

    public static void scaleTo(View view, float toScale) {
        view.clearAnimation();
        // Both axes are scaled from their current values to the same target, so the aspect ratio
        // is kept only if scaleX and scaleY started equal.
        ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(view, SCALE_X, toScale);
        ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(view, SCALE_Y, toScale);
        scaleDownX.setDuration(200);
        scaleDownY.setDuration(200);
        AnimatorSet scaleDown = new AnimatorSet();
        scaleDown.setInterpolator(new DecelerateInterpolator(DEFAULT_FACTOR));
        // The set's duration and interpolator are applied to every child, so this 200 ms value
        // governs the result.
        scaleDown.setDuration(200);
        // play(...).with(...) runs both scale animators together rather than one after the other.
        scaleDown.play(scaleDownX).with(scaleDownY);
        scaleDown.start();
    }

    public static void scaleTo(View view, float fromScale, float toScale, long time) {
        view.clearAnimation();
        // Centres the pivot so the view scales about its middle. The int division truncates, so a
        // width of 101 gives a pivot of 50. Before layout the size is 0, so the pivot is the
        // top-left corner.
        view.setPivotX(view.getWidth() / 2);
        view.setPivotY(view.getHeight() / 2);
        // Both ends are given, so the view jumps to fromScale at start.
        ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(view, SCALE_X, fromScale, toScale);
        ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(view, SCALE_Y, fromScale, toScale);
        scaleDownX.setDuration(time);
        scaleDownY.setDuration(time);
        AnimatorSet scaleDown = new AnimatorSet();
        scaleDown.setInterpolator(new DecelerateInterpolator(DEFAULT_FACTOR));
        scaleDown.setDuration(time);
        scaleDown.play(scaleDownX).with(scaleDownY);
        scaleDown.start();
    }

    public static void alphaDeleteAnimationShow(View v, float alpha, long time, long delayTime) {
        // The view grows from nothing to full size while its alpha moves toward the given value.
        ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(v, SCALE_X, 0, 1);
        ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(v, SCALE_Y, 0, 1);
        scaleDownX.setDuration(time);
        scaleDownY.setDuration(time);
        scaleDownX.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleDownY.setInterpolator(new AccelerateDecelerateInterpolator());
        ObjectAnimator animatorLoading = ObjectAnimator.ofFloat(v, ALPHA, alpha);
        // The alpha animator keeps its own start delay inside the set, so the fade begins
        // delayTime after the scale has started.
        animatorLoading.setDuration(time).setStartDelay(delayTime);
        AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
        animatorLoading.setInterpolator(interpolator);
        AnimatorSet scaleDown = new AnimatorSet();
        // A set interpolator replaces those of all children, so the AccelerateDecelerate
        // interpolators set above give way to this decelerate curve. The set duration likewise
        // overrides the children's.
        scaleDown.setInterpolator(new DecelerateInterpolator(DEFAULT_FACTOR));
        scaleDown.setDuration(time);
        scaleDown.play(animatorLoading).with(scaleDownX).with(scaleDownY);
        scaleDown.start();
    }

    public static void scaleMoveTo(View view, float toScale, float mTranslationX,
                                   float mTranslationY, long time) {
        view.clearAnimation();
        // Scale and translation targets are all relative to the view's current values, and the
        // four animators run together under one interpolator and duration.
        ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(view, SCALE_X, toScale);
        ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(view, SCALE_Y, toScale);
        ObjectAnimator translationX = ObjectAnimator.ofFloat(view, TRANSLATION_X, mTranslationX);
        ObjectAnimator translationY = ObjectAnimator.ofFloat(view, TRANSLATION_Y, mTranslationY);
        AnimatorSet scaleDown = new AnimatorSet();
        scaleDown.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleDown.setDuration(time);
        scaleDown.play(scaleDownX).with(scaleDownY).with(translationX).with(translationY);
        scaleDown.start();
    }

    /**
     * scale and move icon together with moving and scaling the seek bar
     */
    public static void scaleMoveATo(View icon, View seekBar, float toScale, float mTranslationX,
                                    float mTranslationY, float toSeekBarTranslateY, float toScaleSeekBar) {
        // Both views are cleared because the one set animates properties of the icon and of the
        // seek bar.
        icon.clearAnimation();
        seekBar.clearAnimation();
        ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(icon, SCALE_X, toScale);
        ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(icon, SCALE_Y, toScale);
        ObjectAnimator translationX = ObjectAnimator.ofFloat(icon, TRANSLATION_X, mTranslationX);
        ObjectAnimator translationY = ObjectAnimator.ofFloat(icon, TRANSLATION_Y, mTranslationY);
        ObjectAnimator translationSeekY = ObjectAnimator.ofFloat(seekBar, TRANSLATION_Y, toSeekBarTranslateY);
        // Only the seek bar's X scale changes, so it is stretched or shrunk horizontally while
        // moving vertically.
        ObjectAnimator scaleDownXSeek = ObjectAnimator.ofFloat(seekBar, SCALE_X, toScaleSeekBar);
        AnimatorSet scaleDown = new AnimatorSet();
        scaleDown.setInterpolator(new AccelerateDecelerateInterpolator());
        // A fixed 500 ms overrides the children's default durations; this method takes no time
        // argument.
        scaleDown.setDuration(500);
        scaleDown.play(scaleDownX).with(scaleDownY).with(translationX)
                .with(translationY).with(scaleDownXSeek).with(translationSeekY);
        scaleDown.start();
    }

    public static void scaleZoomOut(View view, long time) {
        // No set duration is given, so each child keeps its own time and both axes shrink from
        // full size to 0 together.
        ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(view, SCALE_X, 1, 0);
        scaleDownX.setDuration(time);
        ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(view, SCALE_Y, 1, 0);
        scaleDownY.setDuration(time);
        AnimatorSet scaleDown = new AnimatorSet();
        scaleDown.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleDown.play(scaleDownX).with(scaleDownY);
        scaleDown.start();
    }

    public static void scaleZoomIn(View view, long time) {
        // Grows both axes from 0 to full size; the view's current scale is ignored.
        ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(view, SCALE_X, 0, 1f);
        scaleDownX.setDuration(time);
        ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(view, SCALE_Y, 0, 1f);
        scaleDownY.setDuration(time);

        AnimatorSet scaleDown = new AnimatorSet();
        scaleDown.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleDown.play(scaleDownX).with(scaleDownY);
        scaleDown.start();
    }

    public static void scaleClickZoomOut(View view, float clickScale, long time) {
        ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(view, SCALE_X, clickScale, 1f);
        ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(view, SCALE_Y, clickScale, 1f);
        // The shrink phase has only an end value, so it reads its start from the scale the first
        // phase left, normally 1.
        ObjectAnimator scaleDownOutX = ObjectAnimator.ofFloat(view, SCALE_X, 0);
        ObjectAnimator scaleDownOutY = ObjectAnimator.ofFloat(view, SCALE_Y, 0);
        // Each phase takes half the time with long division, so time 301 gives two 150 ms phases,
        // 300 ms in total.
        scaleDownX.setDuration(time / 2);
        scaleDownY.setDuration(time / 2);
        scaleDownOutX.setDuration(time / 2);
        scaleDownOutY.setDuration(time / 2);
        AnimatorSet scaleDown = new AnimatorSet();
        scaleDown.setInterpolator(new AccelerateDecelerateInterpolator());
        // The three builder calls form two phases. The view first springs from clickScale back to
        // 1 on both axes; only after that does it shrink on both axes to 0.
        scaleDown.play(scaleDownOutX).after(scaleDownX);
        scaleDown.play(scaleDownX).with(scaleDownY);
        scaleDown.play(scaleDownOutX).with(scaleDownOutY);
        scaleDown.start();
    }

    public static void scaleClickZoomOut(View view, float clickScale, long time, Animator.AnimatorListener listener) {
        ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(view, SCALE_X, clickScale, 1f);
        ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(view, SCALE_Y, clickScale, 1f);
        ObjectAnimator scaleDownOutX = ObjectAnimator.ofFloat(view, SCALE_X, 0);
        ObjectAnimator scaleDownOutY = ObjectAnimator.ofFloat(view, SCALE_Y, 0);
        scaleDownX.setDuration(time / 2);
        scaleDownY.setDuration(time / 2);
        scaleDownOutX.setDuration(time / 2);
        scaleDownOutY.setDuration(time / 2);
        if (listener != null) {
            // The listener sits on the shrink-phase X animator, so its end callback marks the
            // moment the view reaches scale 0 and not the first phase.
            scaleDownOutX.addListener(listener);
        }
        AnimatorSet scaleDown = new AnimatorSet();
        scaleDown.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleDown.play(scaleDownOutX).after(scaleDownX);
        scaleDown.play(scaleDownX).with(scaleDownY);
        scaleDown.play(scaleDownOutX).with(scaleDownOutY);
        scaleDown.start();
    }

    public static void slideAlphaOut(View view, float translationX, long time) {
        view.clearAnimation();
        // Slides toward the given translationX while fading to 0. With the t^4 curve, half the
        // time covers only 6.25% of the distance, so most of the motion is at the end.
        ObjectAnimator translationObject = ObjectAnimator.ofFloat(view, TRANSLATION_X, translationX);
        translationObject.setDuration(time);
        translationObject.setInterpolator(new AccelerateInterpolator(DEFAULT_FACTOR));
        ObjectAnimator alphaObject = ObjectAnimator.ofFloat(view, ALPHA, 0);
        alphaObject.setDuration(time);
        alphaObject.setInterpolator(new AccelerateInterpolator(DEFAULT_FACTOR));

        AnimatorSet anim = new AnimatorSet();
        anim.play(translationObject).with(alphaObject);
        anim.start();
    }

    public static void slideAlphaIn(View view, float startTranslationX, long time) {
        view.clearAnimation();
        // Slides from startTranslationX back to the resting position of 0. The alpha goes from its
        // current value to 1, so an already opaque view does not fade visibly.
        ObjectAnimator translationObject = ObjectAnimator.ofFloat(view, TRANSLATION_X, startTranslationX, 0);
        translationObject.setDuration(time);
        translationObject.setInterpolator(new DecelerateInterpolator(DEFAULT_FACTOR));
        ObjectAnimator alphaObject = ObjectAnimator.ofFloat(view, ALPHA, 1);
        alphaObject.setDuration(time);
        alphaObject.setInterpolator(new DecelerateInterpolator(DEFAULT_FACTOR));

        AnimatorSet anim = new AnimatorSet();
        // Matches the children's duration and curve, so the set settings change nothing but keep
        // both animators in step.
        anim.setDuration(time);
        anim.setInterpolator(new DecelerateInterpolator(DEFAULT_FACTOR));
        anim.play(translationObject).with(alphaObject);
        anim.start();
    }

    /**
     * One cycle is delay plus fade-in, then delay plus fade-out, because each child has its own
     * start delay. With delay 500 and breathTime 1000, the cycle is 3000 ms. The set is not
     * returned; it stops when the view is detached and starts again when it is re-attached.
     */
    public static void breath(final View view, final long breathTime, long delay) {
        view.clearAnimation();
        final ObjectAnimator mAlphaObjectShown = ObjectAnimator.ofFloat(view, ALPHA, 0, 1);
        mAlphaObjectShown.setDuration(breathTime);
        mAlphaObjectShown.setInterpolator(new LinearInterpolator());
        mAlphaObjectShown.setStartDelay(delay);
        final ObjectAnimator mAlphaObjectHidden = ObjectAnimator.ofFloat(view, ALPHA, 1, 0);
        mAlphaObjectHidden.setDuration(breathTime);
        mAlphaObjectHidden.setInterpolator(new LinearInterpolator());
        mAlphaObjectHidden.setStartDelay(delay);
        final AnimatorSet breath = new AnimatorSet();
        breath.playSequentially(mAlphaObjectShown, mAlphaObjectHidden);
        // A one-element array lets the anonymous listener change a flag captured from the
        // enclosing method, which a plain local boolean cannot do.
        final boolean[] canceled = new boolean[1];
        // restart on end so the fade in/out loops until cancelled
        breath.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Resetting on each start means that after a cancel, a later start via
                // reattachment loops again.
                canceled[0] = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Animator.cancel calls onAnimationCancel before onAnimationEnd, so the flag set
                // there stops this restart after a cancel. A normal finish restarts the set.
                if (!canceled[0]) {
                    breath.start();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled[0] = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // The isStarted check prevents a second start if the set is still running when the
                // view is attached again.
                if (!breath.isStarted()) {
                    breath.start();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Cancelling on detach stops the loop and, through the flag, stops the end
                // callback from restarting it while the view is off screen.
                breath.cancel();
            }
        });
        breath.start();
    }

    public static void rotationZoomOut(View icon, boolean isFirst, long time, Animator.AnimatorListener animatorListener) {
        icon.clearAnimation();
        // The icon turns from -90 degrees when isFirst is true, otherwise from +90, to upright
        // while growing from 0 to full size.
        ObjectAnimator animator = ObjectAnimator.ofFloat(icon, ROTATION, isFirst ? -90f : 90f, 0f);
        animator.setDuration(time);
        ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(icon, SCALE_X, 0f, 1f);
        scaleDownX.setDuration(time);
        ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(icon, SCALE_Y, 0f, 1f);
        scaleDownY.setDuration(time);

        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.play(animator).with(scaleDownX).with(scaleDownY);
        // The listener is added to the set, so its callbacks cover the whole rotate-and-grow
        // animation rather than a single child.
        animatorSet.addListener(animatorListener);
        animatorSet.start();
    }

    public static void alphaIn(View view, long time) {
        // Uses the legacy view Animation API. setFillAfter keeps the final alpha on screen after
        // it ends, but only in drawing; the view's alpha property is not changed.
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(time);
        animation.setFillAfter(true);
        // setAnimation only attaches the animation, and it runs when the view is next drawn. A
        // later clearAnimation from the other helpers removes it along with its fill.
        view.setAnimation(animation);
    }

    public static void alphaOut(View view, long time) {
        // Mirror of alphaIn. The view is drawn fully transparent once this ends, yet it stays
        // visible and can still receive touches.
        AlphaAnimation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(time);
        animation.setFillAfter(true);
        view.setAnimation(animation);
    }
}
