package com.vivo.mobilead.unified.base;

import android.app.Activity;

/**
 * An Activity standing for another one, e.g. a plugin's activity proxied by the host.
 */
public class ActivityWrapper extends Activity {
    private final Activity activity;

    /**
     * Holds the Activity it stands for; callers reach that one through getActivity.
     */
    public ActivityWrapper(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
