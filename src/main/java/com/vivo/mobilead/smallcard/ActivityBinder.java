package com.vivo.mobilead.smallcard;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.view.reward.landing.WebLandingView;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The small cards shown in one Activity's window; a closed card is taken out of it. It also hosts
 * an express card's landing page over the Activity's content.
 */
public class ActivityBinder extends FrameLayout {
    private static final Map<Activity, ActivityBinder> binders = new WeakHashMap<>();
    private static boolean watching;
    private final Activity activity;

    public ActivityBinder(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * Whether a landing page is shown.
     */
    public boolean isShowing() {
        return getParent() != null && getChildCount() > 0;
    }

    /**
     * Shows the page full size over the Activity's content.
     */
    public void addLandingView(WebLandingView landingView) {
        if (getParent() == null) {
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(this, new FrameLayout.LayoutParams(-1, -1));
        }
        addView(landingView, new FrameLayout.LayoutParams(-1, -1));
    }

    public void removeLandingView(WebLandingView landingView) {
        removeView(landingView);
    }

    public void dismiss() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /**
     * Null for a missing or finishing Activity.
     */
    public static ActivityBinder from(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        synchronized (binders) {
            if (!watching) {
                watching = true;
                activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(Activity a, Bundle state) {
                    }

                    @Override
                    public void onActivityStarted(Activity a) {
                    }

                    @Override
                    public void onActivityResumed(Activity a) {
                    }

                    @Override
                    public void onActivityPaused(Activity a) {
                    }

                    @Override
                    public void onActivityStopped(Activity a) {
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity a, Bundle state) {
                    }

                    @Override
                    public void onActivityDestroyed(Activity a) {
                        synchronized (binders) {
                            binders.remove(a);
                        }
                    }
                });
            }
            ActivityBinder binder = binders.get(activity);
            if (binder == null) {
                binder = new ActivityBinder(activity);
                binders.put(activity, binder);
            }
            return binder;
        }
    }

    public boolean hasCard() {
        return findCard(activity.getWindow().getDecorView());
    }

    public void removeCard(SmallCardView card) {
        if (card.getParent() instanceof ViewGroup) {
            ((ViewGroup) card.getParent()).removeView(card);
        }
    }

    /**
     * Forgets the Activity once it shows no card.
     */
    public void release() {
        if (!hasCard()) {
            synchronized (binders) {
                binders.remove(activity);
            }
        }
    }

    private static boolean findCard(View view) {
        if (view instanceof SmallCardView) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (findCard(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
