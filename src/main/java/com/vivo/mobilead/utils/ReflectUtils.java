package com.vivo.mobilead.utils;

/**
 * Reflection for classes found by name: a plugin's, or the host's own copy. Failures are thrown;
 * the callers catch them.
 */
public class ReflectUtils {

    /**
     * Calls a public method; null types and args mean a method without parameters.
     */
    public static Object invokeMethod(Object target, String name, Class<?>[] types, Object[] args) throws Exception {
        // Public methods only, inherited ones included. A method's own exception comes wrapped in
        // InvocationTargetException.
        return target.getClass().getMethod(name, types == null ? new Class<?>[0] : types)
                .invoke(target, args == null ? new Object[0] : args);
    }

    public static Object invokeStaticMethod(Class<?> clazz, String name, Class<?>[] types, Object[] args) throws Exception {
        // The class must be exactly right; no subclass lookup is done for statics.
        return clazz.getMethod(name, types == null ? new Class<?>[0] : types)
                .invoke(null, args == null ? new Object[0] : args);
    }

    public static Object newInstance(String className) throws Exception {
        // Needs a public no-argument constructor, found through this class's loader.
        return Class.forName(className).getConstructor().newInstance();
    }

    public static Object newInstance(Class<?> clazz, Class<?>[] types, Object[] args) throws Exception {
        // Types and args must match a public constructor in count and order.
        return clazz.getConstructor(types).newInstance(args);
    }
}
