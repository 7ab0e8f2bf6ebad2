package com.vivo.mobilead.nnative.viewcallback;

import com.vivo.ad.model.AdData;

public interface S3View {
    default void showRewardHint() {
    }

    default void setAdLabel(String src, String label1, String label2) {
    }

    default void bindData(AdData data, boolean log, String slotId) {
    }

    default void bindAdData(AdData data, boolean log, String slotId) {
    }
}
