package com.elravo.sdk.business.config.server;

import com.elravo.apm.model.CtType;
import com.elravo.sdk.business.engine.AdContext;
import com.elravo.sdk.business.engine.SlotContext;
import com.elravo.sdk.common.net.request.Request2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches a slot's mediation config from the config URL (the backup URL after a failure) and
 * stores what the server sends in the engine's config.
 */
public class MediationConfigFetcher extends BaseFetchConfigManager {
    /** Told once per fetch: the stored config data, or null with the failure text. */
    public interface Callback {
        void onResult(JSONObject data, String failure);
    }

    private final Callback callback;

    public MediationConfigFetcher(SlotContext slot, AdContext engine, Callback callback) {
        super(slot, engine);
        this.callback = callback;
    }

    /** Starts the fetch, unless the server asked for a pause (depeak); then fails at once. */
    public void fetch() {
        // A throttled fetch still calls back once, so callers waiting on the result are not left
        // waiting.
        if (isThrottled()) {
            callback.onResult(null, "throttled");
            return;
        }
        send(false);
    }

    private void send(boolean useBackup) {
        // Started on every send, the backup retry included.
        slot.getCtMonitor().start(CtType.fetchHttpSsp);
        buildRequest(environment.getConfigs().getConfigUrl(useBackup), useBackup, slot.getSlotKey(), true).enqueue(this);
    }

    @Override
    public JSONObject requestSidConfig(String configKey, boolean refresh) {
        JSONObject body = new JSONObject();
        try {
            body.put("sid", createRequestId(slot));
            body.put("slot_key", configKey);
            body.put("api_ver", environment.getConfigs().getApiVersion());
            body.put("refresh", refresh);
        } catch (JSONException e) {
            // The keys are fixed literals, so a JSONException here is not expected from normal
            // input.
            throw new IllegalStateException(e);
        }
        return body;
    }

    @Override
    public void handleResponse(Request2 request, JSONObject json) {
        super.handleResponse(request, json);
        // Stored before the callback runs, so the callback sees the new config already in the
        // store.
        environment.getConfigs().updateConfigs(slot.getSlotKey(), json);
        reportSuccess(request, true, true);
        callback.onResult(json, null);
    }

    @Override
    public void handleFailure(Request2 request, String message) {
        // Every failure is reported, both on the main URL and on the backup URL.
        reportRequest(request, message, usesBackupUrl(request), false, true);
        // Only one retry is made: a failure on the backup URL ends the fetch and passes its text
        // to the callback.
        if (!usesBackupUrl(request)) {
            send(true);
        } else {
            callback.onResult(null, message);
        }
    }
}
