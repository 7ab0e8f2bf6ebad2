package com.vivo.mobilead.component;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Geometry and state of an ad view's parts (ad body, buttons, close), sent with click reports.
 */
public interface ComponentInfoProvider {
    JSONObject getAdCompntInfo();

    /**
     * Buttons come as an array because a view may have several.
     */
    JSONArray getBtnCompntInfos();

    JSONObject getCloseCompntInfo();
}
