/*
 * Reward video callbacks: every event except onAdReady, which defaults to nothing, must be
 * implemented.
 */
package com.vivo.mobilead.unified.reward;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoRewardVideoAdListener {
    void onAdClick();

    void onAdClose();

    void onAdFailed(VivoAdError vivoAdError);

    void onAdShow();

    void onRewardVerify();

    default void onAdReady() {
    }
}
