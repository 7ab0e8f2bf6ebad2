package com.vivo.mobilead.lottie;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Plays a composition by running its progress from 0 to 1 over the composition's duration.
 */
public class LottieAnimationView extends ImageView {
    private LottieComposition composition;
    private LottieTask<LottieComposition> compositionTask;
    private FontAssetDelegate fontAssetDelegate;
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private float progress;
    private final LottieListener<LottieComposition> loadedListener = new LottieListener<LottieComposition>() {
        @Override
        public void onResult(LottieComposition result) {
            setComposition(result);
        }
    };

    public LottieAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    public void setFontAssetDelegate(FontAssetDelegate delegate) {
        fontAssetDelegate = delegate;
    }

    public void setAnimation(String assetName) {
        try {
            setCompositionTask(LottieCompositionFactory.fromJsonInputStream(
                    getContext().getAssets().open(assetName), assetName));
        } catch (java.io.IOException e) {
            throw new IllegalStateException("Unable to open asset " + assetName, e);
        }
    }

    private void setCompositionTask(LottieTask<LottieComposition> task) {
        clearComposition();
        cancelLoaderTask();
        compositionTask = task.addListener(loadedListener);
    }

    private void cancelLoaderTask() {
        if (compositionTask != null) {
            compositionTask.removeListener(loadedListener);
        }
    }

    private void clearComposition() {
        composition = null;
        animator.cancel();
    }

    public void setComposition(LottieComposition composition) {
        this.composition = composition;
        animator.setDuration(Math.max(0, composition.getDuration()));
        invalidate();
    }

    public LottieComposition getComposition() {
        return composition;
    }

    public void loop(boolean loop) {
        animator.setRepeatCount(loop ? ValueAnimator.INFINITE : 0);
    }

    public void playAnimation() {
        animator.start();
    }

    public void pauseAnimation() {
        animator.pause();
    }

    public void resumeAnimation() {
        animator.resume();
    }

    public void cancelAnimation() {
        animator.cancel();
    }

    public boolean isAnimating() {
        return animator.isRunning();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public float getProgress() {
        return progress;
    }
}
