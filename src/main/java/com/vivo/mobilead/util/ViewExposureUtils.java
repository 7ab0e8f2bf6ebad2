package com.vivo.mobilead.util;

import android.content.Context;
import android.widget.TextView;
import com.vivo.ad.model.AdData;
import com.vivo.mobilead.unified.base.click.NativeAreaClickView;
import com.vivo.mobilead.unified.base.click.PanelBaseView;

public class ViewExposureUtils {
    public static void checkViews(Context context, AdData adData, TextView textView, String text, NativeAreaClickView nativeAreaClickView, PanelBaseView panelBaseView) {
    }
}
