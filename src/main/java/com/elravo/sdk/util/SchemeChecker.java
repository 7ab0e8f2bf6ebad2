/*
 * Two static helpers around activity launches: one asks the package manager of the app context
 * held by AdContext whether any activity answers a VIEW intent for a uri, and the other starts an
 * intent, reporting success as a boolean and turning any exception into false.
 */
package com.elravo.sdk.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.elravo.baseutil.StringUtil;
import com.elravo.sdk.business.engine.AdContext;

public final class SchemeChecker {
    private SchemeChecker() {
    }

    /** Whether some installed app handles the uri as a VIEW intent. */
    public static boolean isSchemeResolvable(String uri) {
        Context ctx = AdContext.getAppContext();
        if (StringUtil.isEmpty(uri) || ctx == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // An empty uri or a missing app context gives false before any lookup.
        return !ctx.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    /** Starts the intent through a chooser, or as a one-element intent array; false if it throws. */
    public static boolean startSafely(Context context, Intent intent, boolean useChooser) {
        try {
            // Starting an activity from a context that is not an Activity throws unless
            // FLAG_ACTIVITY_NEW_TASK is set.
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            if (useChooser) {
                Intent chooser = Intent.createChooser(intent, null);
                // The chooser is the intent that is actually started, so it needs the same flag.
                if (!(context instanceof android.app.Activity)) {
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(chooser);
            } else {
                context.startActivities(new Intent[]{intent});
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
