/*
 * Keeps one process-wide registry that maps JS API names to handler factories and holds an
 * optional permission checker, an optional thread executor and a table of managers by id.
 * Factories are registered once by name, and each later lookup asks the factory for a new handler.
 * Managers are created here and recorded under their id. They are held only weakly, so a lookup
 * finds a manager only while something else still references it.
 */
package com.elravo.adn.base.web.js.jssdk;

import android.util.SparseArray;

import com.elravo.adn.base.web.js.jssdk.handler.IJsApiHandler;
import com.elravo.adn.base.web.js.jssdk.handler.JsApiHandlerFactory;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/** Process-wide JS SDK: the handler factories by API name, the permission check, the pages' managers. */
public final class JsApiCenter {
    /**
     * Created eagerly when the class loads, so getInstance needs no locking and always returns the
     * same object.
     */
    private static final JsApiCenter INSTANCE = new JsApiCenter();

    /**
     * Guarded by this object's lock: registerHandler writes to it and createHandler reads from it,
     * and both are synchronized.
     */
    private final Map<String, JsApiHandlerFactory> factories = new HashMap<>();
    private final ManagerRegistry managerRegistry = new ManagerRegistry();
    private JsPermissionChecker permissionChecker;
    private JsThreadExecutor threadExecutor;

    private JsApiCenter() {
    }

    public static JsApiCenter getInstance() {
        return INSTANCE;
    }

    /**
     * Each name maps to the same factory. Registering a name again replaces its earlier factory,
     * so the last call wins.
     */
    public synchronized void registerHandler(String[] apiNames, JsApiHandlerFactory factory) {
        for (String name : apiNames) {
            factories.put(name, factory);
        }
    }

    /**
     * Returns null for an unregistered name. Otherwise it returns whatever the factory's
     * createHandler gives, which is called once for every lookup.
     */
    synchronized IJsApiHandler createHandler(String api) {
        JsApiHandlerFactory factory = factories.get(api);
        return factory == null ? null : factory.createHandler();
    }

    public void setPermissionChecker(JsPermissionChecker checker) {
        permissionChecker = checker;
    }

    public void setThreadExecutor(JsThreadExecutor executor) {
        threadExecutor = executor;
    }

    JsThreadExecutor getThreadExecutor() {
        return threadExecutor;
    }

    /**
     * Denies by default: with no checker set, every check returns false.
     */
    public boolean checkPermission(String componentId, String url, String accessStatus) {
        // Reading the field once into a local makes the null test and the call use the same
        // checker, even if setPermissionChecker runs in between.
        JsPermissionChecker checker = permissionChecker;
        return checker != null && checker.checkPermission(componentId, url, accessStatus);
    }

    /**
     * A new manager with the same id as an earlier one replaces that entry in the registry.
     */
    public JsApiManager createManager(IJsApiInterface iface, int managerId) {
        JsApiManager manager = new JsApiManager(iface, managerId);
        managerRegistry.put(managerId, manager);
        return manager;
    }

    public ManagerRegistry getManagerRegistry() {
        return managerRegistry;
    }

    /** The pages' managers by id, held only while their pages hold them. */
    public static class ManagerRegistry {
        /**
         * Weak references let the table drop a manager once nothing else holds it. The entry
         * itself stays, and its get() then returns null.
         */
        private final SparseArray<WeakReference<JsApiManager>> managers = new SparseArray<>();

        synchronized void put(int id, JsApiManager manager) {
            managers.put(id, new WeakReference<>(manager));
        }

        /**
         * Returns null in two cases: the id was never put, or its manager has been
         * garbage-collected.
         */
        public synchronized JsApiManager getManager(int id) {
            WeakReference<JsApiManager> manager = managers.get(id);
            return manager == null ? null : manager.get();
        }
    }
}
