/*
 * Process-wide holder of the running engine's context, from which the config store is looked up.
 * It also builds a shell context and names the host package from the app context.
 */
package com.elravo.sdk.service;

import com.elravo.remote.ShellAdContext;
import com.elravo.sdk.business.config.server.ServerConfig;
import com.elravo.sdk.business.engine.AdContext;
import com.elravo.sdk.config.ConfigManager;

/**
 * Finds the running engine's services: its config store and the config manager.
 */
public final class ServiceLocator {
    private static final ServiceLocator INSTANCE = new ServiceLocator();
    /**
     * Volatile, so a context set on one thread is seen by readers on other threads.
     */
    private volatile AdContext adContext;

    public static ServiceLocator getInstance() {
        return INSTANCE;
    }

    public void setAdContext(AdContext adContext) {
        this.adContext = adContext;
    }

    /** The engine's server config, or null before an engine exists. */
    public ServerConfig getSdkConfig() {
        // Read once into a local so the null check and the call use the same context.
        AdContext ctx = adContext;
        return ctx == null ? null : ctx.getConfigs();
    }

    public ConfigManager getConfigManager() {
        return ConfigManager.getInstance();
    }

    public static ShellAdContext getShellAdContext() {
        return new ShellAdContext(AdContext.getAppContext());
    }

    public static String getHostPackage() {
        return AdContext.getAppContext() == null ? null : AdContext.getAppContext().getPackageName();
    }
}
