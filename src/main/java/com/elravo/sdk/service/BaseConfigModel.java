/*
 * Base of the config stores: it keeps the app and engine contexts, keyed listener lists,
 * removed-slot listeners and a concurrent map of fetched global values. Slot accessors read
 * through getSlotStringConfig and getSlotIntConfig with a default per key, and getSlotConfigJson
 * scans the slot_configs array of the whole config for a matching slot_key. notifySlotUpdated
 * tells every registered removed-slot listener of a slot.
 */
package com.elravo.sdk.service;

import android.content.Context;

import com.elravo.baseutil.StringUtil;
import com.elravo.sdk.business.config.server.ServerConfig;
import com.elravo.sdk.business.engine.AdContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Base of the config stores. The getCached* hooks let a subclass answer a value before the stored
 * config; here they answer null, but for the global values fetched from the config server.
 */
public abstract class BaseConfigModel implements ServerConfig {
    public final Context context;
    public final AdContext adContext;
    /**
     * Keyed lists of ServerConfig.Listener, held in a plain HashMap that this class itself never
     * reads or writes.
     */
    public final Map<String, ArrayList<ServerConfig.Listener>> listeners = new HashMap<>();
    /**
     * Guarded by its own monitor, both when a listener is added and when the list is copied for
     * notification.
     */
    private final List<ServerConfigRemovedListener> removedListeners = new ArrayList<>();
    /** Global values fetched one at a time (ServerConfigManager.requestConfig); they win over the stored ones. */
    public final Map<String, String> fetchedGlobalValues = new ConcurrentHashMap<>();

    public BaseConfigModel(Context context, AdContext adContext) {
        this.context = context;
        this.adContext = adContext;
    }

    public void clear() {
    }

    protected String getCachedAdnConfig(String slot, String key, int adnId) {
        return null;
    }

    protected String getCachedSlotConfig(String slot, String key) {
        return null;
    }

    protected String getCachedSdkConfig(String slot, String key) {
        return null;
    }

    protected String getCachedGlobalValue(String key) {
        // ConcurrentHashMap rejects null keys, so a null key throws here; a key never fetched
        // answers null.
        return fetchedGlobalValues.get(key);
    }

    protected String getCachedString(String key) {
        return null;
    }

    protected JSONArray getCachedMediations(String slot) {
        return null;
    }

    protected String getCachedDmpLabel() {
        return null;
    }

    protected String getCachedApiVersion() {
        return null;
    }

    /** Hands newly received extended resources to the extended-resource service. */
    protected void loadExtendedResources(String resources) {
        // Nothing happens when no extended-resource service is registered.
        if (ServiceRegistry.extendResService != null) {
            ServiceRegistry.extendResService.init();
        }
    }

    protected void notifySlotUpdated(String slot) {
        List<ServerConfigRemovedListener> copy;
        synchronized (removedListeners) {
            // Because the snapshot is taken under the lock, the callbacks below run without
            // holding it. A listener that registers another one then neither blocks nor hits a
            // ConcurrentModificationException, and the newcomer is first told on the next update.
            copy = new ArrayList<>(removedListeners);
        }
        for (ServerConfigRemovedListener l : copy) {
            l.onConfigRemoved(slot);
        }
    }

    @Override
    public void addConfigRemovedListener(ServerConfigRemovedListener listener) {
        synchronized (removedListeners) {
            removedListeners.add(listener);
        }
    }

    /** The slot's entry of slot_configs in the whole config, or null. */
    @Override
    public JSONObject getSlotConfigJson(String slot) {
        // When the whole config is null, no slot is found.
        JSONObject all = getNullJson();
        JSONArray slots = all == null ? null : all.optJSONArray("slot_configs");
        // The first entry whose slot_key equals slot wins: with [{slot_key:a},{slot_key:b}] and
        // slot b, the second object is returned. A null slot never matches.
        for (int i = 0; slots != null && i < slots.length(); i++) {
            JSONObject obj = slots.optJSONObject(i);
            if (obj != null && obj.optString("slot_key").equals(slot)) {
                return obj;
            }
        }
        return null;
    }

    @Override
    public String getMediationKvPairs(String slot) {
        String value = getSlotStringConfig(slot, "mediation_kv_pairs", null);
        // An empty value becomes null, so callers test only for null.
        return StringUtil.isEmpty(value) ? null : value;
    }

    @Override
    public int getSlotLevel(String slot) {
        return getSlotIntConfig(slot, "slot_level", 0);
    }

    @Override
    public String getSlotType(String slot) {
        return getSlotStringConfig(slot, "slot_type", "");
    }

    @Override
    public String getSlotAppId(String slot) {
        return getSlotStringConfig(slot, "app_id", "");
    }

    @Override
    public String getSlotPid(String slot) {
        return getSlotStringConfig(slot, "pid", "");
    }
}
