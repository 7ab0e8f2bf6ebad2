/*
 * One shared instance; each start call passes the marker string TrackScheduler.start to
 * ReportStore.add.
 */
package com.vivo.mobilead.track;

import com.vivo.mobilead.util.ReportStore;

public class TrackScheduler {
    private static final TrackScheduler INSTANCE = new TrackScheduler();

    public static TrackScheduler getInstance() {
        return INSTANCE;
    }

    public void start() {
        ReportStore.add("TrackScheduler.start");
    }
}
