package com.elravo.sdk.business.engine;

import android.content.Context;

import com.elravo.api.GlobalConfig;
import com.elravo.api.IAdCommonParamProvider;
import com.elravo.sdk.business.config.server.ServerConfig;
import com.elravo.sdk.service.NoahConfigModel;
import com.elravo.sdk.service.NoahConfigModel2;
import com.elravo.sdk.service.ServiceLocator;

import java.util.UUID;

/**
 * The SDK engine: app context and host config (process-wide), plus the server config store of this
 * engine. The store is the split-file model once its flag file exists, else the single-file one.
 */
public class AdContext {
    /**
     * These are static, so each new AdContext replaces them for the whole process.
     */
    private static Context appContext;
    private static GlobalConfig globalConfig;

    private final ServerConfig configs;
    private final IdProvider idProvider = new IdProvider();

    public AdContext(Context context, GlobalConfig config) {
        // The application context is kept instead of the passed one, so the static field holds no
        // activity.
        appContext = context.getApplicationContext();
        globalConfig = config;
        // The flag is read once, here, so the store type is fixed for the life of this engine.
        configs = NoahConfigModel2.loadUseNewModelFlag(appContext)
                ? new NoahConfigModel2(appContext, this) : new NoahConfigModel(appContext, this);
        // Registered only after the store has been built.
        ServiceLocator.getInstance().setAdContext(this);
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static GlobalConfig getGlobalConfig() {
        return globalConfig;
    }

    /** A common parameter answered by the host's provider, or null without one. */
    public static Object getCommonParam(String method) {
        IAdCommonParamProvider provider = globalConfig == null ? null : globalConfig.getAdCommonParamProvider();
        return provider == null ? null : provider.getCommonParam(method);
    }

    public ServerConfig getConfigs() {
        return configs;
    }

    public IdProvider getIdProvider() {
        return idProvider;
    }

    /** Id of this engine instance, used as request-id prefix. */
    public static class IdProvider {
        /**
         * A random UUID with its four dashes removed gives 32 hex characters.
         */
        private final String id = UUID.randomUUID().toString().replace("-", "");

        public String getId() {
            return id;
        }
    }
}
