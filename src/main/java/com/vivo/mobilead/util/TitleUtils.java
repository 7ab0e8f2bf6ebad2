package com.vivo.mobilead.util;

import android.content.Context;
import android.widget.TextView;
import com.vivo.ad.model.AdData;

public class TitleUtils {
    public static void applyTitle(Context context, AdData adData, TextView textView, String text) {
    }
}
