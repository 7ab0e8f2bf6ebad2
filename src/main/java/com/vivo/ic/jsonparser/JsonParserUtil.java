package com.vivo.ic.jsonparser;

import org.json.JSONObject;

/**
 * Null-safe reads from a JSON object: a missing key or object gives 0 or "".
 */
public final class JsonParserUtil {
    private JsonParserUtil() {
    }

    public static int getInt(String key, JSONObject json) {
        // optInt also turns numeric strings into ints and gives 0 for anything else.
        return json == null ? 0 : json.optInt(key);
    }

    public static String getString(String key, JSONObject json) {
        return json == null ? "" : json.optString(key);
    }
}
