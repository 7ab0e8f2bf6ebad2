// Stand-in for the Kuaishou attribution SDK (com.kwai.monitor.log.TurboAgent): keeps its config.
package com.kwai.monitor.log;

public class TurboAgent {
    public static TurboConfig config;

    public static void init(TurboConfig turboConfig) {
        config = turboConfig;
    }
}
