package com.vivo.mobilead.util;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.ReportParams;
import com.vivo.mobilead.model.Analysis;
import java.util.Map;

public class ReportUtils {
    public static String getReportId(String text) {
        return null;
    }

    public static void reportAdClick(AdData adData, Analysis analysis, Object value, boolean value3, int value4, int value5, ReportParams reportParams, int value7, int value8, int value9, boolean value10, Object value11, int value12) {
        ReportStore.add("ReportUtils.reportAdClick", adData, analysis, value, value3, value4, value5, reportParams, value7, value8, value9, value10, value11, value12);
    }

    public static void reportAdClose(AdData adData, String text, String text2, int value, int value4, int value5) {
        ReportStore.add("ReportUtils.reportAdClose", adData, text, text2, value, value4, value5);
    }

    public static void reportAdShow(AdData adData, int value, String text, String text3, String text4, int value5, int value6, String text7, int value8, int value9) {
        ReportStore.add("ReportUtils.reportAdShow", adData, value, text, text3, text4, value5, value6, text7, value8, value9);
    }

    public static void reportClickEvent(AdData adData, int value, Analysis analysis, String text) {
        ReportStore.add("ReportUtils.reportClickEvent", adData, value, analysis, text);
    }

    public static void reportClickMonitor(AdData adData, Analysis analysis, int value) {
        ReportStore.add("ReportUtils.reportClickMonitor", adData, analysis, value);
    }

    public static void reportExposure(AdData adData, Object value, int value2) {
        ReportStore.add("ReportUtils.reportExposure", adData, value, value2);
    }

    public static void reportPageLoad(AdData adData, String text, String text2, String text3, int value, int value5) {
        ReportStore.add("ReportUtils.reportPageLoad", adData, text, text2, text3, value, value5);
    }

    public static void reportRetainClick(AdData adData, int value, Object value2, String text, boolean value4, String text5, int value6, Map<String,String> map) {
        ReportStore.add("ReportUtils.reportRetainClick", adData, value, value2, text, value4, text5, value6, map);
    }

    public static void reportRetainShow(int value, String text, AdData adData, String text3, String text4, String text5, int value6) {
        ReportStore.add("ReportUtils.reportRetainShow", value, text, adData, text3, text4, text5, value6);
    }

    public static void reportShowEvent(AdData adData, int value, String text, String text3, String text4, int value5, int value6, Object value7, int value8, String text9, int value10, int value11) {
        ReportStore.add("ReportUtils.reportShowEvent", adData, value, text, text3, text4, value5, value6, value7, value8, text9, value10, value11);
    }
}
