package com.vivo.mobilead.lottie;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieDrawable;

/**
 * Lottie's view. Subclasses hand it a loading task through the private compositionTask,
 * clearComposition and cancelLoaderTask, reached by reflection.
 */
public class LottieAnimationView extends com.airbnb.lottie.LottieAnimationView {
    /**
     * Assigned only by reflection. While it is null, cancelLoaderTask does nothing.
     */
    private LottieTask<LottieComposition> compositionTask;

    public LottieAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Drops the shown composition and stops its animation. */
    private void clearComposition() {
        // Only a LottieDrawable holds a composition; any other drawable is left as is.
        Drawable drawable = getDrawable();
        if (drawable instanceof LottieDrawable) {
            ((LottieDrawable) drawable).clearComposition();
        }
    }

    /** Detaches from the task loading the previous composition, so its result is not shown. */
    private void cancelLoaderTask() {
        if (compositionTask != null) {
            // Only detaches the listeners; the task itself keeps running.
            compositionTask.removeAllListeners();
        }
    }

    public void setComposition(LottieComposition composition) {
        // The composition must be non-null; its wrapped Lottie composition is shown.
        super.setComposition(composition.composition);
    }
}
