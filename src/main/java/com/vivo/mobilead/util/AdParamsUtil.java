package com.vivo.mobilead.util;

import com.vivo.mobilead.unified.base.AdParams;

public final class AdParamsUtil {
    private AdParamsUtil() {
    }

    /** The media's params pointed at another slot, e.g. a partner source's. */
    public static AdParams withPositionId(AdParams adParams, String positionId) {
        // With no media params, the result holds only the position id.
        return adParams == null ? new AdParams(positionId) : adParams.copyFor(positionId);
    }
}
