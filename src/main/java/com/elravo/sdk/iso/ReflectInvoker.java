/*
 * Turns a slash- or dot-separated class name and a JVM descriptor into a resolved member,
 * searching the class and then its superclasses, and calls it with access checks turned off. Any
 * lookup failure comes back as null. An exception thrown by the called code is rethrown: runtime
 * exceptions and errors as they are, checked ones wrapped in a RuntimeException.
 */
package com.elravo.sdk.iso;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Calls members described by owner class name, member name and JVM descriptor. A member that can't
 * be resolved gives null; an exception thrown by the member itself reaches the caller unwrapped.
 */
public final class ReflectInvoker {
    private ReflectInvoker() {
    }

    public static Object invokeVirtual(Object target, Object[] args, String owner, String name, String desc) {
        Method m = findMethod(owner, name, desc);
        // A null target gives null rather than calling an instance method without a receiver.
        return m == null || target == null ? null : call(m, target, args);
    }

    public static Object invokeInterface(Object target, Object[] args, String owner, String name, String desc) {
        // Same lookup as a virtual call; findMethod's final getMethod step reaches public methods
        // declared in interfaces.
        return invokeVirtual(target, args, owner, name, desc);
    }

    public static Object invokeStatic(Object[] args, String owner, String name, String desc) {
        Method m = findMethod(owner, name, desc);
        return m == null ? null : call(m, null, args);
    }

    public static Object newInstance(Object[] args, String owner, String desc) {
        try {
            Constructor<?> c = loadClass(owner).getDeclaredConstructor(parseParams(desc));
            c.setAccessible(true);
            return c.newInstance(args == null ? new Object[0] : args);
        } catch (InvocationTargetException e) {
            throw unwrap(e);
        } catch (Throwable t) {
            return null;
        }
    }

    public static Object getField(Object target, String owner, String name, String desc) {
        try {
            Field f = findField(loadClass(owner), name);
            // The field is found by name alone, nearest class first; desc plays no part in the
            // lookup.
            return f == null || target == null ? null : f.get(target);
        } catch (Throwable t) {
            return null;
        }
    }

    public static Object getStaticField(String owner, String name, String desc) {
        try {
            Field f = findField(loadClass(owner), name);
            return f == null ? null : f.get(null);
        } catch (Throwable t) {
            return null;
        }
    }

    private static Object call(Method m, Object target, Object[] args) {
        try {
            return m.invoke(target, args == null ? new Object[0] : args);
        } catch (InvocationTargetException e) {
            throw unwrap(e);
        } catch (IllegalAccessException | IllegalArgumentException e) {
            // Wrong argument count or types, or a refused access, give null just like a member
            // that was not found.
            return null;
        }
    }

    private static RuntimeException unwrap(InvocationTargetException e) {
        Throwable cause = e.getCause();
        if (cause instanceof RuntimeException) {
            return (RuntimeException) cause;
        }
        if (cause instanceof Error) {
            // Errors are thrown from here, so unwrap returns only for runtime or checked causes; a
            // checked cause is wrapped so callers need no throws clause.
            throw (Error) cause;
        }
        return new RuntimeException(cause);
    }

    private static Field findField(Class<?> c, String name) {
        // Walking up from the owner finds private fields declared in a superclass; a subclass
        // field with the same name hides it and wins.
        for (; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
            }
        }
        return null;
    }

    private static Method findMethod(String owner, String name, String desc) {
        try {
            Class<?>[] params = parseParams(desc);
            // Each class's declared methods are tried first, which reaches non-public ones; only
            // if the whole chain misses does getMethod search public members.
            for (Class<?> c = loadClass(owner); c != null; c = c.getSuperclass()) {
                try {
                    Method m = c.getDeclaredMethod(name, params);
                    m.setAccessible(true);
                    return m;
                } catch (NoSuchMethodException ignored) {
                }
            }
            Method m = loadClass(owner).getMethod(name, params);
            m.setAccessible(true);
            return m;
        } catch (Throwable t) {
            return null;
        }
    }

    private static Class<?> loadClass(String name) throws ClassNotFoundException {
        // Internal names such as java/lang/String become binary names, and false loads the class
        // without running its static initializer.
        return Class.forName(name.replace('/', '.'), false, ReflectInvoker.class.getClassLoader());
    }

    static Class<?>[] parseParams(String desc) throws ClassNotFoundException {
        List<Class<?>> list = new ArrayList<>();
        int i = desc.indexOf('(') + 1;
        int end = desc.indexOf(')');
        while (i < end) {
            int start = i;
            while (desc.charAt(i) == '[') {
                i++;
            }
            if (desc.charAt(i) == 'L') {
                // For an object type i stops on the closing ;, and the increment below steps past
                // it; for a primitive that increment covers its single letter.
                i = desc.indexOf(';', i);
            }
            i++;
            list.add(typeOf(desc.substring(start, i)));
        }
        return list.toArray(new Class<?>[0]);
    }

    private static Class<?> typeOf(String d) throws ClassNotFoundException {
        switch (d.charAt(0)) {
            case 'Z': return boolean.class;
            case 'B': return byte.class;
            case 'C': return char.class;
            case 'S': return short.class;
            case 'I': return int.class;
            case 'J': return long.class;
            case 'F': return float.class;
            case 'D': return double.class;
            case 'V': return void.class;
            case 'L': return loadClass(d.substring(1, d.length() - 1));
            // Array descriptors arrive here with their leading [, a form Class.forName accepts
            // once slashes become dots.
            default: return Class.forName(d.replace('/', '.'), false, ReflectInvoker.class.getClassLoader());
        }
    }
}
