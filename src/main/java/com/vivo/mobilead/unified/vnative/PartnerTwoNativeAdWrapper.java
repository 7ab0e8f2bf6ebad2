/*
 * Its constructor discards both its arguments; only the implicit no-argument BaseAdWrapper
 * constructor runs.
 */
package com.vivo.mobilead.unified.vnative;

import android.content.Context;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.BaseAdWrapper;

public class PartnerTwoNativeAdWrapper extends BaseAdWrapper {
    public PartnerTwoNativeAdWrapper(Context context, AdParams adParams) {
    }
}
