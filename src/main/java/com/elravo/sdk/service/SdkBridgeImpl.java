package com.elravo.sdk.service;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.elravo.api.ISdkBridge;
import com.elravo.sdk.business.config.server.ServerConfig;

/**
 * What the SDK offers its render module: slot config values and opening web pages.
 */
public final class SdkBridgeImpl implements ISdkBridge {
    private static final SdkBridgeImpl INSTANCE = new SdkBridgeImpl();

    public static SdkBridgeImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public String getSdkConfigFromBridge(String slotKey, String key, String defaultValue) {
        ServerConfig config = ServiceLocator.getInstance().getSdkConfig();
        // Before an engine exists, the caller's default comes back.
        return config == null ? defaultValue : config.getStringConfig(slotKey, key, defaultValue);
    }

    /** Opens the url in a browser, or the html text when there is no url. */
    @Override
    public void openWebPage(Context context, String title, String url, String htmlData) {
        Intent intent;
        // An empty url falls back to htmlData. With neither, nothing opens.
        if (url != null && !url.isEmpty()) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        } else if (htmlData != null) {
            // Uri.encode keeps characters like # and % in the html from ending or breaking the
            // data URI.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("data:text/html;charset=utf-8," + Uri.encode(htmlData)));
        } else {
            return;
        }
        intent.putExtra(Intent.EXTRA_TITLE, title);
        // NEW_TASK lets a context that is not an activity start the page.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no app on the device can show this page
        }
    }
}
