/*
 * Report event type codes: 1 for show, 2 for click, 3 for play end.
 */
package com.vivo.mobilead.model;

public class ReportConstants {
    public static final class EventType {
        public static final int SHOW = 1;
        public static final int CLICK = 2;
        public static final int PLAYEND = 3;
    }
}
