package com.elravo.remote;

import android.content.Context;

/**
 * What the shell hands to optional modules: the host app's context.
 */
public class ShellAdContext {
    private final Context context;

    /**
     * The context is kept exactly as given, with no conversion here.
     */
    public ShellAdContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
