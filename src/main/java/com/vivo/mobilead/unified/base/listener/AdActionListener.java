/*
 * Receives a widget interaction, such as a completed slide, with its Analysis.
 */
package com.vivo.mobilead.unified.base.listener;

import android.view.View;

import com.vivo.mobilead.model.Analysis;

public interface AdActionListener {
    void onWidgetClick(View clickView, Analysis analysis);
}
