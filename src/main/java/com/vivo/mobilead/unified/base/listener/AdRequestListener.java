/*
 * Delivers a batch of loaded ads with the request time, or an AdError when the request fails.
 */
package com.vivo.mobilead.unified.base.listener;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdError;

import java.util.List;

public interface AdRequestListener {
    void onAdsLoaded(List<AdData> adData, long requestTime);

    void onError(AdError adError);
}
