/*
 * Each record call passes the marker string ShowRecorder.record to ReportStore.add.
 */
package com.vivo.mobilead.nnative;

import com.vivo.mobilead.util.ReportStore;

public class ShowRecorder {
    public static void record() {
        ReportStore.add("ShowRecorder.record");
    }
}
