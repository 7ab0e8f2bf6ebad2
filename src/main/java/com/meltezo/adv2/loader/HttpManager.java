/*
 * Tells whether the app behind a context is a debuggable build by masking FLAG_DEBUGGABLE out of
 * its application flags; a null context gives false.
 */
package com.meltezo.adv2.loader;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class HttpManager {

    public static boolean isDebugable(Context context) {
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
