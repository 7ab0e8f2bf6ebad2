/*
 * Holds the application context once init has run; getContext gives null before that.
 */
package com.meltezo.base.sdk.util;

import android.content.Context;

public class ContextUtils {

    private static Context context;

    public static void init(Context ctx) {
        // Falls back to the given context when it has no application context.
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        return context;
    }
}
