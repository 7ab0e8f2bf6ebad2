package com.vivo.mobilead.utils;

public class ReflectUtils {
    public static int invokeMethod(Object value, String text, Object value2, Object value3) {
        return 0;
    }

    public static int invokeMethod(Object value, String text, Class<?>[] clazz, Object[] value3) {
        return 0;
    }

    public static Object invokeStaticMethod(Class<?> clazz, String text, Object value, Object value3) {
        return null;
    }

    public static Object newInstance(String text) {
        return null;
    }

    public static Object newInstance(Class<?> clazz, Class[] clazz1, Object[] value) {
        return null;
    }
}
