/*
 * Builds ADN adapters from configs through factories registered per adn id. createAdn looks up
 * each config's factory, builds the adapter, and reports each result, including failures as null,
 * to one listener in list order.
 */
package com.elravo.sdk.business.adn;

import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.adn.adapter.AdnAdapter;
import com.elravo.sdk.business.config.server.ServerAdnConfig;
import com.elravo.sdk.business.engine.SlotContext;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Creates ADN adapters through the factory each ADN registers under its adn id.
 */
public final class AdnCreator {
    /**
     * The concurrent map lets factories be registered and looked up from different threads.
     * Registering an id again replaces its factory.
     */
    private static final Map<Integer, Factory> FACTORIES = new ConcurrentHashMap<>();

    private AdnCreator() {
    }

    public interface Factory {
        AdnAdapter create(SlotContext slot, ServerAdnConfig config);
    }

    public interface OnAdnCreatedListener {
        void onAdnCreated(AdnAdapter adapter);
    }

    public static void register(int adnId, Factory factory) {
        FACTORIES.put(adnId, factory);
    }

    /** Calls the listener once per config, with null when no adapter could be made. */
    public static void createAdn(SlotContext slot, List<ServerAdnConfig> configs, OnAdnCreatedListener listener) {
        for (ServerAdnConfig config : configs) {
            Factory factory = FACTORIES.get(config.getAdnId());
            AdnAdapter adapter = null;
            try {
                // A config whose adn id has no factory yields null.
                adapter = factory == null ? null : factory.create(slot, config);
            } catch (Throwable t) {
                // A Throwable from a factory is logged and the listener still gets null. Only an
                // exception from the listener itself stops the loop.
                RunLog.e("Noah-Core", "create adn %d error", t, config.getAdnId());
            }
            listener.onAdnCreated(adapter);
        }
    }
}
