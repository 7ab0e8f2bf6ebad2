package com.vivo.mobilead.unified.base.listener;

import android.view.View;
import com.vivo.mobilead.model.Analysis;

public interface ControlViewListener {
    default void onShow() {
    }

    default void onWidgetClick(View view, Analysis analysis) {
    }

    default void onResumeRequest() {
    }

    default void onCloseClick() {
    }
}
