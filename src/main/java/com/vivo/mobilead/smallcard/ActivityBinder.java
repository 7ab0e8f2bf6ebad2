package com.vivo.mobilead.smallcard;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.view.reward.landing.WebLandingView;
import com.vivo.mobilead.util.AppLifecycleMonitor;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The small cards shown in one Activity's window; a closed card is taken out of it. It also hosts
 * an express card's landing page over the Activity's content.
 */
public class ActivityBinder extends FrameLayout {
    /**
     * Weak keys, so the map does not keep an Activity alive. Every access locks the map because
     * WeakHashMap is not thread-safe.
     */
    private static final Map<Activity, ActivityBinder> binders = new WeakHashMap<>();
    private final Activity activity;

    public ActivityBinder(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * Whether a landing page is shown.
     */
    public boolean isShowing() {
        // Attached but empty means every landing page was removed while the binder itself stayed
        // attached.
        return getParent() != null && getChildCount() > 0;
    }

    /**
     * Shows the page full size over the Activity's content.
     */
    public void addLandingView(WebLandingView landingView) {
        // The binder is attached to the content only once. Later pages are added inside it and
        // stack on top of earlier ones.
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
        // Detaches the binder together with any pages still inside it. from() keeps returning this
        // same binder.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /**
     * Null for a missing or finishing Activity.
     */
    public static ActivityBinder from(Activity activity) {
        // A finishing Activity gets no binder, so nothing new is added to a window that is going
        // away.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        synchronized (binders) {
            // Runs on every lookup, so the lifecycle monitor is set up before any binder is handed
            // out.
            AppLifecycleMonitor.getInstance().init(activity.getApplication());
            ActivityBinder binder = binders.get(activity);
            if (binder == null) {
                binder = new ActivityBinder(activity);
                binders.put(activity, binder);
            }
            return binder;
        }
    }

    /** Called when the Activity is destroyed. */
    public static void forget(Activity activity) {
        synchronized (binders) {
            binders.remove(activity);
        }
    }

    public boolean hasCard() {
        // Searches the whole window, not only this binder, so a card placed anywhere in the
        // Activity counts.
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
        // An Activity still showing a card keeps its binder.
        if (!hasCard()) {
            synchronized (binders) {
                binders.remove(activity);
            }
        }
    }

    /**
     * Depth-first search that stops at the first card found.
     */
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
