/*
 * Each notifyAdShown call passes the marker string NativeAdHelper.notifyAdShown to
 * ReportStore.add.
 */
package com.vivo.mobilead.nnative;

import com.vivo.mobilead.util.ReportStore;

public class NativeAdHelper {
    public static void notifyAdShown() {
        ReportStore.add("NativeAdHelper.notifyAdShown");
    }
}
