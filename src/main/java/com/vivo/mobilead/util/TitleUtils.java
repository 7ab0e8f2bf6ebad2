package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.vivo.ad.model.AdData;

public final class TitleUtils {
    private TitleUtils() {
    }

    /** Shows the given title, or the ad's own when it is empty. */
    public static void applyTitle(Context context, AdData adData, TextView view, String title) {
        // An empty title here means the ad's title from AdInfoUtils is shown.
        view.setText(TextUtils.isEmpty(title) ? AdInfoUtils.getTitle(adData) : title);
    }
}
