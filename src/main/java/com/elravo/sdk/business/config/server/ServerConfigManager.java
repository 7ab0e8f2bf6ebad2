package com.elravo.sdk.business.config.server;

import com.elravo.common.ThreadManager;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.common.net.request.Request2;
import com.elravo.sdk.common.net.request.Response2;
import com.elravo.sdk.service.BaseConfigModel;
import com.elravo.sdk.service.ServiceLocator;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Single global values: read from the stored config, or asked of the config server one key at a
 * time ({"key": k} posted to the config URL; the answer's data holds the key). A fetched value is
 * kept in the store and read from then on.
 */
public final class ServerConfigManager {
    private static final ServerConfigManager INSTANCE = new ServerConfigManager();

    public static ServerConfigManager getInstance() {
        return INSTANCE;
    }

    public interface ConfigCallback {
        void onResult(boolean received, String key, String value);
    }

    public String getString(String key, String def) {
        ServerConfig config = ServiceLocator.getInstance().getSdkConfig();
        // Without a config store the default is returned, never null unless def is null.
        return config == null ? def : config.getGlobalSdkConfigString(key, def);
    }

    public void requestConfig(final String key, final ConfigCallback callback) {
        final ServerConfig config = ServiceLocator.getInstance().getSdkConfig();
        if (config == null) {
            // Without a store the callback runs at once on the calling thread; otherwise it runs
            // later on a ThreadManager thread.
            callback.onResult(false, key, null);
            return;
        }
        ThreadManager.execute(new Runnable() {
            @Override
            public void run() {
                String value = null;
                try {
                    Response2 response = new Request2(config.getConfigUrl(false), new JSONObject().put("key", key).toString(),
                            new HashMap<String, Object>()).execute();
                    JSONObject json = new JSONObject(response.getBody().string());
                    // Only code 0 counts as an answer; a response without a code reads as -1 and
                    // is treated as no answer.
                    JSONObject data = json.optInt("code", -1) == 0 ? json.optJSONObject("data") : null;
                    // A key missing from data gives null (not received); a key that is present is
                    // read as a string whatever its JSON type.
                    value = data == null || !data.has(key) ? null : data.optString(key);
                    if (value != null) {
                        ((BaseConfigModel) config).fetchedGlobalValues.put(key, value);
                    }
                } catch (Exception e) {
                    // Network and parse errors are only logged; the callback is still called once,
                    // with received false.
                    RunLog.w("ServerConfigManager", "request config %s failed: %s", key, e);
                }
                callback.onResult(value != null, key, value);
            }
        });
    }
}
