/*
 * View callback whose showRewardHint does nothing unless a view overrides it.
 */
package com.vivo.mobilead.nnative.viewcallback;

public interface S3View {
    default void showRewardHint() {
    }
}
