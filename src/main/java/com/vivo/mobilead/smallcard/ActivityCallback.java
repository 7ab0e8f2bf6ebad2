/*
 * Receives lifecycle events for an Activity, one method per stage, from creation through start,
 * resume, pause and stop to destruction.
 */
package com.vivo.mobilead.smallcard;

import android.app.Activity;

public interface ActivityCallback {
    void onActivityStarted(Activity activity);
    void onActivityStopped(Activity activity);
    void onActivityPaused(Activity activity);
    void onActivityResumed(Activity activity);
    void onActivityCreated(Activity activity);
    void onActivityDestroyed(Activity activity);
}
