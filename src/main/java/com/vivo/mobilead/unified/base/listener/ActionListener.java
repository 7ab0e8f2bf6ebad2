/*
 * Callback that receives an Analysis together with an integer click area.
 */
package com.vivo.mobilead.unified.base.listener;

import com.vivo.mobilead.model.Analysis;

public interface ActionListener {
    public void onAction(Analysis analysis, int clickArea);
}
