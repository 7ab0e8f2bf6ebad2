/*
 * Reports the outcome of loading one ad: its data on success or an AdError.
 */
package com.vivo.mobilead.unified.base.listener;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdError;

public interface AdLoadListener {
    void onSuccess(AdData adData);
    void onFail(AdError adError);
}
