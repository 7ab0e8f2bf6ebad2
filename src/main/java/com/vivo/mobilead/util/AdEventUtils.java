package com.vivo.mobilead.util;

import com.vivo.ad.model.AdData;

/**
 * Tracking reports of an ad's shows and clicks (event type, positions, slot).
 */
public final class AdEventUtils {
    private AdEventUtils() {
    }

    public static void trackClick(AdData adData, int eventType, int downX, int downY, int upX, int upY,
                                  int rawDownX, int rawDownY, int rawUpX, int rawUpY, String positionId, String extra, Object params) {
        ReportStore.add("AdEventUtils.trackClick", adData, eventType, downX, downY, upX, upY,
                rawDownX, rawDownY, rawUpX, rawUpY, positionId, extra, params);
    }

    public static void trackShow(AdData adData, int eventType, int left, int top, int right, int bottom,
                                 String positionId, Object params) {
        ReportStore.add("AdEventUtils.trackShow", adData, eventType, left, top, right, bottom, positionId, params);
    }
}
