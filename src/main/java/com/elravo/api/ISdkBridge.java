package com.elravo.api;

import android.content.Context;

/** What the SDK offers its render module. */
public interface ISdkBridge {
    /**
     * defaultValue is returned when the slot has no value for key.
     */
    String getSdkConfigFromBridge(String slotKey, String key, String defaultValue);

    void openWebPage(Context context, String title, String url, String htmlData);
}
