/*
 * One-method callback; onExposure takes no arguments and returns nothing.
 */
package com.vivo.mobilead.unified.base.listener;

public interface ExposureListener {
    void onExposure();
}
