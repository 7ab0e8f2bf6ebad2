package com.elravo.adn.base.web.js.jssdk;

import org.json.JSONObject;

/** Prepares ad data for web pages of the JS SDK. */
public final class JsSdkHelper {
    private JsSdkHelper() {
    }

    /** Struct info as JSON for a page: a JSONObject as is, its text parsed, anything else null. */
    public static JSONObject process(Object structInfo) {
        if (structInfo instanceof JSONObject) {
            return (JSONObject) structInfo;
        }
        try {
            // Malformed JSON text throws and is caught below, giving null.
            return structInfo instanceof String ? new JSONObject((String) structInfo) : null;
        } catch (Exception e) {
            return null;
        }
    }
}
