// Stand-in for vivo's system log class vivo.util.VLog (present only on vivo devices): writes to
// android.util.Log and keeps the lines it is sent.
package vivo.util;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class VLog {
    private static final List<String> LINES = new ArrayList<>();

    private VLog() {
    }

    public static int e(String tag, String msg) {
        synchronized (LINES) {
            LINES.add("E/" + tag + ": " + msg);
        }
        return Log.e(tag, msg);
    }
}
