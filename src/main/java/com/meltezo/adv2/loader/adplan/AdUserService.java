package com.meltezo.adv2.loader.adplan;

import com.meltezo.adv2.AdSdkV2;

/**
 * The exposure gate: ads may be loaded for a position only while exposure is allowed.
 */
public class AdUserService {

    public static boolean getIsExposureAndCheckReloadable(int requestPosId) {
        // The SDK-wide exposure flag, the same for every position.
        return AdSdkV2.instance().isCanExposure();
    }
}
