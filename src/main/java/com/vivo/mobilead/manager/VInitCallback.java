/*
 * Receives the result of VivoAdHelper.applicationInit: either suceess, or failed with the error.
 */
package com.vivo.mobilead.manager;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface VInitCallback {
    void suceess();

    void failed(VivoAdError error);
}
