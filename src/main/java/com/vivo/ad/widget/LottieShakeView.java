/*
 * Plays a Lottie shake prompt in one of two modes chosen by setType: type 7 drives progress with a
 * ValueAnimator that swings between 0 and 0.15, and any other type uses normal looping Lottie
 * playback. Window focus and window visibility callbacks pause or resume the animation and call
 * updateShake. updateShake runs the optional ShakeController and the type-7 animator only while
 * the view is visible and focused. Files load from disk as JSON or zip through setCompositionTask,
 * which swaps the parent's loading task by reflection and reports the result to a
 * CompositionLoadedListener.
 */
package com.vivo.ad.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.mobilead.anim.AnimatedView;
import com.vivo.mobilead.lottie.FontAssetDelegate;
import com.vivo.mobilead.lottie.LottieAnimationView;
import com.vivo.mobilead.lottie.LottieComposition;
import com.vivo.mobilead.lottie.LottieCompositionFactory;
import com.vivo.mobilead.lottie.LottieListener;
import com.vivo.mobilead.lottie.LottieTask;
import com.vivo.mobilead.model.ViewClickInfo;
import com.vivo.mobilead.nnative.viewcallback.S14View;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.sec.ViewPropertyUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.zip.ZipInputStream;

import org.json.JSONArray;

public class LottieShakeView extends LottieAnimationView implements S14View, AnimatedView {
    private static final String logTag = "j";
    // 类型为 7 时由 shakeAnimator 驱动动画进度
    private int viewType = 4;
    /**
     * updateShake passes this to the ShakeController when the view is shown; it is false by
     * default, so the controller starts disabled until setShakeEnabled(true) is called.
     */
    private boolean shakeEnabled = false;
    private int sceneType;
    private final ViewClickInfo clickInfo = new ViewClickInfo();

    private ValueAnimator shakeAnimator;
    private String idleType = "1";
    private String loopType = "3";
    private String endType = "4";

    private ShakeController shakeController;
    private CompositionLoadedListener compositionListener;

    /**
     * The last value from onWindowFocusChanged, used by onWindowVisibilityChanged and
     * resumeAnimation, which have no focus argument of their own; it starts as true.
     */
    private boolean windowFocused = true;

    public LottieShakeView(Context context) {
        this(context, null, 0);
    }

