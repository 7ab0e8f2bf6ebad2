/*
 * Adds ad lifecycle callbacks to the widget click. These are expose and click with ad data, an
 * expose that carries whether it was already reported, and show, close and finish.
 */
package com.vivo.mobilead.unified.base.listener;

import android.view.View;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.model.Analysis;

public interface AdEventListener extends AdActionListener {

    void onAdExpose(View view, AdData adData, Analysis analysis);

    void onAdExposeWithState(AdData adData, Analysis analysis, boolean hasReported);

    void onAdClick(View view, AdData adData, Analysis analysis);

    void onAdShow();

    void onAdClose();

    void onAdFinish();

}
