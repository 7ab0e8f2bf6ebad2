/*
 * Turns JSON array text into a list of beans. Each object element becomes a new instance of the
 * class. Its public, non-static, non-transient fields of type String, int, long, boolean or double
 * are set from the key of the same name.
 */
package com.elravo.external.fastjson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * JSON to bean mapping onto public fields of the same name (String, int, long, boolean, double).
 */
public final class JSON {
    private JSON() {
    }

    /** The array's objects as beans; null when the text is not a JSON array. */
    public static <T> List<T> parseArray(String text, Class<T> clazz) {
        // Any failure, whether bad JSON or a reflection error from toBean, ends the whole parse
        // with null rather than a partial list.
        try {
            JSONArray array = new JSONArray(text);
            List<T> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                // Elements that are not objects are skipped, so [{"a":1}, 5] gives one bean.
                if (obj != null) {
                    list.add(toBean(obj, clazz));
                }
            }
            return list;
        } catch (Exception e) {
            return null;
        }
    }

    private static <T> T toBean(JSONObject obj, Class<T> clazz) throws ReflectiveOperationException {
        // Needs an accessible no-argument constructor; without one the whole parse returns null.
        T bean = clazz.getDeclaredConstructor().newInstance();
        for (Field f : clazz.getFields()) {
            int mod = f.getModifiers();
            // A key absent from the object leaves the field as the constructor set it. Fields of
            // any other type are never touched.
            if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || !obj.has(f.getName())) {
                continue;
            }
            Class<?> t = f.getType();
            String name = f.getName();
            if (t == String.class) {
                f.set(bean, obj.optString(name));
            } else if (t == int.class) {
                f.setInt(bean, obj.optInt(name));
            } else if (t == long.class) {
                f.setLong(bean, obj.optLong(name));
            } else if (t == boolean.class) {
                f.setBoolean(bean, obj.optBoolean(name));
            } else if (t == double.class) {
                f.setDouble(bean, obj.optDouble(name));
            }
        }
        return bean;
    }
}
