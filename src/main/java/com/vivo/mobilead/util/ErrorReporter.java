/*
 * Passes "ErrorReporter.report" and the six strings, in order, to ReportStore.add.
 */
package com.vivo.mobilead.util;

public class ErrorReporter {
    public static void report(String text, String text1, String text2, String text3, String text4, String text5) {
        ReportStore.add("ErrorReporter.report", text, text1, text2, text3, text4, text5);
    }
}
