package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.vivo.ad.model.AdData;

public final class AdTextUtils {
    private AdTextUtils() {
    }

    /** Shows the title on the ad's tag view, hidden when there is none. */
    public static void setTitleText(Context context, AdData adData, TextView view, String title, float scale) {
        // The view must not be null. Context, ad and scale are not read.
        view.setText(title);
        // A null or empty title hides the view and gives up its space.
        view.setVisibility(TextUtils.isEmpty(title) ? android.view.View.GONE : android.view.View.VISIBLE);
    }
}
