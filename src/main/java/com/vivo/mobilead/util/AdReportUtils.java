package com.vivo.mobilead.util;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import com.vivo.ad.model.AdData;
import com.vivo.mobilead.unified.base.click.AdClickTrackView;
import com.vivo.mobilead.unified.base.click.NativeAreaClickView;
import com.vivo.mobilead.unified.base.click.NativeClickView;

public class AdReportUtils {
    public static void bindInstallView(Context context, int value, AdData adData, NativeClickView nativeClickView) {
    }

    public static void bindView(Context context, int value, AdData adData, TextView textView) {
    }

    public static void bindWidget(Context context, int value, AdData adData, AdClickTrackView adClickTrackView) {
    }

    public static void registerAd(Context context, AdData adData) {
    }

    public static void registerButton(Context context, int value, AdData adData, AdClickTrackView adClickTrackView) {
    }

    public static void reportButton(Context context, int value, AdData adData, NativeAreaClickView nativeAreaClickView) {
    }

    public static void reportClickAction(Context context, AdData adData, int value, Object value3) {
    }

    public static void reportShow(Context context, int value, AdData adData, NativeClickView nativeClickView) {
    }

    public static void trackButtonText(Context context, int value, AdData adData, TextView textView) {
    }

    public void withView(View view) {
    }
}
