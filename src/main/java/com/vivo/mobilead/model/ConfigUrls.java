package com.vivo.mobilead.model;

/**
 * Server addresses (settings, empty until the host sets them) and report constants.
 */
public class ConfigUrls {
    /**
     * Mutable statics, empty until the host assigns them. An empty address given to AdHttpExecutor
     * fails with 402124.
     */
    public static String AD_REQUEST_URL = "";
    public static String PLUGIN_CONFIG_URL = "";

    public static final class EventType {
        public static final int SHOW = 1;
        public static final int CLICK = 2;
    }

    public static final class ReportEvent {
        public static final int CLICK = 2;
    }
}
