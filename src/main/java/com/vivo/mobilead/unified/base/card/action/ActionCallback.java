package com.vivo.mobilead.unified.base.card.action;

import android.view.View;

import com.vivo.mobilead.model.Analysis;

/**
 * Told when the user acts on an end card's action area (a slide on the slide block).
 */
public interface ActionCallback {
    void onAction(Analysis analysis);

    /**
     * The slide block in ActionViewHelper reports through this method and passes itself as the
     * view.
     */
    void onViewAction(View view, Analysis analysis);
}
