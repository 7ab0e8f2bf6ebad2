/*
 * Sorts an ad type code into a small group number with one switch and keeps no state, so the
 * result depends only on the argument.
 */
package com.meltezo.adv2.utils;

import com.meltezo.base.sdk.ad.api.AdType;

/**
 * Groups an ad type: 1 banner, 2 image or feed, 3 insert, 0 none.
 */
public class AdTypeGroupUtil {

    /**
     * Case labels share a return, so a new type only needs its label under the right group; e.g.
     * AdType.GDT_RENDER gives 2 and any unlisted code gives 0.
     */
    public static int getAdTypeGroup(int adType) {
        switch (adType) {
            case AdType.TT_BANNER:
            case AdType.GDT_BANNER:
                return 1;
            case AdType.TT_TEMPLATE:
            case AdType.GDT_RENDER:
            case AdType.GDT_TEMPLATE_2:
                return 2;
            case AdType.GDT_INSERT:
            case AdType.TT_FULL_SCREEN_INSERT:
            case AdType.KS_INTERSTITICAL:
            case AdType.KS_NEW_IST:
            case AdType.BAIDU_INTERST:
            case AdType.BAIDU_FULL_INSERT:
            case AdType.INNER_DIY_LOCK_1_INSERT:
                return 3;
            default:
                return 0;
        }
    }
}
