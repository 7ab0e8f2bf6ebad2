/*
 * Records one video-play event in ReportStore with the ad, which is posted as its id, followed by
 * every value in the given order.
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdData;

public class EventReporter {
    public static void reportVideoPlay(AdData adData, int value, String text, int value3, String text4, String text5, String text6, String text7, Object value8, Object value9) {
        ReportStore.add("EventReporter.reportVideoPlay", adData, value, text, value3, text4, text5, text6, text7, value8, value9);
    }
}
