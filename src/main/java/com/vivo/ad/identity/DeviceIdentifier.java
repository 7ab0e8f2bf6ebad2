/*
 * Returns a device identifier by handing the application context and the given preferences to
 * IdentifierHelper. The one-argument form passes null preferences.
 */
package com.vivo.ad.identity;

import android.content.Context;
import android.content.SharedPreferences;

public class DeviceIdentifier
{
    public static String getIdentifier(Context context) {
        return getIdentifier(context, null);
    }

    public static String getIdentifier(Context context, SharedPreferences preferences) {
        return IdentifierHelper.getIdentifier(context.getApplicationContext(), preferences);
    }
}
