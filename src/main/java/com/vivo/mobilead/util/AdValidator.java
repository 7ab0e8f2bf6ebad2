package com.vivo.mobilead.util;

import android.view.View;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.model.Analysis;

/**
 * Which taps on an ad count: any part of a loaded ad may be tapped, its background and card content
 * as far as its settings allow; a tap with no touch record or on a view that is not shown does not
 * count.
 */
public final class AdValidator {
    private AdValidator() {
    }

    public static boolean canClick(AdData adData) {
        return adData != null;
    }

    public static boolean canClickBackground(AdData adData) {
        return isBgClickable(adData);
    }

    public static boolean canClickInstallCard(AdData adData) {
        return isContentClickable(adData);
    }

    /** The card's background counts unless the ad's extra settings make the card unclickable. */
    public static boolean isBgClickable(AdData adData) {
        // A missing ad extra leaves the background clickable.
        return canClick(adData) && (adData.getAdExtra() == null || adData.getAdExtra().isCardClickable());
    }

    public static boolean isClickable(AdData adData) {
        return canClick(adData);
    }

    /** The card's content counts unless the ad's style settings make its container unclickable. */
    public static boolean isContentClickable(AdData adData) {
        // Missing style settings leave the content clickable.
        return canClick(adData) && (adData.getStyleConfig() == null || adData.getStyleConfig().isContainerClickable());
    }

    public static boolean isViewClickable(AdData adData) {
        return canClick(adData);
    }

    public static boolean isInvalidClick(Analysis analysis, AdData adData) {
        // Only null checks. The content of the touch record is not examined.
        return adData == null || analysis == null;
    }

    public static boolean isInvalidView(View view, AdData adData) {
        // isShown also needs every ancestor visible and the view attached to a window. The ad is
        // not read.
        return view == null || !view.isShown();
    }
}
