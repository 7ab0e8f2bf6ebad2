package com.elravo.logger;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Exception channel of the SDK logger: keeps what it is sent until an uploader takes it.
 */
public final class NHLogger {
    /**
     * Entries stay after getSent, which only copies them.
     */
    private static final List<Object> SENT = Collections.synchronizedList(new ArrayList<>());

    private NHLogger() {
    }

    public static void sendException(Throwable t) {
        SENT.add(t);
        Log.w("NHLogger", "exception", t);
    }

    public static void sendException(String msg) {
        SENT.add(msg);
        Log.w("NHLogger", msg);
    }

    /** Everything sent so far, oldest first. */
    public static List<Object> getSent() {
        // Holding the list's own lock keeps adds out while it is copied.
        synchronized (SENT) {
            return new ArrayList<>(SENT);
        }
    }
}
