/*
 * Render outcome of a small card: the view with its ad on success, or failure.
 */
package com.vivo.mobilead.smallcard;

import com.vivo.ad.model.AdData;

public interface SmallCardCallback {
    void onRenderSuccess(final SmallCardView adContainer, final AdData adData);
    void onRenderFailed();
}
