package com.elravo.sdk.util;

import java.lang.reflect.Method;

public final class ReflectUtil {
    private ReflectUtil() {
    }

    /** Calls a public static method by name with matching arity; null when it can't be found. */
    public static Object invokeStaticMethod(String className, String method, Object[] args) throws Exception {
        Class<?> clazz = Class.forName(className);
        // Only name and arity are compared, so with overloads of equal arity the one getMethods
        // lists first is called, and that order is not fixed.
        for (Method m : clazz.getMethods()) {
            if (m.getName().equals(method) && m.getParameterTypes().length == args.length) {
                return m.invoke(null, args);
            }
        }
        return null;
    }
}
