package com.vivo.mobilead.util;

import com.vivo.ad.model.AdData;

public class AdEventUtils {
    public static void trackClick(AdData adData, int value, int value2, int value3, Object value4, Object value5, int value6, int value7, int value8, int value9, String text, Object value11, Object value12) {
        ReportStore.add("AdEventUtils.trackClick", adData, value, value2, value3, value4, value5, value6, value7, value8, value9, text, value11, value12);
    }

    public static void trackClick(AdData adData, int value, Object value2, Object value3, Object value4, Object value5, int value6, int value7, int value8, int value9, String text, Object value11, Object value12) {
        ReportStore.add("AdEventUtils.trackClick", adData, value, value2, value3, value4, value5, value6, value7, value8, value9, text, value11, value12);
    }

    public static void trackShow(AdData adData, int value, int value2, int value3, int value4, int value5, String text, Object value7) {
        ReportStore.add("AdEventUtils.trackShow", adData, value, value2, value3, value4, value5, text, value7);
    }
}
