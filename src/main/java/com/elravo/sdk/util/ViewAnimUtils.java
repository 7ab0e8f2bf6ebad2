/*
 * Runs a repeating scale pulse on a view and returns the started animator, so the caller can
 * cancel it or wait for its end.
 */
package com.elravo.sdk.util;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;

/** Small view animations. */
public final class ViewAnimUtils {
    private ViewAnimUtils() {
    }

    /** Scales the view 1 -> 1.08 -> 1 every second; repeat -1 = forever. */
    public static Animator startBreathAnim(View view, int repeat, Animator.AnimatorListener listener) {
        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.08f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.08f, 1f));
        anim.setDuration(1000);
        // Any negative repeat maps to INFINITE; 0 plays once, and 2 plays three one-second pulses.
        anim.setRepeatCount(repeat < 0 ? ValueAnimator.INFINITE : repeat);
        if (listener != null) {
            anim.addListener(listener);
        }
        anim.start();
        return anim;
    }
}
