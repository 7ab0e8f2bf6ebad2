package com.vivo.mobilead.unified.base.rewardview;

import android.content.Context;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdData;
import com.vivo.mobilead.util.DeviceInfo;

public class TouchJudge {

    /**
     * A missing ad or config counts as a tap. Otherwise the touch mode must be 0 and the two
     * values differ by more than 1.
     */
    public static boolean isTapCandidate(Context context, AdData adModel, float touchSlop, float touchSlop1) {
        if (adModel == null || adModel.getAdConfig() == null) {
            return true;
        }
        AdConfig data = adModel.getAdConfig();

        boolean bool = (DeviceInfo.isLargeScreen(context) ? data.getLargeScreenTouchMode() : data.getTouchMode()) == 0
                && Math.abs(touchSlop - touchSlop1) > 1.0F;

        return bool;
    }

}
