/*
 * Passes third-party monitor events to ReportStore, where the ad becomes its id and every other
 * value becomes its string form, in argument order.
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.model.constant.ClickType;

/**
 * Third-party monitor reports of an ad's shows and clicks.
 */
public final class MonitorReporter {
    private MonitorReporter() {
    }

    /**
     * The four view coordinates and the four raw coordinates are recorded as given, in
     * down-then-up, x-then-y order, followed by requestId, extra and params.
     */
    public static void reportClick(AdData adData, ClickType type, int downX, int downY, int upX, int upY,
                                   int rawDownX, int rawDownY, int rawUpX, int rawUpY, String requestId, String extra, Object params) {
        ReportStore.add("MonitorReporter.reportClick", adData, type, downX, downY, upX, upY,
                rawDownX, rawDownY, rawUpX, rawUpY, requestId, extra, params);
    }

    /**
     * The show rectangle is recorded in left, top, right, bottom order.
     */
    public static void reportShow(AdData adData, ClickType type, int left, int top, int right, int bottom,
                                  String requestId, Object params) {
        ReportStore.add("MonitorReporter.reportShow", adData, type, left, top, right, bottom, requestId, params);
    }
}
