/*
 * Resolves an Android Context to the Activity behind it and acts on that Activity.
 * ActivityWrapper, a subclass of Activity, gets special handling. Any other non-Activity context
 * yields no Activity, so finishing is skipped and lookups give null or the context itself.
 */
package com.vivo.mobilead.unified.base.helper;

import android.app.Activity;
import android.content.Context;

public final class ActivityHelper {

    /**
     * Finishes the wrapper itself, not the Activity its getActivity returns; non-Activity contexts
     * such as an Application, and null, are ignored.
     */
    public static void finishActivity(Context context) {
        Activity activity;
        if (context instanceof com.vivo.mobilead.unified.base.ActivityWrapper) {
            activity = (com.vivo.mobilead.unified.base.ActivityWrapper) context;
        } else if (context instanceof Activity) {
            activity = (Activity) context;
        } else {
            return;
        }
        activity.finish();
    }

    /**
     * The wrapper test must precede the Activity test: a wrapper is also an Activity and would
     * otherwise be returned as itself instead of its inner Activity.
     */
    public static Activity getActivityFromContext(Context context) {
        Activity activity = null;
        if (context instanceof com.vivo.mobilead.unified.base.ActivityWrapper) {
            activity = ((com.vivo.mobilead.unified.base.ActivityWrapper) context).getActivity();
        } else if (context instanceof Activity) {
            activity = (Activity) context;
        }
        return activity;
    }

    /**
     * Falls back to the given context when no Activity is found, including a wrapper whose
     * getActivity gives null.
     */
    public static Context unwrapContext(Context wrappedContext) {
        Activity activity = getActivityFromContext(wrappedContext);
        if (activity != null) {
            return activity;
        } else {
            return wrappedContext;
        }
    }

    /**
     * False means either a running Activity or a context, null included, that is not an Activity
     * at all.
     */
    public static boolean isFinishingOrDestroyed(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return true;
            }
        }

        if (context instanceof com.vivo.mobilead.unified.base.ActivityWrapper) {
            Activity activity = (com.vivo.mobilead.unified.base.ActivityWrapper) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return true;
            }
        }

        return false;
    }
}
