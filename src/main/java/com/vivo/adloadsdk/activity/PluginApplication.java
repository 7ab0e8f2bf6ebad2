package com.vivo.adloadsdk.activity;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * The context a loaded plugin runs in, over the host application.
 */
public class PluginApplication extends ContextWrapper {

    /**
     * Delegates to the host application context, so the plugin reaches the host's resources and
     * files through it.
     */
    public PluginApplication(Context base) {
        super(base);
    }
}
