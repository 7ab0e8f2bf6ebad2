package com.vivo.mobilead.utils;

import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.VADLog;

/**
 * Passes the start-up result on to the media's callback; a null callback or one that throws does
 * not break the SDK.
 */
public class SafeVInitCallback implements VInitCallback {
    private final VInitCallback delegate;

    public SafeVInitCallback(VInitCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void suceess() {
        try {
            // A null delegate means the result is dropped.
            if (delegate != null) {
                delegate.suceess();
            }
        } catch (Throwable t) {
            VADLog.print(t);
        }
    }

    @Override
    public void failed(VivoAdError error) {
        try {
            // A null delegate means the result is dropped.
            if (delegate != null) {
                delegate.failed(error);
            }
        } catch (Throwable t) {
            VADLog.print(t);
        }
    }
}
