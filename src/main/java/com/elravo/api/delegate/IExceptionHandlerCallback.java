package com.elravo.api.delegate;

import java.util.List;

public interface IExceptionHandlerCallback {
    /** Paths, relative to the app data dir, to delete after a crash during splash. */
    List tobeClearedCaches();

    /**
     * Lets the crash handler tell whether the crash happened while splash was showing.
     */
    boolean isSplashShowing();
}
