/*
 * Passes info messages to android.util.Log under the caller's tag.
 */
package com.elravo.sdk.util;

import android.util.Log;

public final class AdLog {
    private AdLog() {
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
