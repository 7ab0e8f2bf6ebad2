/*
 * Converts a list of class names to and from JSON array text for storage.
 */
package com.vivo.adloadsdk.manager.entity;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores the activity class names a plugin declares as a json array.
 */
public class ActivityInfoConverter {

    public String encode(List<String> names) {
        return names == null ? null : new JSONArray(names).toString();
    }

    public List<String> decode(String text) {
        // Null or empty text gives null, while malformed text gives the names read before the
        // error, which may be an empty list.
        if (text == null || text.isEmpty()) {
            return null;
        }
        List<String> names = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(text);
            for (int i = 0; i < array.length(); i++) {
                names.add(array.getString(i));
            }
        } catch (Exception ignored) {
        }
        return names;
    }
}
