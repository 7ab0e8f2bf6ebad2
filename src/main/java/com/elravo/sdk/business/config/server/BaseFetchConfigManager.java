/*
 * Fetches server configuration for an ad slot over the network and turns each reply into either a
 * data object or a failure message. buildRequest stores the start time and the backup-url flag in
 * the request data. onSuccess times the parse on the slot's monitor, and parseResponse reads or
 * decrypts the body and checks its code. The result then goes to handleResponse or to the
 * subclass's handleFailure. A server code of 1 stores a depeak timestamp in shared preferences,
 * which isThrottled later compares against a configurable interval.
 */
package com.elravo.sdk.business.config.server;

import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.TextUtils;

import com.elravo.apm.model.CtType;
import com.elravo.baseutil.LogUtil;
import com.elravo.baseutil.NumberParser;
import com.elravo.baseutil.StringUtil;
import com.elravo.logger.NHLogger;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.engine.SlotContext;
import com.elravo.sdk.business.engine.AdContext;
import com.elravo.sdk.business.engine.TokenProbeManager;
import com.elravo.sdk.common.net.request.NetError;
import com.elravo.sdk.common.net.request.RequestCallback;
import com.elravo.sdk.common.net.request.RequestHelper;
import com.elravo.sdk.common.net.request.Request2;
import com.elravo.sdk.common.net.request.Response2;
import com.elravo.sdk.iso.ReflectInvoker;
import com.elravo.sdk.stats.wa.StatsReporter;
import com.elravo.sdk.util.CipherUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseFetchConfigManager implements RequestCallback {
    public final AdContext environment;
    /**
     * Public and not final, so it can be replaced after construction; every lookup below reads
     * whatever slot is current at call time.
     */
    public SlotContext slot;

    public BaseFetchConfigManager(SlotContext slot, AdContext environment) {
        this.environment = environment;
        this.slot = slot;
    }

    /**
     * Receives a readable reason for net errors, non-200 statuses, empty bodies, bad JSON and
     * non-zero server codes.
     */
    public abstract void handleFailure(Request2 request, String message);

    /**
     * buildRequest reads "sid" from the returned object without a null check, so implementations
     * must return a non-null object.
     */
    public abstract JSONObject requestSidConfig(String configKey, boolean refresh);

    @Override
    public void onFailure(Request2 request, NetError netError) {
        // Only this fixed text reaches handleFailure; the NetError detail is dropped here.
        handleFailure(request, "request config fail by net error");
    }

    /**
     * Returns the "data" JSONObject on success or a String reason on any failure, and onSuccess
     * tells them apart with instanceof.
     */
    public final Object parseResponse(Response2 response) {
        String body;
        // The HTTP status is checked first, so the body of a non-200 reply is never read.
        if (response.getCode() != 200) {
            return "request config success but code != 200";
        }
        try {
            // With encryption on for this environment, the raw bytes are decrypted; otherwise the
            // body is decoded directly as a string.
            if (RequestHelper.isEncryptEnabled(this.environment)) {
                body = CipherUtil.decrypt(response.getBody().bytes(), this.environment);
            } else {
                body = response.getBody().string();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A read failure becomes null, which the empty check below reports as an empty body.
            body = null;
        }
        if (StringUtil.isEmpty(body)) {
            return "request config success but body is empty";
        }
        try {
            JSONObject json = new JSONObject(body);
            // A missing code defaults to -1 and is treated as a failure.
            int optInt = json.optInt("code", -1);
            // Code 1 records the depeak time and still falls through as a failure, so
            // {"code":1,"msg":"busy"} stores the current time and returns "busy".
            if (optInt == 1) {
                recordDepeakTime();
            }
            if (optInt != 0) {
                return json.optString("msg", "request config success but code != 0");
            }
            JSONObject data = json.optJSONObject("data");
            if (data == null) {
                return "request config success but data is empty";
            }
            return data;
        } catch (JSONException e) {
            RunLog.e("BaseFetchConfigManager", "processResponseData error: %s", body);
            NHLogger.sendException(e);
            return "request config success but json is error";
        }
    }

    /**
     * Default interval is 300000 ms. A record made 120000 ms ago gives true. With no record the
     * last time is -1, the difference is about the current epoch millis and the result is false.
     * Math.abs also makes a stored time up to one interval in the future count as throttled.
     */
    public boolean isThrottled() {
        long interval = this.slot.getEngine().getConfigs().getSlotLongConfig(this.slot.getSlotKey(), "sdk_mda_depeak_interval", 300000L);
        if (Math.abs(System.currentTimeMillis() - getLastDepeakTime()) <= interval) {
            LogUtil.logSlot("Noah-Ad", this.slot.getSlotKey(), "mediations削峰 sdk_vn:14.3.4004");
            return true;
        }
        return false;
    }

    /**
     * Ends the network timing, starts the parse timing, parses, then ends the parse timing before
     * dispatching. The end calls take the CtType's "type" string, while start takes the CtType
     * itself.
     */
    @Override
    public void onSuccess(Response2 response) {
        // close the network timing and time the response parsing on the slot's CtMonitor
        ReflectInvoker.invokeVirtual(this.slot.getCtMonitor(),
                new Object[]{(String) ReflectInvoker.getField((CtType) ReflectInvoker.getStaticField("com.elravo.apm.model.CtType", "fetchHttpSsp",
                "Lcom/elravo/apm/model/CtType;"), "com.elravo.apm.model.CtType", "type", "Ljava/lang/String;")},
                "com.elravo.apm.model.CtMonitor", "end", "(Ljava/lang/String;)V");
        ReflectInvoker.invokeVirtual(this.slot.getCtMonitor(),
                new Object[]{(CtType) ReflectInvoker.getStaticField("com.elravo.apm.model.CtType", "fetchHttpSspRespParse",
                "Lcom/elravo/apm/model/CtType;")}, "com.elravo.apm.model.CtMonitor", "start",
                "(Lcom/elravo/apm/model/CtType;)V");
        Object parseResponse = parseResponse(response);
        ReflectInvoker.invokeVirtual(this.slot.getCtMonitor(),
                new Object[]{(String) ReflectInvoker.getField((CtType) ReflectInvoker.getStaticField("com.elravo.apm.model.CtType", "fetchHttpSspRespParse",
                "Lcom/elravo/apm/model/CtType;"), "com.elravo.apm.model.CtType", "type", "Ljava/lang/String;")},
                "com.elravo.apm.model.CtMonitor", "end", "(Ljava/lang/String;)V");
        if (parseResponse instanceof JSONObject) {
            handleResponse(response.getRequest(), (JSONObject) parseResponse);
        } else if (parseResponse instanceof String) {
            handleFailure(response.getRequest(), (String) parseResponse);
        } else {
            handleFailure(response.getRequest(), "[request config fail]");
        }
    }

    /**
     * Does nothing unless "token_str" is present.
     */
    public void handleResponse(Request2 request, JSONObject json) {
        if (json.has("token_str")) {
            boolean checkToken = true;
            JSONObject globalConfig = json.optJSONObject("global_config");
            // A check_token_switch inside the reply's global_config wins. Otherwise the SDK global
            // config is used, defaulting to 0. The check runs only when the value is exactly 1.
            if (globalConfig == null || !globalConfig.has("check_token_switch")) {
                if (1 != this.environment.getConfigs().getGlobalSdkConfigInt("check_token_switch", 0)) {
                    checkToken = false;
                }
            } else if (1 != globalConfig.optInt("check_token_switch")) {
                checkToken = false;
            }
            String token = json.optString("token_str");
            if (checkToken && StringUtil.isNotEmpty(token)) {
                // Mediation kv pairs are taken first from stored configs. Next comes the first
                // slot_configs entry, but only if its slot_key matches this slot. Last comes the
                // slot's string config, defaulting to "".
                String mediationKvPairs = this.slot.getEngine().getConfigs().getMediationKvPairs(this.slot.getSlotKey());
                if (mediationKvPairs == null) {
                    JSONArray slotConfigs = json.optJSONArray("slot_configs");
                    if (slotConfigs != null && slotConfigs.length() > 0) {
                        JSONObject firstSlotConfig = slotConfigs.optJSONObject(0);
                        if (firstSlotConfig != null && TextUtils.equals(this.slot.getSlotKey(), firstSlotConfig.optString("slot_key"))) {
                            mediationKvPairs = firstSlotConfig.optString("mediation_kv_pairs");
                        }
                    }
                    if (mediationKvPairs == null) {
                        mediationKvPairs = this.slot.getEngine().getConfigs().getSlotStringConfig(this.slot.getSlotKey(), "mediation_kv_pairs", "");
                    }
                }
                JSONObject slotConfig = this.slot.getEngine().getConfigs().getSlotConfigJson(this.slot.getSlotKey());
                StatsReporter.reportTokenCheck(this.slot, json.optJSONObject("kv_pairs"), mediationKvPairs, slotConfig);
                int maxProbSize = getCheckTokenSize(globalConfig);
                LogUtil.log("Noah-Debug", "BaseFetchConfigManager", new String[]{"handleResponseSuccess, max prob size = " + maxProbSize});
                TokenProbeManager.getInstance().checkToken(this.slot, token, maxProbSize, json.optJSONObject("kv_pairs"), mediationKvPairs, slotConfig);
            }
            // The token is removed whether or not it was checked, which mutates the caller's
            // object so later handling never sees it.
            json.remove("token_str");
        }
    }

    /**
     * Reads the flag buildRequest stored; a missing or non-Boolean value gives false.
     */
    public boolean usesBackupUrl(Request2 request) {
        Map<String, Object> requestData = request.getRequestData();
        if (requestData.get("use_backup_url") instanceof Boolean) {
            return ((Boolean) requestData.get("use_backup_url")).booleanValue();
        }
        return false;
    }

    /**
     * Uses the reply's global_config value when present, else the SDK global config with default
     * 10. Negative results become 10 while zero is kept, so -3 gives 10 and 0 gives 0.
     */
    public final int getCheckTokenSize(JSONObject globalConfig) {
        int size;
        if (globalConfig == null || !globalConfig.has("check_token_size")) {
            size = this.environment.getConfigs().getGlobalSdkConfigInt("check_token_size", 10);
        } else {
            size = globalConfig.optInt("check_token_size");
        }
        return size < 0 ? 10 : size;
    }

    /**
     * Stores wall-clock millis as a string under the same preferences file and key that
     * getLastDepeakTime reads; apply() commits asynchronously.
     */
    public final void recordDepeakTime() {
        LogUtil.logSlot("Noah-Ad", this.slot.getSlotKey(), "start mediations削峰 sdk_vn:14.3.4004");
        SharedPreferences sharedPreferences = (SharedPreferences) ReflectInvoker.invokeStatic(new Object[]{this.environment.getAppContext(),
                "noah_sdk_mda_depeak"}, "com.elravo.sp.SharedPreferencesUtils", "getSharedPreferences",
                "(Landroid/content/Context;Ljava/lang/String;)Landroid/content/SharedPreferences;");
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("noah_sdk_mda_last_depeak_time", String.valueOf(System.currentTimeMillis()));
        edit.apply();
    }

    /**
     * Passes stateFlag where reportSuccess passes the backup-url flag, and -1 where reportSuccess
     * passes 1.
     */
    public void reportRequest(Request2 request, String message, boolean stateFlag, boolean resultFlag, boolean sourceFlag) {
        StatsReporter.reportConfigRequest(this.slot, stateFlag, resultFlag, sourceFlag, -1, getRequestElapsed(request));
    }

    public void reportSuccess(Request2 request, boolean resultFlag, boolean sourceFlag) {
        StatsReporter.reportConfigRequest(this.slot, usesBackupUrl(request), resultFlag, sourceFlag, 1, getRequestElapsed(request));
    }

    /**
     * Uses uptimeMillis, the same clock buildRequest stamps with. If the start time is missing,
     * startTime stays -1 and the result is the current uptime plus one.
     */
    public final long getRequestElapsed(Request2 request) {
        Map<String, Object> requestData = request.getRequestData();
        long startTime = -1;
        if (requestData.get("key_start_time") instanceof Long) {
            startTime = ((Long) requestData.get("key_start_time")).longValue();
        }
        return SystemClock.uptimeMillis() - startTime;
    }

    /**
     * usesBackupUrl and getRequestElapsed later read back the "use_backup_url" and
     * "key_start_time" entries. requestSidConfig is called once per build, and its "sid" is copied
     * into the request data.
     */
    public Request2 buildRequest(String url, boolean useBackupUrl, String configKey, boolean refresh) {
        HashMap hashMap = new HashMap();
        hashMap.put("use_backup_url", Boolean.valueOf(useBackupUrl));
        hashMap.put("key_start_time", Long.valueOf(SystemClock.uptimeMillis()));
        JSONObject requestConfig = requestSidConfig(configKey, refresh);
        hashMap.put("key_sid", requestConfig.optString("sid"));
        return RequestHelper.createRequest(this.environment, requestConfig, url, hashMap);
    }

    /**
     * Joins the engine's id and the current millis with an underscore, so id "X" at 12345 ms gives
     * "X_12345".
     */
    public static String createRequestId(SlotContext slot) {
        return slot.getEngine().getIdProvider().getId() + "_" + System.currentTimeMillis();
    }

    public JSONObject getSlotConfig(String slotKey) {
        return this.slot.getEngine().getConfigs().getSlotConfigJson(slotKey);
    }

    /**
     * An absent or empty value gives -1, and so does an unparseable one through the parser's
     * default.
     */
    public final long getLastDepeakTime() {
        String lastTime = ((SharedPreferences) ReflectInvoker.invokeStatic(new Object[]{this.environment.getAppContext(), "noah_sdk_mda_depeak"},
                "com.elravo.sp.SharedPreferencesUtils", "getSharedPreferences",
                "(Landroid/content/Context;Ljava/lang/String;)Landroid/content/SharedPreferences;"))
                .getString("noah_sdk_mda_last_depeak_time", "");
        if (StringUtil.isNotEmpty(lastTime)) {
            return NumberParser.parseLong(lastTime, -1L);
        }
        return -1;
    }
}
