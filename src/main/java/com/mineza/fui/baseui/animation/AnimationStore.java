package com.mineza.fui.baseui.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.mineza.fui.baseui.view.IFView;

/**
 * Animators shared by the baseui widgets.
 */
public class AnimationStore {

    /**
     * How far a list moves when it shakes at its end.
     */
    static final float SHAKE_END_DISTANCE = 30f;

    public static TimeInterpolator defaultDecelerationInterpolator() {
        return new LinearOutSlowInInterpolator();
    }

    /**
     * Nudges the view along the list axis past its end and back: 200 ms out, 170 ms back to the
     * translation it had when the animator was built.
     */
    public static Animator defaultShakeEndAnimator(View v, IFView.FOrientation orientation) {
        final String property = orientation == IFView.FOrientation.VERTICAL ? "translationY" : "translationX";
        final float rest = orientation == IFView.FOrientation.VERTICAL ? v.getTranslationY() : v.getTranslationX();
        ObjectAnimator out = ObjectAnimator.ofFloat(v, property, rest, rest - SHAKE_END_DISTANCE);
        out.setDuration(200);
        out.setInterpolator(defaultDecelerationInterpolator());
        ObjectAnimator back = ObjectAnimator.ofFloat(v, property, rest - SHAKE_END_DISTANCE, rest);
        back.setDuration(170);
        back.setInterpolator(new AccelerateDecelerateInterpolator());
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(out, back);
        return set;
    }
}
