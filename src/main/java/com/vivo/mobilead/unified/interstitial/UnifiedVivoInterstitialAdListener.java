/*
 * Interstitial ad callbacks: implementers must handle failure, while ready, show, click and close
 * default to no-ops.
 */
package com.vivo.mobilead.unified.interstitial;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoInterstitialAdListener {
    void onAdFailed(VivoAdError vivoAdError);

    default void onAdReady() {
    }

    default void onAdShow() {
    }

    default void onAdClick() {
    }

    default void onAdClose() {
    }
}
