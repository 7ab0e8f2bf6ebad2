/*
 * Thin wrappers over one shared Gson instance for turning objects into JSON and back.
 */
package com.meltezo.base.sdk.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class GsonUtils {

    private static final Gson GSON = new Gson();

    public static <T> T toModel(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }

    /**
     * Gives the same result as toJson.
     */
    public static String toJSONString(Object obj) {
        return toJson(obj);
    }

    public static <T> List<T> parseArray(String json, Class<T> clazz) {
        // Builds List<clazz> as the target type, since a plain List.class would yield untyped maps
        // instead of clazz objects.
        return GSON.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
    }
}
