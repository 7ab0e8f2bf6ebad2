/*
 * Singleton that registers itself as the config-removed listener of the SDK's ServerConfig, taken
 * from ServiceLocator, and forwards each removal to the registered model listeners. Each listener
 * receives the field of the slot config named by its getEngineName, or null. Each registration and
 * each removal re-checks which ServerConfig is current, so a replaced config gets the listener
 * attached too.
 */
package com.elravo.sdk.config;

import com.elravo.sdk.business.config.server.ServerConfig;
import com.elravo.sdk.business.modelconfig.ModelConfigListener;
import com.elravo.sdk.service.ServiceLocator;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands each model its sub-config (the slot config field named by the model) whenever a slot's
 * config is stored, and clears all configs on request.
 */
public final class ConfigManager implements ServerConfig.ServerConfigRemovedListener {
    private static final ConfigManager INSTANCE = new ConfigManager();
    private final List<ModelConfigListener> listeners = new CopyOnWriteArrayList<>();
    private ServerConfig watched;

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public void registerModelConfigListener(ModelConfigListener listener) {
        listeners.add(listener);
        watch();
    }

    private synchronized ServerConfig watch() {
        ServerConfig config = ServiceLocator.getInstance().getSdkConfig();
        // The listener is attached only when the config differs from the watched one, so repeated
        // registrations add no duplicates; a null config keeps the old one.
        if (config != null && config != watched) {
            watched = config;
            config.addConfigRemovedListener(this);
        }
        return watched;
    }

    @Override
    public void onConfigRemoved(String slotKey) {
        // With no config or no slot JSON, every listener gets null; with slot JSON, a missing
        // field reaches the listener as an empty string through optString.
        JSONObject slotConfig = watch() == null ? null : watched.getSlotConfigJson(slotKey);
        for (ModelConfigListener l : listeners) {
            l.onModelConfigChanged(slotKey, slotConfig == null ? null : slotConfig.optString(l.getEngineName()), 1);
        }
    }

    public void clearAllConfigs() {
        ServerConfig config = ServiceLocator.getInstance().getSdkConfig();
        if (config != null) {
            config.clear();
        }
    }
}
