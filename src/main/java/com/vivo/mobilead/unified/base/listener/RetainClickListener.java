/*
 * Receives a retain click's Analysis together with an int value.
 */
package com.vivo.mobilead.unified.base.listener;

import com.vivo.mobilead.model.Analysis;

public interface RetainClickListener {
    void onRetainClick(Analysis analysis, int value);
}
