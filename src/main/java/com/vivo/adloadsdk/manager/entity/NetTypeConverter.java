/*
 * Converts a list of integer network types to and from JSON array text.
 */
package com.vivo.adloadsdk.manager.entity;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores the network types a plugin may be applied on as a json array.
 */
public class NetTypeConverter {

    public String encode(List<Integer> types) {
        return types == null ? null : new JSONArray(types).toString();
    }

    public List<Integer> decode(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        List<Integer> types = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(text);
            for (int i = 0; i < array.length(); i++) {
                // getInt fails on a non-numeric entry, which ends the loop and keeps the types
                // read so far, e.g. [1,"x",2] gives [1].
                types.add(array.getInt(i));
            }
        } catch (Exception ignored) {
        }
        return types;
    }
}
