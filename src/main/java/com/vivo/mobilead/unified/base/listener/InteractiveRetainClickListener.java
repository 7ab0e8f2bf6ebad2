package com.vivo.mobilead.unified.base.listener;

import com.vivo.mobilead.model.Analysis;

public interface InteractiveRetainClickListener {
    default void onRetainClick(Analysis analysis, int type) {
    }
}
