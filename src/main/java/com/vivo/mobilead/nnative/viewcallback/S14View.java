/*
 * View callback whose getClickInfo returns null unless a view overrides it.
 */
package com.vivo.mobilead.nnative.viewcallback;

import com.vivo.mobilead.model.ViewClickInfo;

public interface S14View {
    default ViewClickInfo getClickInfo() {
        return null;
    }
}
