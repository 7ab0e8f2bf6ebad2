package com.vivo.mobilead.unified.base.listener;

import com.vivo.ad.info.AdData;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.unified.base.rewardview.callback.ViewClickListener;

public interface AdEventListener extends ViewClickListener {

    void onAdExpose(AdData adData, Analysis analysis);

    /**
     * Same as onAdExpose, plus a hasReported flag passed along with the exposure.
     */
    void onAdExposeWithState(AdData adData, Analysis analysis, boolean hasReported);

    void onAdClick(AdData adData, Analysis analysis);

    void onAdShow();

    void onAdClose();

    void onAdFinish();

}
