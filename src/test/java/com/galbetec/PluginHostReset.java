/*
 * Puts the plugin host's static and singleton state back by writing private fields through
 * reflection. After a reset the initializer has no application, core or retries, plugin mode is
 * enabled, no light app or plugin class loader is held, the plugin manager singleton is dropped,
 * and the reporter has no pending reports.
 */
package com.galbetec;

import com.galbetec.plugin.GalbeTecInitializer;
import com.vivo.adloadsdk.LightApp;
import com.vivo.adloadsdk.manager.PluginManager;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Robolectric keeps static state between tests; this puts the plugin host's singletons back to
 * their state at process start.
 */
public final class PluginHostReset {

    /**
     * Static fields go through the overload that takes the class explicitly with a null target.
     * The reporter's pending map is cleared in place rather than replaced, so the reporter keeps
     * the same map object.
     */
    public static void reset() throws Exception {
        set(GalbeTecInitializer.getInstance(), "application", null);
        set(GalbeTecInitializer.getInstance(), "initialized", false);
        set(GalbeTecInitializer.getInstance(), "adCore", null);
        set(GalbeTecInitializer.getInstance(), "initRetryCount", 0);
        set(null, PluginLoader.class, "enabled", true);
        set(null, PluginLoader.class, "lastSyncTime", -1L);
        set(LightApp.getInstance(), "application", null);
        set(LightApp.getInstance(), "pluginClassLoader", null);
        set(null, PluginManager.class, "instance", null);
        ((Map<?, ?>) get(PluginReporter.getInstance(), "pendingReports")).clear();
    }

    /**
     * Looks the field up on the target's runtime class. getDeclaredField does not search
     * superclasses, so a field declared in a parent class raises NoSuchFieldException.
     */
    private static void set(Object target, String name, Object value) throws Exception {
        set(target, target.getClass(), name, value);
    }

    private static void set(Object target, Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        // With a null target, Field.set writes the static field of the given class.
        field.set(target, value);
    }

    private static Object get(Object target, String name) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }
}
