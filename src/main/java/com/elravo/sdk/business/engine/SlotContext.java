/*
 * Holds the state of one ad request on a slot. The engine, slot key and host request info come
 * from the constructor, and a session id, start time and cost monitor are created with the object.
 * Later steps set the mutable parts: the stat info map, the price estimate and the rewards query
 * callback.
 */
package com.elravo.sdk.business.engine;

import android.os.SystemClock;

import com.elravo.api.IRewardsQueryCallback;
import com.elravo.api.RequestInfo;
import com.elravo.apm.model.CtMonitor;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * State of one ad request on a slot.
 */
public class SlotContext {
    private final AdContext engine;
    private final String slotKey;
    private final RequestInfo requestInfo;
    /**
     * Each SlotContext gets a new random UUID, so two requests on the same slot get different ids.
     */
    private final String sessionId = UUID.randomUUID().toString();
    /**
     * Uses uptime rather than wall-clock time, so durations measured from it are not moved by
     * changes to the clock.
     */
    private final long adProcessStartTime = SystemClock.uptimeMillis();
    private final CtMonitor ctMonitor = new CtMonitor();
    /**
     * setStatInfoMap replaces the whole map rather than merging into it, so entries put in before
     * the replacement are lost.
     */
    private Map statInfoMap = new HashMap();
    /**
     * Stays -1 until setEstimate is called, marking that no level has been set yet; estPrice stays
     * null until then.
     */
    private int adValueLevel = -1;
    private Double estPrice;
    private IRewardsQueryCallback rewardsQueryCallback;

    public SlotContext(AdContext engine, String slotKey, RequestInfo requestInfo) {
        this.engine = engine;
        this.slotKey = slotKey;
        this.requestInfo = requestInfo;
    }

    public AdContext getEngine() {
        return engine;
    }

    public String getSlotKey() {
        return slotKey;
    }

    public String getSessionId() {
        return sessionId;
    }

    public RequestInfo getRequestInfo() {
        return requestInfo;
    }

    public Map getStatInfoMap() {
        return statInfoMap;
    }

    public void setStatInfoMap(Map map) {
        statInfoMap = map;
    }

    public int getAdValueLevel() {
        return adValueLevel;
    }

    public Double getEstPrice() {
        return estPrice;
    }

    /** The estimated price and the value level it falls in (0 low, 1 middle, 2 high). */
    public void setEstimate(Double estPrice, int adValueLevel) {
        this.estPrice = estPrice;
        this.adValueLevel = adValueLevel;
    }

    public long getAdProcessStartTime() {
        return adProcessStartTime;
    }

    public CtMonitor getCtMonitor() {
        return ctMonitor;
    }

    public IRewardsQueryCallback getRewardsQueryCallback() {
        return rewardsQueryCallback;
    }

    public void setRewardsQueryCallback(IRewardsQueryCallback callback) {
        rewardsQueryCallback = callback;
    }
}
