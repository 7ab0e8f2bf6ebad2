package com.vivo.mobilead.unified.base.rewardview;

import android.content.Context;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdData;
import com.vivo.mobilead.util.DeviceInfo;

public class TouchJudge {

    /**
     * Whether a touch that moved from downY to upY is a slide rather than a click: a missing ad or
     * config counts as one. Otherwise the touch mode must be 0 and the two values differ by more
     * than 1.
     */
    public static boolean isSlide(Context context, AdData adModel, float upY, float downY) {
        if (adModel == null || adModel.getAdConfig() == null) {
            return true;
        }
        AdConfig data = adModel.getAdConfig();

        return (DeviceInfo.isLargeScreen(context) ? data.getLargeScreenTouchMode() : data.getTouchMode()) == 0
                && Math.abs(upY - downY) > 1.0F;
    }

}
