/*
 * Callbacks for a native small card being ready, shown, clicked and closed.
 */
package com.vivo.mobilead.small;

public interface VivoNativeSmallCardListener {
    void onAdClick();

    void onAdClose();

    void onAdReady();

    void onAdShow();
}
