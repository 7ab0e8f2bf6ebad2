/*
 * Callback through which an exit float ad reports a failed load.
 */
package com.vivo.mobilead.unified.exitFloat;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface ExitFloatAdListener {
    void onAdFailed(VivoAdError vivoAdError);
}
