/*
 * Logs info and error messages under a tag prefixed with "SecAppStore.", but only while the static
 * DEBUG flag is true, and it starts false.
 */
package com.vivo.ad.identity;

import android.util.Log;

class SecLog
{
    static boolean DEBUG;
    
    static void i(final String tag, final String s) {
        if (SecLog.DEBUG) {
            Log.i("SecAppStore." + tag, s);
        }
    }
    
    static void e(final String tag, final String s, final Throwable t) {
        if (SecLog.DEBUG) {
            Log.e("SecAppStore." + tag, s, t);
        }
    }
}
