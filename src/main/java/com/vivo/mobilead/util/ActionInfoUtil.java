package com.vivo.mobilead.util;

import com.vivo.ad.data.ClickAreaInfo;
import com.vivo.ad.model.ActionInfo;

public final class ActionInfoUtil {
    private ActionInfoUtil() {
    }

    /** The action of a click: its area as the action type, with no wipe. */
    public static ActionInfo build(ClickAreaInfo clickAreaInfo) {
        // A null area record gives action type 0.
        return new ActionInfo(clickAreaInfo == null ? 0 : clickAreaInfo.getArea(), false, null, null);
    }
}
