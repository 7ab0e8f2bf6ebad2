package com.vivo.mobilead.util;

/**
 * Shows one dialog; run by DialogUtil.
 */
public abstract class DialogShowTask {
    /**
     * Called on the main thread by DialogUtil.show, and not at all when the context's Activity was
     * already finishing.
     */
    public abstract void show();
}
