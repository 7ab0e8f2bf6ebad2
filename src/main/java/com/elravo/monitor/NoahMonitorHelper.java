/*
 * Stores and reads the monitor's switches and foreground-time data in a single SharedPreferences
 * file. init() writes the integer switches, and the is*Enable readers treat a stored 1 as on and
 * any other value as off. isNoahMonitorEnable combines an Android version range, a persisted force
 * flag and a sampling decision that is cached once per process in sampleState. The last-foreground
 * setters and getters persist the totals and time windows that NMPLMonitor accumulates, and they
 * ignore a null context.
 */
package com.elravo.monitor;

import android.content.Context;
import android.os.Build;

import com.elravo.sp.SharedPreferencesUtils;

import java.util.Random;

public class NoahMonitorHelper {

    private static final String NOAH_MONITOR_SP_NAME = "c6c8ad8ac9a0d44e2698a6b426448186";

    private static final String KEY_SAMPLE = "44556676dce5308ae6e7c6c7aa213795";

    private static final String KEY_PSCL_ENABLE = "416bed4053f5e0421eb0b79ea08f3447";

    private static final String KEY_DCF_ENABLE = "d066cb5c7e185249d52d20b20081900c";

    private static final String KEY_PRE_INIT_ENABLE = "423acd4c1acc55176577e0e9428fe7a5";

    private static final String KEY_PLM_ENABLE = "8a326d6b5a27167c5b43aa956c3fb95a";

    private static final String KEY_LAST_FG_TM = "d608452490a4761dd7fcb2d71304ff7f";

    private static final String KEY_LAST_FG_WINDOWS = "0443fc4ea68fcda9064ad04abba17282";

    private static final String KEY_MONITOR_FORCE = "6912e749051ca57f339a22615096c901";

    /**
     * Caches the sampling decision for the process: -1 means not yet decided, 0 means off and 1
     * means on. Once decided it is never reset, so a later init() with a new rate only affects the
     * next process.
     */
    public static int sampleState = -1;
    public static final Object sampleLock = new Object();

    /**
     * Each switch is written in its own edit and apply, so the five values reach storage as
     * separate asynchronous commits.
     */
    public static void init(Context context, int sample, int pscl, int dcf, int preInit, int plm) {
        SharedPreferencesUtils.getSharedPreferences(context, NOAH_MONITOR_SP_NAME)
                .edit()
                .putInt(KEY_SAMPLE, sample)
                .apply();
        SharedPreferencesUtils.getSharedPreferences(context, NOAH_MONITOR_SP_NAME)
                .edit()
                .putInt(KEY_PSCL_ENABLE, pscl)
                .apply();
        SharedPreferencesUtils.getSharedPreferences(context, NOAH_MONITOR_SP_NAME)
                .edit()
                .putInt(KEY_DCF_ENABLE, dcf)
                .apply();
        SharedPreferencesUtils.getSharedPreferences(context, NOAH_MONITOR_SP_NAME)
                .edit()
                .putInt(KEY_PRE_INIT_ENABLE, preInit)
                .apply();
        SharedPreferencesUtils.getSharedPreferences(context, NOAH_MONITOR_SP_NAME)
                .edit()
                .putInt(KEY_PLM_ENABLE, plm)
                .apply();
    }

    public static boolean isNoahMonitorEnable(Context context) {
        // Only API levels 33 through 36 can pass. Every other platform version returns false,
        // before the force flag is even read.
        if (Build.VERSION.SDK_INT < 33 || Build.VERSION.SDK_INT > 36) {
            return false;
        }
        boolean monitorForce = getMonitorForceEnable(context);
        if (monitorForce) {
            return true;
        }
        // Double-checked initialisation: the preference is read outside the lock, and sampleLock
        // makes sure only the first thread to enter sets sampleState.
        if (sampleState < 0) {
            int sample = SharedPreferencesUtils.getSharedPreferences(context, NOAH_MONITOR_SP_NAME)
                    .getInt(KEY_SAMPLE, 0);
            synchronized (sampleLock) {
                if (sampleState < 0) {
                    // A rate of 0 turns sampling off. A positive rate N turns it on with
                    // probability 1/N: for example, sample 100 gives nextInt(100) == 0 about once
                    // in 100 processes. The rate must not be negative, because Random.nextInt
                    // rejects a bound below 1.
                    sampleState = sample == 0 || new Random().nextInt(sample) != 0 ? 0 : 1;
                }
            }
        }
        return sampleState > 0;
    }

    public static boolean isPLMonitorEnable(Context context) {
        return SharedPreferencesUtils.getSharedPreferences(context, NOAH_MONITOR_SP_NAME)
                .getInt(KEY_PLM_ENABLE, 0) == 1;
    }

    /**
     * Sets the persisted flag that makes isNoahMonitorEnable return true on supported API levels,
     * whatever the sampling result.
     */
    public static void monitorForceEnable(Context context, boolean enable) {
        SharedPreferencesUtils.getSharedPreferences(context, NOAH_MONITOR_SP_NAME)
                .edit()
                .putBoolean(KEY_MONITOR_FORCE, enable)
                .apply();
    }

    public static boolean getMonitorForceEnable(Context context) {
        return SharedPreferencesUtils.getSharedPreferences(context, NOAH_MONITOR_SP_NAME)
                .getBoolean(KEY_MONITOR_FORCE, false);
    }

    public static boolean isDCFEnable(Context context) {
        return SharedPreferencesUtils.getSharedPreferences(context, NOAH_MONITOR_SP_NAME)
                .getInt(KEY_DCF_ENABLE, 0) == 1;
    }

    public static boolean isPreInitEnable(Context context) {
        return SharedPreferencesUtils.getSharedPreferences(context, NOAH_MONITOR_SP_NAME)
                .getInt(KEY_PRE_INIT_ENABLE, 0) == 1;
    }

    /**
     * Reads the value that init() stored from its pscl argument.
     */
    public static boolean isPSCFEnable(Context context) {
        return SharedPreferencesUtils.getSharedPreferences(context, NOAH_MONITOR_SP_NAME)
                .getInt(KEY_PSCL_ENABLE, 0) == 1;
    }

    /**
     * Stores the accumulated foreground milliseconds. A null context makes this a no-op rather
     * than a failure.
     */
    public static void updateLastFgTm(Context context, long last) {
        if (context == null) {
            return;
        }
        SharedPreferencesUtils.getSharedPreferences(context, NOAH_MONITOR_SP_NAME)
                .edit()
                .putLong(KEY_LAST_FG_TM, last)
                .apply();
    }

    /**
     * Returns 0 for a null context or when nothing has been stored yet.
     */
    public static long getLastFgTm(Context context) {
        if (context == null) {
            return 0L;
        }
        return SharedPreferencesUtils.getSharedPreferences(context, NOAH_MONITOR_SP_NAME)
                .getLong(KEY_LAST_FG_TM, 0);
    }

    /**
     * Stores the text that NMPLMonitor.formatRecords produces for the foreground windows.
     */
    public static void updateLastFgWindows(Context context, String windows) {
        if (context == null) {
            return;
        }
        SharedPreferencesUtils.getSharedPreferences(context, NOAH_MONITOR_SP_NAME)
                .edit()
                .putString(KEY_LAST_FG_WINDOWS, windows)
                .apply();
    }

    public static String getLastFgWindows(Context context) {
        if (context == null) {
            return "";
        }
        return SharedPreferencesUtils.getSharedPreferences(context, NOAH_MONITOR_SP_NAME)
                .getString(KEY_LAST_FG_WINDOWS, "");
    }
}
