/*
 * Keeps a weak reference to the activity last created or resumed, fed by the lifecycle callbacks
 * that register() installs; both getters read it and give null before registration or once that
 * activity is destroyed or collected.
 */
package com.meltezo.adv2.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Tracks the activity on top, once registered with the application.
 */
public class AppUtils {

    /**
     * Weak, so tracking an activity does not keep it from being garbage collected.
     */
    private static WeakReference<Activity> top = new WeakReference<>(null);

    public static void register(Application app) {
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { top = new WeakReference<>(a); }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { top = new WeakReference<>(a); }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            // Cleared only when the destroyed activity is the tracked one, so a background
            // activity ending leaves the top one in place.
            public void onActivityDestroyed(Activity a) { if (top.get() == a) top = new WeakReference<>(null); }
        });
    }

    public static Activity getTopActivity() {
        return top.get();
    }

    /**
     * Gives the same result as getTopActivity.
     */
    public static Activity getTopActivityInstance() {
        return getTopActivity();
    }
}
