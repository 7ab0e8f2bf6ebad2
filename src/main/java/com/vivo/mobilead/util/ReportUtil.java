/*
 * Turns each SDK event into one ReportStore record named "ReportUtil." plus the method name, with
 * the arguments in order. Each record is kept and also posted as a form in which an AdData
 * argument becomes its ad id and every other argument becomes String.valueOf of it, so a null
 * becomes "null".
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.ActionInfo;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.ReportParams;
import com.vivo.mobilead.model.Analysis;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

public class ReportUtil {
    public static void checkReportQueue() {
        // A record with the event name only; the posted form has no v fields.
        ReportStore.add("ReportUtil.checkReportQueue");
    }

    /**
     * Both report overloads share the event name "ReportUtil.report". The two are told apart only
     * by the number and kind of values.
     */
    public static void report(AdData adData, String text, int value, int value3) {
        ReportStore.add("ReportUtil.report", adData, text, value, value3);
    }

    public static void report(AdData adData, ActionInfo actionInfo, int value) {
        ReportStore.add("ReportUtil.report", adData, actionInfo, value);
    }

    /**
     * Thirteen values are posted as v0 to v12. The Analysis and ReportParams are sent as their
     * toString text, since only AdData is turned into an id.
     */
    public static void reportAdClick(AdData adData, Analysis analysis, Object value, boolean value3, int value4, int value5, ReportParams reportParams, int value7, int value8, int value9, boolean value10, Object value11, int value12) {
        ReportStore.add("ReportUtil.reportAdClick", adData, analysis, value, value3, value4, value5, reportParams, value7, value8, value9, value10, value11, value12);
    }

    public static void reportAdEvent(AdData adData, int value, String text, Object value3) {
        ReportStore.add("ReportUtil.reportAdEvent", adData, value, text, value3);
    }

    public static void reportClick(AdData adData, int value, Analysis analysis, String text) {
        ReportStore.add("ReportUtil.reportClick", adData, value, analysis, text);
    }

    public static void reportClickMonitor(AdData adData, Analysis analysis, Object value) {
        ReportStore.add("ReportUtil.reportClickMonitor", adData, analysis, value);
    }

    public static void reportClose(AdData adData, String text, String text2, int value, int value4, int value5) {
        ReportStore.add("ReportUtil.reportClose", adData, text, text2, value, value4, value5);
    }

    /**
     * Here the ad is the second argument, so its id is posted as v1 and the first string as v0.
     * reportDynamicWait, reportMaterialResult and reportImageLoad follow the same pattern.
     */
    public static void reportDynamicRender(String text, AdData adData, int value, int value3, String text4) {
        ReportStore.add("ReportUtil.reportDynamicRender", text, adData, value, value3, text4);
    }

    public static void reportDynamicWait(String text, AdData adData, int value, int value3, String text4) {
        ReportStore.add("ReportUtil.reportDynamicWait", text, adData, value, value3, text4);
    }

    public static void reportExposure(AdData adData, Object value, int value2) {
        ReportStore.add("ReportUtil.reportExposure", adData, value, value2);
    }

    public static void reportImageLoad(Object value, AdData adData, String text, long value3, int value4, String text5, long value6) {
        ReportStore.add("ReportUtil.reportImageLoad", value, adData, text, value3, value4, text5, value6);
    }

    public static void reportInteractiveLoad(AdData adData, String text, String text2, String text3, int value, int value5) {
        ReportStore.add("ReportUtil.reportInteractiveLoad", adData, text, text2, text3, value, value5);
    }

    /**
     * There is no ad in this record. The AdError is posted through String.valueOf.
     */
    public static void reportLoadFailed(AdError adError, String text, String text2, String text3, int value, int value5, int value6, int value7, int value8, int value9, boolean value10) {
        ReportStore.add("ReportUtil.reportLoadFailed", adError, text, text2, text3, value, value5, value6, value7, value8, value9, value10);
    }

    public static void reportLoadSuccess(List<AdData> list, String text, String text2, int value, int value4, int value5, int value6, int value7, boolean value8) {
        // The list is posted as String.valueOf of the whole list, so the ads inside it are not
        // reduced to their ids.
        ReportStore.add("ReportUtil.reportLoadSuccess", list, text, text2, value, value4, value5, value6, value7, value8);
    }

    /** The outcome of a loader's load (LoadResultListener of every loader). */
    public static void reportLoadResult(LoadResult loadResult) {
        // v0 is LoadResult.toString, for example "source=3,success=true,adId=a1,…".
        ReportStore.add("ReportUtil.reportLoadResult", loadResult);
    }

    public static void reportMaterialResult(String text, AdData adData, String text2, long value, int value4) {
        ReportStore.add("ReportUtil.reportMaterialResult", text, adData, text2, value, value4);
    }

    public static void reportRequest(String text, String text1, String text2, String text3, int value, int value5, int value6, int value7, int value8, int value9, int value10, int value11, boolean value12) {
        ReportStore.add("ReportUtil.reportRequest", text, text1, text2, text3, value, value5, value6, value7, value8, value9, value10, value11, value12);
    }

    /**
     * The map is posted as its toString text, in the map's own iteration order.
     */
    public static void reportRetainClick(AdData adData, int value, Analysis analysis, String text, boolean value4, String text5, int value6, Map<String,String> map) {
        ReportStore.add("ReportUtil.reportRetainClick", adData, value, analysis, text, value4, text5, value6, map);
    }

    public static void reportRetainShow(int value, Object value1, AdData adData, String text, String text4, String text5, int value6) {
        ReportStore.add("ReportUtil.reportRetainShow", value, value1, adData, text, text4, text5, value6);
    }

    public static void reportShow(AdData adData, int value, String text, String text3, String text4, int value5, int value6, Object value7, int value8, String text9, int value10, int value11) {
        ReportStore.add("ReportUtil.reportShow", adData, value, text, text3, text4, value5, value6, value7, value8, text9, value10, value11);
    }

    public static void reportShowEvent(AdData adData, int value, String text, String text3, String text4, int value5, int value6, String text7, int value8, int value9) {
        ReportStore.add("ReportUtil.reportShowEvent", adData, value, text, text3, text4, value5, value6, text7, value8, value9);
    }

    public static void reportVideoLoad(AdData adData, String text, String text2, long value, long value4, String text5, int value6) {
        ReportStore.add("ReportUtil.reportVideoLoad", adData, text, text2, value, value4, text5, value6);
    }

    /**
     * The JSON is posted as its compact toString text in v1.
     */
    public static void reportViewProperty(AdData adData, JSONObject jSONObject, String text) {
        ReportStore.add("ReportUtil.reportViewProperty", adData, jSONObject, text);
    }
}
