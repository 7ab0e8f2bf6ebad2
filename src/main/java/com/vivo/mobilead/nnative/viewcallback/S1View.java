/*
 * View callback whose getBtnCompntInfo returns null unless a view overrides it.
 */
package com.vivo.mobilead.nnative.viewcallback;

import org.json.JSONObject;

public interface S1View {
    default JSONObject getBtnCompntInfo() {
        return null;
    }
}
