/*
 * Each method forwards its arguments unchanged to ReportStore.add, after a key made of the class
 * name and the method name. For example, reportShow(ad, 2) adds "AdClickReporter.reportShow", ad,
 * 2. No argument is checked or transformed here, so null values reach ReportStore as they are. The
 * class holds no state of its own; how entries are stored is up to ReportStore.
 */
package com.vivo.mobilead.util;

import com.vivo.ad.data.ClickAreaInfo;
import com.vivo.ad.model.AdData;
import com.vivo.mobilead.model.Analysis;

public class AdClickReporter {
    public static void notifyBidResult(AdData adData, boolean value, int value2, int value3, Object value4) {
        // Each key is a fixed literal, not derived from the method, so renaming a method leaves
        // its old key in place unless the string is edited too.
        ReportStore.add("AdClickReporter.notifyBidResult", adData, value, value2, value3, value4);
    }

    /**
     * The only method that takes no AdData: ten loose values are forwarded in the order given.
     */
    public static void report(String text, String text1, String text2, String text3, int value, String text5, String text6, String text7, Object value8, String text9) {
        ReportStore.add("AdClickReporter.report", text, text1, text2, text3, value, text5, text6, text7, value8, text9);
    }

    public static void reportAppInfoClick(AdData adData, String text) {
        ReportStore.add("AdClickReporter.reportAppInfoClick", adData, text);
    }

    public static void reportBidResult(AdData adData, boolean value, int value2, int value3, int value4, String text, Object value6) {
        ReportStore.add("AdClickReporter.reportBidResult", adData, value, value2, value3, value4, text, value6);
    }

    public static void reportClick(AdData adData, String text) {
        ReportStore.add("AdClickReporter.reportClick", adData, text);
    }

    /**
     * The interstitial and native express cards call this from their click handlers, after
     * JumpUtil.dispatchClick, with the card's Analysis.
     */
    public static void reportClickEvent(AdData adData, Analysis analysis) {
        ReportStore.add("AdClickReporter.reportClickEvent", adData, analysis);
    }

    /**
     * Fourteen arguments are passed in declared order and the store receives them by position, so
     * reordering the parameters changes what is recorded.
     */
    public static void reportClickMonitorUrls(AdData adData, int value, int value2, int value3, int value4, int value5, ClickAreaInfo clickAreaInfo, int value7, int value8, int value9, int value10, String text, String text12, String text13) {
        ReportStore.add("AdClickReporter.reportClickMonitorUrls", adData, value, value2, value3, value4, value5, clickAreaInfo, value7, value8, value9, value10, text, text12, text13);
    }

    public static void reportClickResult(AdData adData, Analysis analysis) {
        ReportStore.add("AdClickReporter.reportClickResult", adData, analysis);
    }

    public static void reportCloseEvent(AdData adData, String text, String text2, int value, int value4, int value5) {
        ReportStore.add("AdClickReporter.reportCloseEvent", adData, text, text2, value, value4, value5);
    }

    public static void reportLandingDownload(AdData adData, String text, int value) {
        ReportStore.add("AdClickReporter.reportLandingDownload", adData, text, value);
    }

    public static void reportLandingJump(AdData adData, String text, int value, int value3) {
        ReportStore.add("AdClickReporter.reportLandingJump", adData, text, value, value3);
    }

    /**
     * The same positional forwarding as reportClickMonitorUrls, here with thirteen arguments.
     */
    public static void reportMonitorUrls(AdData adData, int value, int value2, int value3, int value4, int value5, int value6, int value7, int value8, int value9, String text, Object value11, String text12) {
        ReportStore.add("AdClickReporter.reportMonitorUrls", adData, value, value2, value3, value4, value5, value6, value7, value8, value9, text, value11, text12);
    }

    public static void reportPrivacyClick(AdData adData, String text) {
        ReportStore.add("AdClickReporter.reportPrivacyClick", adData, text);
    }

    public static void reportShow(AdData adData, int value) {
        ReportStore.add("AdClickReporter.reportShow", adData, value);
    }

    public static void reportShowResult(AdData adData, Analysis analysis, int value) {
        ReportStore.add("AdClickReporter.reportShowResult", adData, analysis, value);
    }

    /**
     * Here and in reportShowValid the Analysis comes before the AdData, and the store receives
     * them in that order.
     */
    public static void reportShowStart(Analysis analysis, AdData adData, int value, int value3, int value4, int value5, String text, String text7, int value8) {
        ReportStore.add("AdClickReporter.reportShowStart", analysis, adData, value, value3, value4, value5, text, text7, value8);
    }

    public static void reportShowValid(Analysis analysis, AdData adData, int value, int value3, int value4, int value5, String text, String text7, int value8) {
        ReportStore.add("AdClickReporter.reportShowValid", analysis, adData, value, value3, value4, value5, text, text7, value8);
    }
}
