package com.vivo.mobilead.unified.base.view.slide;

import android.content.Context;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.util.DensityUtils;

/**
 * Tells a slide from a tap by the ad's slide setting.
 */
public class SlideChecker {

    /**
     * True when the finger travelled vertically at least the ad's slide distance (dp). An ad
     * without a slide setting, or no ad, takes every touch as a tap.
     */
    public static boolean check(Context context, AdData adData, float upY, float downY) {
        if (adData == null || adData.getActionInfo() == null || adData.getActionInfo().getSlideConfig() == null) {
            return false;
        }
        float distance = adData.getActionInfo().getSlideConfig().getDistanceThreshold();
        // The threshold is in dp and converted to px: 50 dp at density 3 needs a move of 150 px or
        // more. Horizontal travel is ignored.
        return Math.abs(upY - downY) >= DensityUtils.dip2px(context, distance);
    }
}
