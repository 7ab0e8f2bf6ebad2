package com.vivo.mobilead.util;

import android.view.View;
import com.vivo.ad.model.AdData;
import com.vivo.mobilead.model.Analysis;

public class AdValidator {
    public static boolean canClick(AdData adData) {
        return false;
    }

    public static boolean canClickBackground(AdData adData) {
        return false;
    }

    public static boolean canClickInstallCard(AdData adData) {
        return false;
    }

    public static boolean isBgClickable(AdData adData) {
        return false;
    }

    public static boolean isClickable(AdData adData) {
        return false;
    }

    public static boolean isContentClickable(AdData adData) {
        return false;
    }

    public static boolean isInvalidClick(Analysis analysis, AdData adData) {
        return false;
    }

    public static boolean isInvalidView(View view, AdData adData) {
        return false;
    }

    public static boolean isViewClickable(AdData adData) {
        return false;
    }
}
