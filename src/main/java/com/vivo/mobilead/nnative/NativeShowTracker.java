/*
 * Each onShow call passes the marker string NativeShowTracker.onShow to ReportStore.add.
 */
package com.vivo.mobilead.nnative;

import com.vivo.mobilead.util.ReportStore;

public class NativeShowTracker {
    public static void onShow() {
        ReportStore.add("NativeShowTracker.onShow");
    }
}
