// Stand-in for the Kuaishou attribution SDK config (com.kwai.monitor.log.TurboConfig).
package com.kwai.monitor.log;

import android.content.Context;

public class TurboConfig {
    public String appId;
    public String appName;
    public boolean enableDebug;

    public static class TurboConfigBuilder {
        private final TurboConfig config = new TurboConfig();

        /**
         * Ignores the context, which the Kuaishou SDK keeps for its init.
         */
        public static TurboConfigBuilder create(Context context) {
            return new TurboConfigBuilder();
        }

        public TurboConfigBuilder setAppId(String appId) { config.appId = appId; return this; }

        public TurboConfigBuilder setAppName(String appName) { config.appName = appName; return this; }

        public TurboConfigBuilder setEnableDebug(boolean debug) { config.enableDebug = debug; return this; }

        public TurboConfig build() { return config; }
    }
}
