/*
 * Builds stat events as flat string maps and queues them in arrival order in one process-wide
 * list. Every report method starts from event(), which sets the event name and, when a slot is
 * given, its slot key and session id. The method then adds its own keys and appends the map. The
 * uploader removes the whole queue at once with drain(), so each event is handed out once.
 */
package com.elravo.sdk.stats.wa;

import com.elravo.sdk.business.download.DownloadStatsInfo;
import com.elravo.sdk.business.engine.SlotContext;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * SDK stat events. Each event is a flat map of strings ("ev" names it) kept in order until the
 * uploader takes it with drain().
 */
public final class StatsReporter {
    /**
     * The synchronized wrapper makes single adds atomic, but compound steps such as
     * copy-then-clear must lock the list itself.
     */
    private static final List<Map<String, String>> EVENTS = Collections.synchronizedList(new ArrayList<>());

    private StatsReporter() {
    }

    private static Map<String, String> event(String name, SlotContext slot) {
        Map<String, String> ev = new HashMap<>();
        ev.put("ev", name);
        // Events without a slot carry no slot_key or session_id keys at all.
        if (slot != null) {
            ev.put("slot_key", slot.getSlotKey());
            ev.put("session_id", slot.getSessionId());
        }
        return ev;
    }

    private static void put(Map<String, String> ev) {
        EVENTS.add(ev);
    }

    /** Removes and returns every event kept so far. */
    public static List<Map<String, String>> drain() {
        // Holding the list's lock across copy and clear keeps an add from landing in between,
        // where it would be cleared without ever being returned.
        synchronized (EVENTS) {
            List<Map<String, String>> out = new ArrayList<>(EVENTS);
            EVENTS.clear();
            return out;
        }
    }

    /** The stat rows of a trigger, one event per component with its rows as JSON. */
    public static void report(SlotContext slot, String trigger, Map<String, JSONArray> statMap, Map<String, String> extra) {
        if (statMap == null) {
            return;
        }
        // Each component gets its own event: a map with keys a and b yields two events, both named
        // after the trigger.
        for (Map.Entry<String, JSONArray> entry : statMap.entrySet()) {
            Map<String, String> ev = event(trigger, slot);
            ev.put("component", entry.getKey());
            // String.valueOf writes the array's JSON text, or "null" for a null array.
            ev.put("rows", String.valueOf(entry.getValue()));
            if (extra != null) {
                // Extra keys go in last, so they override ev, component and rows of the same name.
                ev.putAll(extra);
            }
            put(ev);
        }
    }

    public static void report(String eventCode, String uri, Map<String, String> info, int resultCode, int subCode, String failedMsg) {
        // The name is the event code behind a scheme_ prefix, so open becomes scheme_open; no slot
        // fields are set.
        Map<String, String> ev = event("scheme_" + eventCode, null);
        if (info != null) {
            // Info goes in first, so the fixed uri, result, sub_code and msg keys below override
            // it.
            ev.putAll(info);
        }
        ev.put("uri", uri);
        ev.put("result", String.valueOf(resultCode));
        ev.put("sub_code", String.valueOf(subCode));
        ev.put("msg", failedMsg);
        put(ev);
    }

    public static void reportTokenCheck(SlotContext slot, JSONObject kvPairs, String mediationKvPairs, JSONObject slotConfig) {
        Map<String, String> ev = event("token_check", slot);
        // Written as the object's JSON text, or "null" when kvPairs is null.
        ev.put("kv_pairs", String.valueOf(kvPairs));
        ev.put("mediation_kv_pairs", mediationKvPairs);
        put(ev);
    }

    public static void reportConfigRequest(SlotContext slot, boolean useBackup, boolean result, boolean fromSource, int code, long costMs) {
        Map<String, String> ev = event("config_request", slot);
        ev.put("use_backup", String.valueOf(useBackup));
        ev.put("result", String.valueOf(result));
        ev.put("from_source", String.valueOf(fromSource));
        ev.put("code", String.valueOf(code));
        ev.put("cost", String.valueOf(costMs));
        put(ev);
    }

    public static void reportDownloadStart(String name, String url) {
        Map<String, String> ev = event("download_start", null);
        ev.put("name", name);
        ev.put("url", url);
        put(ev);
    }

    public static void reportDownloadResult(DownloadStatsInfo info, Map<String, String> extra) {
        Map<String, String> ev = event("download_result", null);
        // info must not be null, since its fields are read directly.
        ev.put("name", info.name);
        ev.put("url", info.url);
        ev.put("result", String.valueOf(info.result));
        ev.put("error_code", String.valueOf(info.errorCode));
        ev.put("error_msg", info.errorMessage);
        ev.put("duration", String.valueOf(info.duration));
        if (extra != null) {
            ev.putAll(extra);
        }
        put(ev);
    }

    public static void statRewardQueryConfig(SlotContext slot, int code) {
        Map<String, String> ev = event("reward_query_config", slot);
        ev.put("code", String.valueOf(code));
        put(ev);
    }

    public static void statRewardQueryWithData(int statCode, String code, SlotContext slot, int extra, JSONArray list, String sids, int rewardType) {
        Map<String, String> ev = event("reward_query", slot);
        ev.put("stat_code", String.valueOf(statCode));
        ev.put("code", code);
        ev.put("extra", String.valueOf(extra));
        ev.put("reward_list", String.valueOf(list));
        ev.put("sids", sids);
        ev.put("reward_type", String.valueOf(rewardType));
        put(ev);
    }

    public static void statRewardQuery(int statCode, String code, SlotContext slot, int extra, Map map) {
        Map<String, String> ev = event("reward_query", slot);
        ev.put("stat_code", String.valueOf(statCode));
        ev.put("code", code);
        ev.put("extra", String.valueOf(extra));
        // The map is stored through its toString form.
        ev.put("data", String.valueOf(map));
        put(ev);
    }
}
