package com.vivo.mobilead.util;

import android.content.Context;
import com.vivo.ad.model.AdData;
import com.vivo.mobilead.model.Analysis;

public class JumpUtil {
    public static int dispatchClick(Context context, AdData adData, Analysis analysis) {
        return 0;
    }

    public static void jump(Analysis analysis, Context context, AdData adData) {
    }

    public static void jumpWithExtra(Analysis analysis, Context context, AdData adData, Object value) {
    }

    public static int jumpWithResult(Context context, AdData adData, Analysis analysis) {
        return 0;
    }
}
