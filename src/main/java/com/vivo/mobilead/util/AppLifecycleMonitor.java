/*
 * Keeps one shared instance that, once registered with the Application, counts how many activities
 * are between started and stopped. When an activity is destroyed, it is handed to
 * ActivityBinder.forget. No callbacks arrive until init has been called with a non-null
 * Application.
 */
package com.vivo.mobilead.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.vivo.mobilead.smallcard.ActivityBinder;

/**
 * Follows the app's activities to tell whether the app is in the foreground, and forgets the
 * small-card binder of a destroyed one.
 */
public class AppLifecycleMonitor implements Application.ActivityLifecycleCallbacks {
    /**
     * Created eagerly, so getInstance always returns the same object.
     */
    private static final AppLifecycleMonitor INSTANCE = new AppLifecycleMonitor();
    private volatile boolean registered;
    private int started;

    public static AppLifecycleMonitor getInstance() {
        return INSTANCE;
    }

    /**
     * A second call, or a null application, does nothing, so the callbacks are registered at most
     * once.
     */
    public synchronized void init(Application application) {
        if (!registered && application != null) {
            application.registerActivityLifecycleCallbacks(this);
            registered = true;
        }
    }

    @Override
    public synchronized void onActivityStarted(Activity activity) {
        // Every start raises the count by one and every stop lowers it by one.
        started++;
    }

    @Override
    public synchronized void onActivityStopped(Activity activity) {
        // The count stops at zero, so a stop without a matching start cannot make it negative.
        started = Math.max(0, started - 1);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ActivityBinder.forget(activity);
    }
}
