/*
 * Shows a popup ad card at one second and hides it at another, counting seconds on a single-thread
 * scheduler. show() stores its arguments, resets the counter and starts the scheduler. At tick
 * adData.showTime, createAdView() builds the card and adds it on the container's UI thread. At
 * tick adData.hideTime, a slide animation moves the card up, then removes it and calls reset().
 * Registered PopupCallbacks get onAdded and onRemoved, and stopScheduler()/restart() pause and
 * resume the count.
 */
package com.vivo.mobilead.unified.base.rewardview;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.PopupConfig;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.unified.base.listener.AdActionListener;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.DrawableUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class AdPopupManager {
    /**
     * Set from ratio in createAdView(); SlideInTask uses it to choose the card's starting Y.
     */
    float offset;

    private ScheduledExecutorService scheduler;
    /**
     * Turns true only after the card has been built on the UI thread, so a hide tick that arrives
     * before that does nothing.
     */
    private boolean ready;
    /**
     * One increment per scheduler tick, so it counts roughly the seconds since show(), starting at
     * 0 on the first tick.
     */
    private int tickCount;

    /**
     * Kept from the last show() so restart() can build a new scheduler with the same arguments.
     */
    private AdData adRequest;
    private PopupConfig adData;
    private Context context;
    private ViewGroup container;
    private int position;
    private AdActionListener listener;
    private float ratio;

    private AdPopupManager() {}

    /**
     * Holder class that creates the singleton on the first getInstance() call.
     */
    private static class InstanceHolder {
        private static final AdPopupManager INSTANCE = new AdPopupManager();
    }

    public static AdPopupManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    DeepConvCardView adView;

    public void setOffset(float offset) {}

    /**
     * Does nothing while a scheduler exists, so repeated calls never stack timers. The first tick
     * runs at once, then one runs every 1000 ms.
     */
    private void startScheduler(AdData adRequest, Context context, ViewGroup container,
                                PopupConfig adData, int position, AdActionListener listener, float ratio) {
        if (scheduler == null) {
            scheduler = Executors.newScheduledThreadPool(1);
            scheduler.scheduleAtFixedRate(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    // Example: showTime 2 and hideTime 8 add the card at tick 2 and start the
                    // slide at tick 8. If the two are equal, only the create branch runs.
                    if (scheduler != null && tickCount == adData.showTime) {
                        createAdView(adRequest, context, container, position, listener, ratio);
                    } else if (tickCount == adData.hideTime) {
                        startSlideIn(container, context);
                    }
                    tickCount++;
                }
            }, 0, 1000, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Also skipped once reset() has cleared adView, so a late hide tick does nothing.
     */
    public void startSlideIn(final ViewGroup container, final Context context) {
        if (adView != null && ready) {
            container.post(new SlideInTask(this, context, container));
        }

    }

    List<PopupCallback> listeners;

    /**
     * Runs on the scheduler thread, so the card is built and added inside container.post, which
     * runs on the UI thread.
     */
    public void createAdView(AdData adRequest, final Context context, final ViewGroup container, final int position, final AdActionListener listener, final float ratio) {
        ready = false;
        this.offset = ratio;
        container.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                adView = DrawableUtils.createCardView(adRequest, context, new AdActionListener() {
                    @Override
                    public void onWidgetClick(View view, Analysis analysis) {
                        if (listener != null) {
                            listener.onWidgetClick(view, analysis);
                        }
                    }
                }, position, ratio);

                ready = true;

                // The card is added only when it has RelativeLayout params. For a FrameLayout
                // those params are turned into FrameLayout params with the same size and margins,
                // centred horizontally. Any other container type gets no card.
                if (adView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                    if (container instanceof FrameLayout) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) adView.getLayoutParams();
                        FrameLayout.LayoutParams paramsNew = new FrameLayout.LayoutParams(layoutParams.width, layoutParams.height);
                        paramsNew.leftMargin = layoutParams.leftMargin;
                        paramsNew.topMargin = layoutParams.topMargin;
                        paramsNew.rightMargin = layoutParams.rightMargin;
                        paramsNew.bottomMargin = layoutParams.bottomMargin;
                        paramsNew.gravity = Gravity.CENTER_HORIZONTAL;
                        container.addView(adView, paramsNew);
                    } else if (container instanceof RelativeLayout) {
                        container.addView(adView);
                    }
                }

                // Callbacks run on the UI thread after the add, even if no card was added.
                if (listeners != null) {
                    for (PopupCallback listener : listeners) {
                        listener.onAdded();
                    }
                }

            }
        });
    }

    /**
     * A null config returns before anything changes. Callbacks pile up across calls until
     * clearListeners().
     */
    public void show(AdData adRequest, Context context, ViewGroup container, PopupConfig adData, int position, AdActionListener listener, PopupCallback callback, float ratio) {
        if (adData == null) return;
        addListener(callback);
        tickCount = 0;
        ready = false;

        this.adRequest = adRequest;
        this.context = context;
        this.container = container;
        this.adData = adData;
        this.position = position;
        this.listener = listener;
        this.ratio = ratio;

        startScheduler(adRequest, context, container, adData, position, listener, ratio);
    }

    public void addListener(PopupCallback listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /**
     * Leaves tickCount as it is, so restart() carries on counting from where it stopped.
     */
    public void stopScheduler() {
        if (scheduler != null) {
            scheduler.shutdown();
            scheduler = null;
        }
    }

    /**
     * adView is always cleared, but ready and tickCount are zeroed only when a scheduler was
     * running.
     */
    public void reset() {
        adView = null;
        if (scheduler != null) {
            scheduler.shutdownNow();
            ready = false;
            tickCount = 0;
            scheduler = null;
        }
    }

    public void clearListeners() {
        if (listeners != null && !listeners.isEmpty()) {
            listeners.clear();
            listeners = null;
        }
    }

    /**
     * Uses the arguments from the last show(). Does nothing while a scheduler is still running.
     */
    public void restart() {
        if (scheduler == null) {
            startScheduler(adRequest, context, container, adData, position, listener, ratio);
        }
    }

    static class SlideInTask extends SafeRunnable {

        final AdPopupManager manager;
        final Context context;
        final ViewGroup container;

        SlideInTask(AdPopupManager manager, Context context, ViewGroup container) {
            this.manager = manager;
            this.context = context;
            this.container = container;
        }

        @Override
        public void safelyRun() {
            // With offset 0 the card moves from 51 dp down to 90 dp above its place, over 1200 ms.
            float startY = DensityUtils.dip2px(context, manager.offset + 51f);
            float endY = -DensityUtils.dip2px(context, 90f);
            ObjectAnimator animator;
            if (DeviceInfo.isLandscape(context)) {
                animator = ObjectAnimator.ofFloat(manager.adView, "translationY", startY, endY);
            } else {
                animator = ObjectAnimator.ofFloat(manager.adView, "translationY", startY, endY);
            }
            animator.addListener(new SlideInListener(this));
            animator.setDuration(1200L);
            animator.start();
        }

        static class SlideInListener implements Animator.AnimatorListener {
            final SlideInTask task;

            SlideInListener(SlideInTask task) {
                this.task = task;
            }

            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Removes the card before the callbacks and reset(), because reset() sets adView
                // to null.
                task.container.removeView(task.manager.adView);

                if (task.manager.listeners != null) {
                    for (PopupCallback listener : task.manager.listeners) {
                        listener.onRemoved();
                    }
                }

                task.manager.reset();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        }
    }


    public interface PopupCallback {
        void onAdded();
        void onRemoved();
    }
}
