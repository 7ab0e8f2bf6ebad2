/*
 * Opens the private preferences file vivo_mobilead_sdk through VivoAdHelper's context, so
 * applicationInit must have succeeded first.
 */
package com.vivo.mobilead.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own preferences file.
 */
public final class SdkPrefs {
    private SdkPrefs() {
    }

    public static SharedPreferences getPrefs() {
        return VivoAdHelper.from().getContext().getSharedPreferences("vivo_mobilead_sdk", Context.MODE_PRIVATE);
    }
}
