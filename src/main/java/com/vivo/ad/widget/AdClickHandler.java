/*
 * Adapts AdEventListener to a two-handler contract: expose and click callbacks are forwarded to
 * the abstract handleExpose and handleClick with a trailing int of 0, and close does nothing, so
 * subclasses implement only those two handlers.
 */
package com.vivo.ad.widget;

import android.view.View;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.unified.base.listener.AdEventListener;

public abstract class AdClickHandler implements AdEventListener {

    @Override
    public void onAdClose() {

    }

    @Override
    public void onAdExpose(View exposeView, AdData adItem, Analysis analysis) {
        handleExpose(exposeView, adItem, analysis, 0);
    }

    public abstract void handleClick(View view, AdData adData, Analysis analysis, int i);

    @Override
    public void onAdClick(View clickView, AdData adItem, Analysis analysis) {
        handleClick(clickView, adItem, analysis, 0);
    }

    public abstract void handleExpose(View view, AdData adData, Analysis analysis, int i);

}
