package com.vivo.mobilead.util;

import android.content.Context;
import com.vivo.ad.model.AdData;

public class AdInfoUtils {
    public static String getActionText(Context context, AdData adData) {
        return null;
    }

    public static String getAdTagText(Context context, AdData adData) {
        return null;
    }

    public static int getAdType(AdData adData) {
        return 0;
    }

    public static String getButtonText(Context context, AdData adData) {
        return null;
    }

    public static String getDescription(AdData adData) {
        return null;
    }

    public static String getIconUrl(AdData adData) {
        return null;
    }

    public static String getImageUrl(AdData adData) {
        return null;
    }

    public static int getMaterialType(AdData adData) {
        return 0;
    }
}
