package com.vivo.adloadsdk.datareporter;

import java.util.HashMap;

/**
 * Receives the plugin container's report events.
 */
public interface b {
    /**
     * The host SDK version carried in reports.
     */
    int a();

    /**
     * type is the event code, such as "243" for a failed class load.
     */
    void a(String type, HashMap<String, String> params);
}
