/*
 * Each method records a report by passing its own qualified name, followed by its arguments in the
 * same order, to ReportStore.add. The methods cover render results, rewards, video closes and
 * video plays.
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdData;

public class AdReportUtil {
    /**
     * The arguments are passed through unchanged, so callers must keep the order text, text2,
     * text3, value, value5.
     */
    public static void reportRenderResult(AdData adData, String text, String text2, String text3, int value, int value5) {
        ReportStore.add("AdReportUtil.reportRenderResult", adData, text, text2, text3, value, value5);
    }

    public static void reportReward(AdData adData, String text, int value, boolean value3) {
        ReportStore.add("AdReportUtil.reportReward", adData, text, value, value3);
    }

    public static void reportVideoClose(AdData adData, String text, int value, int value3, int value4, int value5) {
        ReportStore.add("AdReportUtil.reportVideoClose", adData, text, value, value3, value4, value5);
    }

    /**
     * Unlike the other methods, the integers here come before the string.
     */
    public static void reportVideoPlay(AdData adData, int value, int value2, int value3, String text, int value5) {
        ReportStore.add("AdReportUtil.reportVideoPlay", adData, value, value2, value3, text, value5);
    }
}
