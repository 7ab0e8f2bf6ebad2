/*
 * Each method passes its own qualified name and then its arguments, in order, to ReportStore.add.
 * The Context and AdData go with the view being bound or reported: an install view, a text view, a
 * widget, a button or a click area. The methods themselves neither read nor change these views.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.widget.TextView;
import com.vivo.ad.model.AdData;
import com.vivo.mobilead.unified.base.click.AdClickTrackView;
import com.vivo.mobilead.unified.base.click.NativeAreaClickView;
import com.vivo.mobilead.unified.base.click.NativeClickView;

public class AdReportUtils {
    /**
     * The int is passed on unchanged next to the context and the ad.
     */
    public static void bindInstallView(Context context, int value, AdData adData, NativeClickView nativeClickView) {
        ReportStore.add("AdReportUtils.bindInstallView", context, value, adData, nativeClickView);
    }

    public static void bindView(Context context, int value, AdData adData, TextView textView) {
        ReportStore.add("AdReportUtils.bindView", context, value, adData, textView);
    }

    public static void bindWidget(Context context, int value, AdData adData, AdClickTrackView adClickTrackView) {
        ReportStore.add("AdReportUtils.bindWidget", context, value, adData, adClickTrackView);
    }

    /**
     * The only method here that takes no int and no view.
     */
    public static void registerAd(Context context, AdData adData) {
        ReportStore.add("AdReportUtils.registerAd", context, adData);
    }

    public static void registerButton(Context context, int value, AdData adData, AdClickTrackView adClickTrackView) {
        ReportStore.add("AdReportUtils.registerButton", context, value, adData, adClickTrackView);
    }

    public static void reportButton(Context context, int value, AdData adData, NativeAreaClickView nativeAreaClickView) {
        ReportStore.add("AdReportUtils.reportButton", context, value, adData, nativeAreaClickView);
    }

    /**
     * Here the AdData comes before the int, and the last argument is any object, passed on
     * untouched.
     */
    public static void reportClickAction(Context context, AdData adData, int value, Object value3) {
        ReportStore.add("AdReportUtils.reportClickAction", context, adData, value, value3);
    }

    public static void reportShow(Context context, int value, AdData adData, NativeClickView nativeClickView) {
        ReportStore.add("AdReportUtils.reportShow", context, value, adData, nativeClickView);
    }

    /**
     * Takes the same arguments as bindView but is recorded under its own name.
     */
    public static void trackButtonText(Context context, int value, AdData adData, TextView textView) {
        ReportStore.add("AdReportUtils.trackButtonText", context, value, adData, textView);
    }
}