    public LottieShakeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every font family the composition asks for resolves to Typeface.DEFAULT, so text layers
        // need no font assets.
        setFontAssetDelegate(new FontAssetDelegate() {
            @Override
            public Typeface fetchFont(String fontFamily) {
                return Typeface.DEFAULT;
            }
        });
    }

    static String getLogTag() {
        return logTag;
    }

    /**
     * When the view is visible and focused, this enables the controller with shakeEnabled, starts
     * it and starts the type-7 animator; any other case disables and stops the controller and
     * cancels the animator. For types other than 7, only the controller changes.
     */
    public void updateShake(int visibility, boolean windowFocus) {
        ShakeController controller = shakeController;
        if (windowFocus && visibility == VISIBLE) {
            if (controller != null) {
                controller.setEnabled(shakeEnabled);
                controller.start();
            }
            startShake();
        } else {
            if (controller != null) {
                controller.setEnabled(false);
                controller.stop();
            }
            cancelShake();
        }
    }

    /**
     * A missing path, name or file is ignored without error. The name's extension, not the path's,
     * selects the loader, and a name ending in neither .json nor .zip loads nothing.
     * FileNotFoundException from opening the stream reaches the caller.
     */
    public void loadAnimationFile(String path, String name) throws FileNotFoundException {
        if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(name)) {

            File file = new File(path);
            if (!file.exists()) {
                return;
            }
            LottieTask<LottieComposition> lottieTask = null;
            if (name.endsWith(".json")) {
                lottieTask = LottieCompositionFactory
                        .fromJsonInputStream(new FileInputStream(path), file.getName());
            } else if (name.endsWith(".zip")) {
                lottieTask = LottieCompositionFactory
                        .fromZipStream(new ZipInputStream(new FileInputStream(path)),
                                file.getName());
            }
            if (lottieTask != null) {
                setCompositionTask(lottieTask);
            }
        }
    }

    public void setShakeEnabled(boolean enabled) {
        this.shakeEnabled = enabled;
    }

    /**
     * Like pauseShake and resumeShake, this acts only for type 7 and only after startShake has
     * created the animator.
     */
    public void cancelShake() {
        if (viewType == 7) {
            if (shakeAnimator != null) {
                shakeAnimator.cancel();
            }
        }
    }

    public void pauseShake() {
        if (viewType == 7) {
            if (shakeAnimator != null) {
                shakeAnimator.pause();
            }
        }
    }

    /**
     * For type 7, only the animator is cancelled and the parent is not touched; for other types,
     * the parent's cancel runs and any exception is logged instead of thrown.
     */
    @Override
    public void cancelAnimation() {
        if (viewType == 7) {
            cancelShake();
        } else {
            try {
                super.cancelAnimation();
            } catch (Exception e) {
                VADLog.e(logTag, "" + e.getMessage());
            }
        }

    }

    public void startShake() {
        if (viewType == 7) {
            // A running animator is kept, so repeated calls from updateShake and resumeAnimation
            // do not create a second one; otherwise a new animator replaces the stored reference.
            if (shakeAnimator != null && shakeAnimator.isRunning()) {
                return;
            }
            // With REVERSE and INFINITE repeat, progress goes from 0 to 0.15 in 800 ms and back in
            // the next 800 ms, a 1.6 s cycle that lasts until cancelled.
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 0.15f);
            valueAnimator.setDuration(800);
            valueAnimator.setRepeatMode(ValueAnimator.REVERSE);
            valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    // Progress is set only while the animator reports that it is running, and the
                    // Float check guards the cast.
                    if (valueAnimator.isRunning()) {
                        Object changeVal = valueAnimator.getAnimatedValue();
                        if (changeVal instanceof Float) {
                            setProgress((Float) changeVal);
                        }
                    }
                }
            });
            this.shakeAnimator = valueAnimator;
            this.shakeAnimator.start();
        }
    }

    /**
     * Exceptions thrown while the parent renders are logged instead of failing the draw pass.
     */
    @Override
    public void draw(Canvas canvas) {
        try {
            super.draw(canvas);
        } catch (Exception e) {
            VADLog.e(logTag, "" + e.getMessage());
        }
    }

    /**
     * The controller is stopped and dropped so that later updateShake calls cannot restart it;
     * then the animator is cancelled, and for other types the Lottie animation too.
     */
    public void releaseShake() {
        ShakeController controller = this.shakeController;
        if (controller != null) {
            shakeController.stop();
            this.shakeController = null;
        }
        cancelShake();
        cancelAnimation();
    }

    public void resumeShake() {
        if (viewType == 7) {
            if (shakeAnimator != null) {
                shakeAnimator.resume();
            }
        }
    }

    /**
     * Area cover, alpha and visibility are all computed by ViewPropertyUtil from this view.
     */
    public JSONArray getAreaCover() {
        return ViewPropertyUtil.computeAreaCover(this);
    }

    @Override
    public ViewClickInfo getClickInfo() {
        return clickInfo.copy();
    }

    /**
     * Only the visible part of the view, in global coordinates, as filled by getGlobalVisibleRect.
     */
    public Rect getLocation() {
        Rect rect = new Rect();
        getGlobalVisibleRect(rect);
        return rect;
    }

    public int getSceneType() {
        return sceneType;
    }

    public int getViewAlpha() {
        return ViewPropertyUtil.computeAlpha(this);
    }

    public int getVisible() {
        return ViewPropertyUtil.computeVisible(this);
    }

    @Override
    public void loop(boolean loop) {
        try {
            super.loop(loop);
        } catch (Exception e) {
            VADLog.e(logTag, "" + e.getMessage());
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attaching starts playback in the mode set by setType, so a type of 7 must be set before
        // attach to take effect at that point.
        playAnimation();
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Each event is recorded before the parent handles it, whatever the parent returns.
        clickInfo.recordEvent(motionEvent);
        return super.onTouchEvent(motionEvent);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // The focus value is stored first, so that resumeAnimation, called below, sees the new
        // value.
        windowFocused = hasWindowFocus;
        // resumeAnimation itself calls updateShake, so the visible-and-focused path reaches
        // updateShake twice; the running check in startShake keeps that to one animator.
        if (hasWindowFocus && getVisibility() == View.VISIBLE) {
            resumeAnimation();
        } else {
            pauseAnimation();
        }
        updateShake(getVisibility(), hasWindowFocus);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Focus comes from the cached windowFocused, because this callback reports only
        // visibility.
        if (windowFocused && visibility == VISIBLE) {
            resumeAnimation();
        } else {
            pauseAnimation();
        }
        updateShake(visibility, windowFocused);
    }

    @Override
    public void pauseAnimation() {
        // Only the controller is stopped here; its enabled flag and the type-7 animator are
        // handled by updateShake, which both window callbacks call right after this.
        super.pauseAnimation();
        ShakeController controller = this.shakeController;
        if (controller != null) {
            controller.stop();
        }
    }

    @Override
    public void playAnimation() {
        // Type 7 skips the Lottie player and starts the animator; other types loop without end and
        // log any failure.
        if (viewType == 7) {
            startShake();
        } else {
            try {
                loop(true);
                super.playAnimation();
            } catch (Exception e) {
                VADLog.e(logTag, "" + e.getMessage());
            }
        }
    }

    @Override
    public void resumeAnimation() {
        // Resuming also reapplies shake handling for the current visibility and the cached focus.
        super.resumeAnimation();
        updateShake(getVisibility(), windowFocused);
    }

    @Override
    public void setAnimation(String animName) {
        try {
            super.setAnimation(animName);
        } catch (Exception e) {
            VADLog.e(logTag, "" + e.getMessage());
        }
    }

    /**
     * If the parent rejects the composition, the view is hidden instead of throwing.
     */
    @Override
    public void setComposition(LottieComposition composition) {
        try {
            super.setComposition(composition);
        } catch (Exception e) {
            setVisibility(View.GONE);
        }
    }

    /**
     * 通过反射清理父类当前的加载任务并替换为新任务
     */
    public void setCompositionTask(LottieTask<LottieComposition> compositionTask) {
        // This depends on LottieAnimationView declaring clearComposition, cancelLoaderTask and a
        // compositionTask field; if any reflective step throws, the error is logged and none of
        // the later steps run.
        try {
            Method method = LottieAnimationView.class
                    .getDeclaredMethod("clearComposition");
            method.setAccessible(true);
            method.invoke(this);

            Method cancel = LottieAnimationView.class.getDeclaredMethod("cancelLoaderTask");
            cancel.setAccessible(true);
            cancel.invoke(this);

            // The listeners are attached before the task is stored; a loaded composition goes
            // through this class's setComposition, and a failure is logged and reported to
            // compositionListener as false.
            compositionTask.addListener(new LottieListener<LottieComposition>() {
                @Override
                public void onResult(LottieComposition composition) {
                    setComposition(composition);
                    if (compositionListener != null) {
                        compositionListener.onCompositionLoaded(true);
                    }
                }
            }).addFailureListener(new LottieListener<Throwable>() {
                @Override
                public void onResult(Throwable composition) {
                    VADLog.e(LottieShakeView.getLogTag(), "动效渲染失败");
                    if (compositionListener != null) {
                        compositionListener.onCompositionLoaded(false);
                    }
                }
            });

            // The new task replaces, in the parent's field, the one cancelled above.
            Field field = LottieAnimationView.class.getDeclaredField("compositionTask");
            field.setAccessible(true);
            field.set(this, compositionTask);
        } catch (Exception e) {
            VADLog.e(logTag, "" + e.getMessage());
        }
    }

    /**
     * 设置动效加载结果回调
     */
    public void setOnCompositionLoadedListener(CompositionLoadedListener compositionListener) {
        this.compositionListener = compositionListener;
    }

    public void setSceneType(int sceneType) {
        this.sceneType = sceneType;
    }

    public void setShakeManager(ShakeController shakeController) {
        this.shakeController = shakeController;
    }

    /**
     * Only 7 switches to animator mode; every other value, including the default 4, uses Lottie
     * playback.
     */
    public void setType(int type) {
        viewType = type;
    }

    /**
     * Receives true after a loaded composition has been applied, and false when loading fails.
     */
    public interface CompositionLoadedListener {
        void onCompositionLoaded(boolean success);
    }
}
