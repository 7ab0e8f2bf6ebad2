/*
 * Reports a broken expectation: it throws AssertionError in a debuggable app and otherwise logs it
 * as an error.
 */
package com.elravo.sdk.util;

import android.content.pm.ApplicationInfo;

import com.elravo.sdk.business.engine.AdContext;

/** Programming errors: thrown in debuggable builds, logged otherwise. */
public final class DebugAssert {
    private DebugAssert() {
    }

    public static void fail(String msg) {
        // Without an app context the message is only logged.
        if (AdContext.getAppContext() != null
                && (AdContext.getAppContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            throw new AssertionError(msg);
        }
        android.util.Log.e("DebugAssert", msg);
    }
}
