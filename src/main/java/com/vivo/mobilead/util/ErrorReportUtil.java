/*
 * Passes each method's qualified name and all of its strings, in order, to ReportStore.add.
 */
package com.vivo.mobilead.util;

public class ErrorReportUtil {
    /**
     * All twelve strings are passed on unchanged, so argument order matters.
     */
    public static void reportMaterialFailed(String text, String text1, String text2, String text3, String text4, String text5, String text6, String text7, String text8, String text9, String text10, String text11) {
        ReportStore.add("ErrorReportUtil.reportMaterialFailed", text, text1, text2, text3, text4, text5, text6, text7, text8, text9, text10, text11);
    }

    public static void reportNoMaterial(String text, String text1, String text2, String text3, String text4, String text5, String text6, String text7, String text8, String text9) {
        ReportStore.add("ErrorReportUtil.reportNoMaterial", text, text1, text2, text3, text4, text5, text6, text7, text8, text9);
    }
}
