/*
 * Records one monitor event in ReportStore with the ad and three values.
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdData;

public class MonitorUtil {
    public static void report(AdData adData, int value, String text, Object value3) {
        ReportStore.add("MonitorUtil.report", adData, value, text, value3);
    }
}
