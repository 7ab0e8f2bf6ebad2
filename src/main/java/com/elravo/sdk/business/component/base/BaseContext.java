package com.elravo.sdk.business.component.base;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * State shared by the components of one trigger run: the candidates and the stat rows, by component
 * name.
 */
public abstract class BaseContext {
    public List list;
    /**
     * A plain HashMap guarded by addStatInfo's lock. Other access needs the same lock.
     */
    public Map<String, JSONArray> statMap = new HashMap<>();

    public abstract JSONObject buildStatInfo(Object item, String compName, int blockType);

    /** Synchronized: filters such as the dynamic rule add rows from pool threads. */
    public synchronized void addStatInfo(Object item, String compName, int blockType) {
        JSONObject row = buildStatInfo(item, compName, blockType);
        // A null row means nothing is recorded for this item.
        if (row == null) {
            return;
        }
        JSONArray rows = statMap.get(compName);
        if (rows == null) {
            rows = new JSONArray();
            statMap.put(compName, rows);
        }
        rows.put(row);
    }
}
