package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import com.vivo.ad.model.AdData;

public class ViewExposureUtils {
    /**
     * Run once before a card's first draw: the title must show the ad's title text when the card
     * is exposed.
     */
    public static void checkViews(Context context, AdData adData, TextView titleView, String titleText, View button, View container) {
        // Fills the title only when it is empty and there is text for it; it never overwrites
        // shown text.
        if (adData != null && titleView != null && TextUtils.isEmpty(titleView.getText()) && !TextUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
        }
    }
}
