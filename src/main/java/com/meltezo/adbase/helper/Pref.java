/*
 * Static accessors over one preferences file, ad_sdk_pref, reached through the context that
 * ContextUtils holds. Reads return the given default when the key is absent; the one-argument get
 * returns null.
 */
package com.meltezo.adbase.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.meltezo.base.sdk.util.ContextUtils;

/**
 * App-wide SharedPreferences of the ad SDK.
 */
public class Pref {

    /**
     * The file is fetched on every call, so ContextUtils must already hold a context, as
     * AdSdkV2.init sets up.
     */
    private static SharedPreferences sp() {
        return ContextUtils.getContext().getSharedPreferences("ad_sdk_pref", Context.MODE_PRIVATE);
    }

    public static String get(String key) {
        return sp().getString(key, null);
    }

    public static String get(String key, String def) {
        return sp().getString(key, def);
    }

    public static int getInt(String key, int def) {
        return sp().getInt(key, def);
    }

    public static boolean getBoolean(String key, boolean def) {
        return sp().getBoolean(key, def);
    }

    public static SharedPreferences.Editor edit() {
        return sp().edit();
    }
}
