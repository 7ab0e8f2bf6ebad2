/*
 * Callbacks a banner ad sends to the media. Only onAdFailed must be implemented; ready, show,
 * click and close do nothing unless overridden.
 */
package com.vivo.mobilead.unified.banner;

import android.view.View;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoBannerAdListener {
    void onAdFailed(VivoAdError vivoAdError);

    default void onAdReady(View adView) {
    }

    default void onAdShow() {
    }

    default void onAdClick() {
    }

    default void onAdClose() {
    }
}
