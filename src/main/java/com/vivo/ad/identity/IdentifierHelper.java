package com.vivo.ad.identity;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

/**
 * A random identifier made once per install and kept in preferences, so it is stable across
 * launches but not across devices or reinstalls.
 */
class IdentifierHelper {
    private static final String PREFS_NAME = "vivo_ad_identity";
    private static final String KEY = "identifier";

    private IdentifierHelper() {
    }

    /**
     * Synchronized so that two first calls cannot each create and store a different id.
     */
    static synchronized String getIdentifier(Context context, SharedPreferences preferences) {
        // Preferences that are passed in take priority. The default file is used only when none is
        // given.
        SharedPreferences prefs = preferences != null ? preferences
                : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY, null);
        // An empty stored value counts as missing and is replaced.
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            // apply() writes in the background, but later reads see the new value at once.
            prefs.edit().putString(KEY, id).apply();
            SecLog.i("IdentifierHelper", "new identifier");
        }
        return id;
    }
}
